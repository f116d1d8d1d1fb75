/*
 * Bottom-anchored variant of MyDialog. The parent sets the content and size, then this constructor
 * moves the window to the bottom and overrides the width.
 */
package com.next.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * MyDialog shown as a full-width sheet at the bottom of the screen.
 */
public class MyDialogBottom extends MyDialog {

    public MyDialogBottom(Context context, int width, int height, View layout, int style) {
        super(context, width, height, layout, style);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Any width passed in is ignored, and only the height still applies.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
