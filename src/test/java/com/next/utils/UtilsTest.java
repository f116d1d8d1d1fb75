package com.next.utils;

import static com.next.TestEnv.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.next.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The file rules that downloads (J28, J42) and the cache setting (J53) rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final String[] result = new String[1];

    private DownUrl.OnDownloadListener listener() {
        return new DownUrl.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                result[0] = filePath;
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                result[0] = "failed";
            }
        };
    }

    @Test
    public void downloadIsSavedAsNameMp3AndItsPathReported() {
        DownUrl.getInstance().download(TestEnv.backend().baseUrl() + "files/song101.wav", "月光小夜曲", listener());
        idleUntil(() -> result[0] != null);
        File expected = new File(Environment.getExternalStorageDirectory(), "aMusicforyou/月光小夜曲.mp3");
        assertEquals(expected.getAbsolutePath(), result[0]);
        assertTrue(expected.length() > 0);
    }

    @Test
    public void missingFileIsReportedAsFailedAndLeavesNothing() {
        DownUrl.getInstance().download(TestEnv.backend().baseUrl() + "files/none.bin", "none", listener());
        idleUntil(() -> result[0] != null);
        assertEquals("failed", result[0]);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "aMusicforyou/none.mp3").exists());
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        write(new File(context.getCacheDir(), "a/b.tmp"), 1536);
        assertEquals("1.5KB", DataCleanManager.getTotalCacheSize(context));
        DataCleanManager.clearAllCache(context);
        assertEquals("0K", DataCleanManager.getTotalCacheSize(context));
    }

    @Test
    public void deleteTakesOneFileOrTheWholeFolder() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "songs");
        write(new File(dir, "a.mp3"), 1);
        write(new File(dir, "b.mp3"), 1);
        assertTrue(DeleteUtil.delete(dir.getPath(), false, "a.mp3"));
        assertFalse(new File(dir, "a.mp3").exists());
        assertTrue(new File(dir, "b.mp3").exists());
        assertTrue(DeleteUtil.delete(dir.getPath(), true, null));
        assertFalse(dir.exists());
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
