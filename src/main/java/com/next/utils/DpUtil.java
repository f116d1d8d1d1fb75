/*
 * Converts dp values to pixels using the display density read once at class load, rounding to the
 * nearest pixel.
 */
package com.next.utils;

import com.next.musicforyou.MyApplication;

public class DpUtil {

    private static float scale = MyApplication.getInstance().getResources().getDisplayMetrics().density;

    public static int dp2px(int dipValue) {
        return (int) (dipValue * scale + 0.5f);
    }
}
