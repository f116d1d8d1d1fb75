// Stands in for PictureSelector's PictureMimeType (picker library, not served here).
package com.luck.picture.lib.config;

public class PictureMimeType {

    /** The "images" kind of media. */
    public static int ofImage() {
        return 1;
    }
}
