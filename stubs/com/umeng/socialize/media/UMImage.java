package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): a share image given by URL or
 * by drawable resource id; nothing is loaded.
 */
public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    /** The URL, or null for a resource image. */
    public String getUrl() {
        return url;
    }

    /** The drawable id, or 0 for a URL image. */
    public int getResId() {
        return resId;
    }
}
