/*
 * Shows the page at the stored "almanacUrl" in a WebView, with JavaScript on and no caching.
 * Through the "Almanac" bridge, the page can read the stored login name and risk level description
 * or close the screen.
 */
package com.mellaro.wealth.activity;

import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.utils.SPUtils;

public class AlmanacActivity extends BaseActivity {

    @BindView(R.id.al_webview)
    public WebView mWebView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_almanac);
    }

    @Override
    public void initData() {

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(SPUtils.getString("almanacUrl"));
        mWebView.addJavascriptInterface(new JSInterface(), "Almanac");          // 向html注入java

        // Keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
        });

    }


    @Override
    public void initListener() {

    }


    class JSInterface {

        JSInterface() {
        }

        @JavascriptInterface
        public String RiskTestParaH5() {
            String loginName = SPUtils.getString("login_name");
            String riskleveldesc = SPUtils.getString("risk_level_desc");


            String strToJS = "{'loginname':'" + loginName + "','risklevelDesc':'" + riskleveldesc + "'}";
            return strToJS;
        }


        @JavascriptInterface
        public void finishAlmanacActivity() {
            // Called on the bridge thread, not the UI thread.
            AlmanacActivity.this.finish();
        }
    }

}
