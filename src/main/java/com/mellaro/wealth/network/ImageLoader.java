/*
 * Loads remote images into views with Glide, in two variants that differ only in their final step.
 */
package com.mellaro.wealth.network;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载. url为空时显示占位图.
 */
public class ImageLoader {

    /**
     * 头像(含CircleImageView), 不使用渐变动画
     */
    public static void loadAvatar(Context context, String url, int placeholderRes, ImageView imageView) {
        // An empty or null URL first clears any pending Glide load on the view, so a late result
        // cannot replace the placeholder set next.
        if (TextUtils.isEmpty(url)) {
            Glide.clear(imageView);
            imageView.setImageResource(placeholderRes);
            return;
        }
        // The placeholder shows while loading and again on failure; dontAnimate makes the image
        // appear without a fade.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .dontAnimate()
                .into(imageView);
    }

    public static void centerCrop(Context context, String url, int placeholderRes, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(imageView);
            imageView.setImageResource(placeholderRes);
            return;
        }
        // centerCrop scales the image to fill the view and crops the overflow.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .centerCrop()
                .into(imageView);
    }
}
