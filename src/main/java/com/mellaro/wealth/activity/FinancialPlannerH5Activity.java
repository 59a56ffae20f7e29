/*
 * Shows an event web page inside a WebView and lets that page read stored certificate data through
 * a JavaScript bridge. initData builds the address from the stored "activityUrl" plus activityId
 * and salesId, and a WebViewClient records each page start in pageUrl. The bridge compares the
 * origin of pageUrl with that of "activityUrl" before returning "certificateJson". The back key
 * walks back through web history before leaving the screen.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

public class FinancialPlannerH5Activity extends BaseActivity {
    @BindView(R.id.fl_webview)
    public WebView mWebView;

    private String activityId;
    // the address of the page shown now; the bridge reads it on its own thread
    private volatile String pageUrl;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_financial_planner_h5);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getStringExtra("activityId");
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDatabasePath(WealthApplication.getContext().getCacheDir().getAbsolutePath());

        String saleId = SessionManager.getSaleId();
        // A missing activityId extra is written into the query as the text "null".
        String url = SPUtils.getString("activityUrl") + "?activityId=" + activityId + "&salesId=" + saleId;
        pageUrl = url;
        mWebView.loadUrl(url);

        // Page script reaches the two annotated methods as FinancialPlanner.methodName().
        mWebView.addJavascriptInterface(new JSInterface(), "FinancialPlanner");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
            }
        });
    }

    /** scheme://host:port of an address, null without a host */
    private static String origin(String url) {
        Uri uri = Uri.parse(String.valueOf(url));
        return uri.getHost() == null ? null : uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    //捕获后退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initListener() {
    }

    class JSInterface {
        @JavascriptInterface
        public String financialPlannerParaH5() {
            // only a page from the origin of the event pages gets the stored data
            String own = origin(SPUtils.getString("activityUrl"));
            // A missing or hostless stored address returns null for every page.
            if (own == null || !own.equals(origin(pageUrl))) {
                return null;
            }
            return SPUtils.getString("certificateJson");
        }

        @JavascriptInterface
        public void finishFinancialPlannerH5Activity() {
            finish();
        }
    }
}
