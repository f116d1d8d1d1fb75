package com.next.utils;

import java.io.File;

/**
 * Deletes a downloaded file, or a whole folder.
 */
public class DeleteUtil {

    /**
     * With deleteDir false only dirPath/fileName goes; with true the folder and all it holds.
     * Returns whether anything was deleted.
     */
    public static boolean delete(String dirPath, boolean deleteDir, String fileName) {
        File target = deleteDir ? new File(dirPath) : new File(dirPath, fileName);
        return target.exists() && deleteTree(target);
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }
}
