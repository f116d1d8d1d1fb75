// Stands in for the ImagePreview library (not served here): shows one image of a list full screen
// in a dialog, loaded with Glide; a tap closes it.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private int index;
    private List<String> imageList;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    /** Shows image index of the list; the context is let go afterwards (the instance is shared). */
    public void start() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        Glide.with(context).load(imageList.get(index)).into(image);
        dialog.show();
        context = null;
    }
}
