// Stands in for PictureSelector's LocalMedia (picker library, not served here): one picked image
// file. Nothing is compressed here, so the compressed path is the picked file's path.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return path;
    }
}
