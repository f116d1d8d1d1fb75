/*
 * Looks up string resources through the application's Resources, which are captured once when the
 * class first loads.
 */
package com.next.utils;

import android.content.res.Resources;

import com.next.musicforyou.MyApplication;

public class WordUtil {
    private static Resources sResources;

    static {
        sResources = MyApplication.getInstance().getResources();
    }

    public static String getString(int resId) {
        return sResources.getString(resId);
    }
}
