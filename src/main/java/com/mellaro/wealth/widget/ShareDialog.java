/*
 * Presents a bottom sheet that shares a web page to WeChat Moments or to a WeChat chat through the
 * UMeng share SDK. The constructor stores the page's title, description, thumbnail URL and link.
 * onCreate then builds the UMImage and UMWeb objects and binds the two click handlers through
 * ButterKnife. While a share is running, the share listener shows this dialog, and it closes the
 * dialog on success, error or cancel.
 */
package com.mellaro.wealth.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.utils.StringUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

/**
 * 分享dialog
 */

public class ShareDialog extends Dialog {

    private Activity activity;
    private String title;
    private String description;
    private String thumbUrl;
    private String webUrl;
    private UMImage thumbImg;
    private UMWeb umWeb;
    public ShareDialog(Activity activity, String thumbUrl, String description, String title, String webUrl) {
        // The ActionSheetDialogStyle theme combines with the gravity set in initView to give the
        // sheet its look.
        super(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
        this.thumbUrl = thumbUrl;
        this.description = description;
        this.title = title;
        this.webUrl = webUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        initView();
        initData();
        // Binding happens after setContentView, so the annotated share_to_timeline and
        // share_to_friend views exist when the click handlers are attached.
        ButterKnife.bind(this);
    }

    public void initView() {
        Window dialogWindow = this.getWindow();
        // Anchors the dialog to the bottom edge. The width set next makes it span the full screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void initData() {
        // A blank or null thumbnail URL falls back to the bundled share_logo drawable.
        if (!StringUtil.isBlank(thumbUrl)) {
            thumbImg = new UMImage(activity, thumbUrl);
        } else {
            thumbImg = new UMImage(activity, R.drawable.share_logo);
        }
        // umWeb is created only here, so the share methods depend on onCreate having run. Clicks
        // can only occur after that.
        umWeb = new UMWeb(webUrl);
    }

    @OnClick(R.id.share_to_timeline)
    public void shareToTimeLine() {
        // When WealthApplication.isWXinstall returns false, the tap does nothing.
        if (WealthApplication.isWXinstall(activity)) {
            // Thumbnail, description and title are reapplied to the same UMWeb on every tap before
            // sharing.
            umWeb.setThumb(thumbImg);
            umWeb.setDescription(description);
            umWeb.setTitle(title);
            new ShareAction(activity).withMedia(umWeb)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener)
                    .share();
        }
    }

    @OnClick(R.id.share_to_friend)
    public void shareToFriend() {
        if (WealthApplication.isWXinstall(activity)) {
            umWeb.setThumb(thumbImg);
            umWeb.setDescription(description);
            umWeb.setTitle(title);
            // Identical to shareToTimeLine except for the target, which is the WEIXIN chat
            // platform instead of WEIXIN_CIRCLE.
            new ShareAction(activity).withMedia(umWeb)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener)
                    .share();
        }
    }


    /**
     * This field is initialized before the constructor body runs, so it is ready before any share
     * can start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Starting a share shows this dialog. Every end state (result, error or cancel) closes
            // it.
            SocializeUtils.safeShowDialog(ShareDialog.this);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(ShareDialog.this);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(ShareDialog.this);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(ShareDialog.this);
        }
    };

}
