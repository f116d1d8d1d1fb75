// Stands in for OkServer's OkDownload (download manager, not served here): a folder and a thread
// pool for download tasks.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkDownload {

    private static final OkDownload instance = new OkDownload();

    private String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/";
    private final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(3, 16, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> {
        Thread t = new Thread(r, "OkDownload");
        t.setDaemon(true);
        return t;
    });

    public static OkDownload getInstance() {
        return instance;
    }

    /** A new task for the request (tasks are not looked up by tag here). */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        return new DownloadTask(request);
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public String getFolder() {
        return folder;
    }

    /** Runs the downloads; its core size is how many run at once. */
    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }
}
