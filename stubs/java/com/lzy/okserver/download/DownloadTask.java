// Stands in for OkServer's DownloadTask (download manager, not served here): downloads one URL
// through OkHttp on OkDownload's pool into its folder, named after the URL's last path segment.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Response;

public class DownloadTask {

    private final GetRequest<File> request;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadTask(GetRequest<File> request) {
        this.request = request;
    }

    /** Nothing is kept between runs here, so there is nothing to save. */
    public DownloadTask save() {
        // This stub's save only returns the task. OkServer's save records the task in its download
        // database so that it can be restored later, and nothing here is kept.
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    public void start() {
        String folder = OkDownload.getInstance().getFolder();
        List<String> segments = HttpUrl.get(request.getUrl()).pathSegments();
        String name = segments.get(segments.size() - 1);
        File file = new File(folder, name.isEmpty() ? "download" : name);
        OkDownload.getInstance().getThreadPool().execute(() -> download(file));
    }

    private void download(File file) {
        tell(l -> l.onStart());
        try (Response response = request.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            file.getParentFile().mkdirs();
            long total = response.body().contentLength();
            long done = 0;
            long told = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress at most about 3 times a second.
                    if (SystemClock.uptimeMillis() - told >= 300) {
                        told = SystemClock.uptimeMillis();
                        long now = done;
                        tell(l -> l.onProgress(now, total));
                    }
                }
            }
            long size = done;
            tell(l -> l.onProgress(size, total));
            tell(l -> l.onFinish(file));
        } catch (Exception e) {
            // A failed download here deletes the partial file, and the next start always begins
            // from byte 0. OkServer instead keeps its progress so a download can resume.
            file.delete();
            tell(l -> l.onError(e));
        }
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    private void tell(Call call) {
        main.post(() -> {
            for (DownloadListener l : listeners) {
                call.on(l);
            }
        });
    }
}
