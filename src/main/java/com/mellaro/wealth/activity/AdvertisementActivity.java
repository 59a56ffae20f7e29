/*
 * Shows a banner page in a WebView and lets that page's script call back into the app. The page
 * URL comes from the "bannerUrl" intent extra. The page can read the stored user ID, ask for a
 * share, or close the screen through the "Advertisement" bridge. Both share paths build the same
 * web card, from the share fields set in initData, and differ only in the target platform. The
 * share library's listener and onActivityResult handle what happens after a share.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

public class AdvertisementActivity extends BaseActivity {


    @BindView(R.id.adver_webview)
    public WebView mWebView;
    private String url;
    private String thumbUrl;
    private String webUrl;
    private String description;
    private String title;
    private UMImage thumbImg;
    private UMWeb umWeb;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_advertisement);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // url stays null without an intent, and that null is passed to loadUrl.
            url = intent.getStringExtra("bannerUrl");
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);       // 隐藏缩放控件
        // LOAD_NO_CACHE makes each visit fetch the page from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);
        mWebView.addJavascriptInterface(new JSInterface(), "Advertisement");          // 向html注入java


        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // links to another app.
        mWebView.setWebViewClient(new WebViewClient() {
        });

        // An empty thumbUrl means both share methods use the bundled share_logo drawable.
        thumbUrl = "";
        description = "投资领航者";
        title = "示例资管";
        // The shared link is the stored "drumbeatingUrl" with the session user ID added as the key
        // query parameter.
        webUrl = SPUtils.getString("drumbeatingUrl") + "?key=" + SessionManager.getUserId();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its resources. The field is then set to null, so later
        // code must check it before use.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key first steps back through the page history; the screen closes only when the
        // WebView has no page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mWebView.canGoBack())) {
            mWebView.goBack();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void initListener() {

    }


    class JSInterface {

        JSInterface() {
        }

        @JavascriptInterface
        public String sendH5UserId() {
            String userId = SPUtils.getString("user_id");
            return "{'userId':'" + userId + "'}";
        }

        @JavascriptInterface
        public void shareWechat() {
            // Bridge methods run on a WebView background thread, so sharing is moved to the UI
            // thread before the share UI is touched.
            AdvertisementActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareToFriend();
                }
            });
        }

        @JavascriptInterface
        public void shareFriendsGroup() {
            AdvertisementActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareToTimeLine();
                }
            });
        }

        @JavascriptInterface
        public void finishAdvertisementActivity() {
            // Called on the bridge thread without moving to the UI thread.
            AdvertisementActivity.this.finish();
        }
    }

    public void shareToTimeLine() {
        // Does nothing unless isWXinstall returns true, and the page gets no feedback in that
        // case.
        if (WealthApplication.isWXinstall(AdvertisementActivity.this)) {


            if (!StringUtil.isBlank(thumbUrl)) {
                thumbImg = new UMImage(AdvertisementActivity.this, thumbUrl);
            } else {
                thumbImg = new UMImage(AdvertisementActivity.this, R.drawable.share_logo);//资源文件
            }
            umWeb = new UMWeb(webUrl);
            umWeb.setThumb(thumbImg);
            umWeb.setDescription(description);
            umWeb.setTitle(title);
            // Uses the same card as shareToFriend but sends it to WEIXIN_CIRCLE instead of WEIXIN.
            new ShareAction(AdvertisementActivity.this).withMedia(umWeb).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
        }
    }

    public void shareToFriend() {

        if (WealthApplication.isWXinstall(AdvertisementActivity.this)) {


            if (!StringUtil.isBlank(thumbUrl)) {
                thumbImg = new UMImage(AdvertisementActivity.this, thumbUrl);
            } else {
                thumbImg = new UMImage(AdvertisementActivity.this, R.drawable.share_logo);//资源文件
            }
            umWeb = new UMWeb(webUrl);
            umWeb.setThumb(thumbImg);
            umWeb.setDescription(description);
            umWeb.setTitle(title);
            new ShareAction(AdvertisementActivity.this).withMedia(umWeb).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
        }
    }


    /**
     * Each callback passes null to the dialog helpers, so no dialog of this activity is shown or
     * closed.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(null);
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(null);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(null);
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(null);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share library, which needs them to finish the share
        // flow it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

}
