/*
 * A lazily created single instance whose download() fetches a URL with one OkHttp client and
 * streams the body to name.mp3 in a folder on external storage. Work runs on OkHttp's background
 * thread, and every listener call is posted to the main looper: progress per buffer, then a single
 * success or failure. A malformed URL, an HTTP error, a missing body, a folder that cannot be made
 * or an I/O error all end in onDownloadFailed. The IOException path deletes the partly written
 * file.
 */
package com.next.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a song to external storage, aMusicforyou/name.mp3, reporting on the main thread.
 */
public class DownUrl {

    public interface OnDownloadListener {
        void onDownloadSuccess(String filePath);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private static DownUrl instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownUrl getInstance() {
        if (instance == null) {
            instance = new DownUrl();
        }
        return instance;
    }

    public void download(String url, String name, OnDownloadListener listener) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aMusicforyou/");
        File file = new File(dir, name + ".mp3");
        Request request;
        try {
            // url() throws IllegalArgumentException for a malformed URL. That failure is reported
            // on the main thread like the others.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            handler.post(listener::onDownloadFailed);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // The folder is created only here. Throwing sends these cases through the
                    // catch below, so they clean up and report the same way.
                    if (!response.isSuccessful() || body == null || !(dir.isDirectory() || dir.mkdirs())) {
                        throw new IOException("download failed: " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // contentLength is -1 when unknown, which gives 0 throughout. For
                            // example, 4096 of 16384 bytes gives 25.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            handler.post(() -> listener.onDownloading(progress));
                        }
                    }
                    // Posted after the streams close, so the file is complete when the listener
                    // sees it.
                    handler.post(() -> listener.onDownloadSuccess(file.getAbsolutePath()));
                } catch (IOException e) {
                    file.delete();
                    handler.post(listener::onDownloadFailed);
                }
            }
        });
    }
}
