package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK (not served by any registry). share() sends nothing: it
 * records the share in the static last* fields (platform, link, title, description, thumb,
 * as they were at share time; shareCount counts shares) and then calls the listener's
 * onStart and onResult (success), synchronously.
 */
public class ShareAction {

    public static int shareCount;
    public static SHARE_MEDIA lastPlatform;
    public static String lastLink;
    public static String lastTitle;
    public static String lastDescription;
    public static UMImage lastThumb;

    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        shareCount++;
        lastPlatform = platform;
        lastLink = web == null ? null : web.getUrl();
        lastTitle = web == null ? null : web.getTitle();
        lastDescription = web == null ? null : web.getDescription();
        lastThumb = web == null ? null : web.getThumb();
        if (listener != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }
}
