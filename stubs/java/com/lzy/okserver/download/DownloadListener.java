// Stands in for OkServer's DownloadListener (download manager, not served here): what a download
// tells its listener, on the main thread.
package com.lzy.okserver.download;

import java.io.File;

public abstract class DownloadListener {

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart();

    /** Bytes so far, and in all (-1 while unknown). */
    public abstract void onProgress(long currentSize, long totalSize);

    public abstract void onError(Throwable error);

    public abstract void onFinish(File file);
}
