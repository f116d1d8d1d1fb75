/*
 * Measures and empties the internal and external cache folders. getTotalCacheSize sums both trees
 * with folderSize and formats the byte count through formatSize. clearAllCache deletes everything
 * inside both folders but keeps the folders themselves.
 */
package com.next.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can be null when external storage is unavailable, and folderSize
        // counts null as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file or a missing or unreadable folder, which ends
        // the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // Children are emptied first, because File.delete removes only empty folders.
            child.delete();
        }
    }

    /**
     * 0 gives "0K"; 1536 bytes give "1.5KB", 3 MB give "3MB".
     */
    static String formatSize(long bytes) {
        if (bytes == 0) {
            return "0K";
        }
        String[] units = {"Byte", "KB", "MB", "GB", "TB"};
        BigDecimal value = new BigDecimal(bytes);
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches TB. For example, 1536
        // becomes 1.5 in KB after one step. Division by a power of two always terminates, so the
        // unscaled divide cannot throw.
        while (value.compareTo(new BigDecimal(1024)) >= 0 && unit < units.length - 1) {
            value = value.divide(new BigDecimal(1024));
            unit++;
        }
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
