/*
 * Shows a message's web page in a WebView and exposes a Message object to the page's JavaScript.
 * The page's title and address come from the messageTitle and messageUrl intent extras. Through
 * that object the page can request an app update, close this screen, open the qualified-investor
 * page, or place a phone call.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;

public class MessgeH5Activity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.message_webview)
    public WebView mWebView;
    String url;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_messge_h5);
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("messageUrl");
        String title = getIntent().getStringExtra("messageTitle");
        mToolbarTitle.setText(title);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        // JavaScript must be on for the page to call the Message interface; LOAD_NO_CACHE makes
        // each open fetch the page instead of using the cache.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);
        mWebView.addJavascriptInterface(new JSInterface(),"Message");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        mWebView.setWebViewClient(new WebViewClient() {
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * The WebView calls these methods on its own background thread, not the UI thread, which is
     * why callPhone posts its work with runOnUiThread.
     */
    class JSInterface{

        @JavascriptInterface
        public void updateApp(){
            CommonUtil.requestUpdate(MessgeH5Activity.this);
        }
        @JavascriptInterface
        public void finishMessageActivity(){
            MessgeH5Activity.this.finish();
        }

        @JavascriptInterface
        public void goQualifiedInvestorAvtivity() {
            // Opens the qualified-investor page with the URL stored under
            // qualifiedInvestorLookUrl, then closes this screen so back does not return to it.
            ActivityHelper.goQualifiedInvestorH5(MessgeH5Activity.this,SPUtils.getString("qualifiedInvestorLookUrl"));
            MessgeH5Activity.this.finish();
        }

        @JavascriptInterface
        public void callPhone(final String number) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtil.callPhone(MessgeH5Activity.this,number);
                 }

            });

        }
    }
}
