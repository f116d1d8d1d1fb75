package com.next.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog around a given content view. Width and height in pixels; 0 wraps the content.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * May be called from any thread (the timer screen closes it from a worker).
     */
    @Override
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.dismiss();
        } else {
            new Handler(Looper.getMainLooper()).post(super::dismiss);
        }
    }
}
