/*
 * Wraps Glide image loads into ImageViews behind static helpers, each pairing a load with a shared
 * RequestOptions preset or with options built for that call. Most helpers load through the
 * application context, so their requests follow the app's lifecycle rather than a screen's.
 * overRide and loadCover take the caller's Context instead. The nested GlideImageLoader lets the
 * banner library load its pages with the same default preset.
 */
package com.next.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.next.musicforyou.MyApplication;
import com.next.musicforyou.R;

/**
 * 图片加载封装
 */
public class ImageLoader {
    public static int PLACE_HOLDER = R.mipmap.img_zanwei;

    /**
     * Default preset: it center-crops, shows the placeholder while loading, caches both the source
     * data and the transformed result on disk, and suppresses fade animations.
     */
    public static RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.img_zanwei)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

            .dontAnimate();
    /**
     * Avatar preset: it crops into a circle and caches only the transformed result on disk, with
     * its own placeholder.
     */
    public static RequestOptions headOption = new RequestOptions()
            .transform(new CircleCrop())
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate()
            .placeholder(R.mipmap.touxiang);
    public static RequestOptions background = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.img_zanwei)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();
    public static RequestOptions head2 = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.img_zanwei)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();


    /**
     * A null or empty url leaves the view untouched, so any image it already shows stays.
     */
    public static void defaultWith(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(MyApplication.getInstance()).load(url).apply(options).into(view);
        }
    }

    /**
     * Unlike defaultWith, this has no empty check, so an empty url still starts a load.
     */
    public static void background(String url, ImageView view) {
        Glide.with(MyApplication.getInstance()).load(url).apply(background).into(view);
    }

    public static void headWith(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(MyApplication.getInstance()).load(url).apply(headOption).into(view);
        }
    }

    /**
     * Uses head2, a plain center crop, not the circular avatar crop.
     */
    public static void headWith2(String url, ImageView view) {
        Glide.with(MyApplication.getInstance()).load(url).apply(head2).into(view);
    }
    public static void background2(String url, ImageView view) {
        Glide.with(MyApplication.getInstance()).load(url).apply(head2).into(view);
    }

    public static void bgWith(String url, ImageView view) {
        Glide.with(MyApplication.getInstance())
                .load(url)
                .apply(new RequestOptions().placeholder((R.mipmap.img_zanwei)))
                .into(view);
    }


    /**
     * The radius is in pixels, so dp sizes must go through DpUtil.dp2px first.
     */
    public static void cornerWith(int res, ImageView view, int radius) {
        RequestBuilder<Drawable> builder = Glide.with(MyApplication.getInstance()).load(res);
        builder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(view);
    }

    /**
     * Uses a fixed 10-pixel corner radius with the shared placeholder.
     */
    public static void cornerWith(String url, ImageView view) {
        Glide.with(MyApplication.getInstance())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                        .dontAnimate()
                .placeholder(PLACE_HOLDER))
                .into(view);

    }
    public static void cornerWith2(String url, ImageView view) {
        Glide.with(MyApplication.getInstance())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(100))
                        .dontAnimate()
                        .placeholder(R.mipmap.img_zanwei))
                .into(view);

    }



    /**
     * Decodes at w by h pixels instead of the view's measured size.
     */
    public static void overRide(Context context, String url, ImageView view, int w, int h) {
        Glide.with(context).load(url).apply(new RequestOptions().override(w, h)).into(view);
    }



    public static class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path goes straight to Glide, so any model Glide accepts, such as a url string or a
            // resource id, works here.
            Glide.with(MyApplication.getInstance())
                    .load(path)
                    .apply(options)
                    .into(imageView);
        }
    }

    public static void loadCover(ImageView imageView, String url, Context context) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // frame picks the video frame at 4,000,000 microseconds, which is four seconds in, so a
        // video url yields a still cover. Setting default options on the context's request manager
        // also replaces its defaults for later loads.
        Glide.with(context).setDefaultRequestOptions(new RequestOptions().frame(4 * 1000 * 1000).centerCrop()).load(url).into(imageView);
    }

}
