/*
 * Receives the callbacks of an okserver download task and writes each one to the Android log under
 * one tag, without otherwise acting on the download.
 */
package com.next.musicforyou.home.down;

import android.util.Log;

import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * Logs what a download task reports.
 */
public class LogDownloadListener extends DownloadListener {

    private static final String TAG = "LogDownloadListener";

    public LogDownloadListener() {
        // The same constant is both the listener's tag and the log tag, so every instance shares
        // one tag.
        super(TAG);
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
        Log.i(TAG, "onProgress " + currentSize + "/" + totalSize);
    }

    @Override
    public void onError(Throwable error) {
        Log.e(TAG, "onError " + error);
    }

    @Override
    public void onFinish(File file) {
        Log.i(TAG, "onFinish " + file);
    }
}
