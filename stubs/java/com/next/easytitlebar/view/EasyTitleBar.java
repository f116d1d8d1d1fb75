// Stands in for the EasyTitleBar library (not served here): a back arrow (finishes the screen), the
// title from android:title, then the bar's own XML children on the right.
package com.next.easytitlebar.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EasyTitleBar extends LinearLayout {
    private final ImageView backImage;
    private final TextView title;

    public EasyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);

        backImage = new ImageView(context);
        backImage.setImageDrawable(arrow(size / 2));
        backImage.setScaleType(ImageView.ScaleType.CENTER);
        backImage.setOnClickListener(v -> {
            Context c = getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                ((Activity) c).finish();
            }
        });
        addView(backImage, new LayoutParams(size, size));

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        title.setTextColor(0xFF333333);
        title.setSingleLine();
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        title.setText(a.getText(0));
        a.recycle();
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The XML children are added after these two, so they come after the title.
    }

    /** A left-pointing chevron of the given size (px). */
    private static ShapeDrawable arrow(int size) {
        Path path = new Path();
        path.moveTo(15, 4);
        path.lineTo(7, 12);
        path.lineTo(15, 20);
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 24, 24));
        Paint paint = drawable.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setColor(0xFF333333);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        return drawable;
    }

    /** The i-th of the bar's own children (those after the back arrow and title). */
    public View getRightLayout(int i) {
        return getChildAt(2 + i);
    }

    public View getBackImage() {
        return backImage;
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
