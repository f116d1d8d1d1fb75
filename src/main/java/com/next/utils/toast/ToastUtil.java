/*
 * Shows a short toast from any thread. On the main thread it shows at once, and elsewhere it posts
 * the same call to a main-looper handler. show uses the application context.
 */
package com.next.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.next.musicforyou.MyApplication;

/**
 * Short toasts, shown on the main thread whatever thread asks.
 */
public class ToastUtil {

    /**
     * One handler, bound to the main looper when the class loads.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        makeToast(MyApplication.getInstance(), msg);
    }

    public static void makeToast(Context context, String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
