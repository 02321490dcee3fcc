/*
 * Loads a URL into an ImageView with rounded corners, with the request tied to the view's
 * lifecycle.
 */
package com.garderio.wao.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide 加载网络图片
 */
public class GlideUtils {

    //圆角图片，铺满裁剪
    public static void yuanjiao(String url, ImageView imageView, int radius) {
        // Transforms run in order: the image is cropped to fill the view first, then the cropped
        // result gets corners of radius pixels.
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    //圆角图片，完整显示
    public static void loadImageViewLodingCir1(String url, ImageView imageView, int radius) {
        // FitCenter keeps the whole image scaled inside the view, so the corners are rounded on
        // the fitted image rather than on the view's edges.
        Glide.with(imageView).load(url).transform(new FitCenter(), new RoundedCorners(radius)).into(imageView);
    }
}
