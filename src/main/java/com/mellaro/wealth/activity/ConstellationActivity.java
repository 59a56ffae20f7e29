/*
 * Shows a web page whose address comes from stored settings, with the user id added as a query
 * parameter, in a JavaScript-enabled WebView with caching off. Links on the page's own host load
 * inside the WebView. Links to any other host are handed to another app, and the link is dropped
 * if no app can open it. Scripts on the page can call a "Constellation" object, which returns the
 * stored login name and risk level as a single-quoted string. The WebView is destroyed when the
 * activity is destroyed.
 */
package com.mellaro.wealth.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.utils.SPUtils;

public class ConstellationActivity extends BaseActivity {

    @BindView(R.id.constellation_webview)
    public WebView mWebView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_constellation);
    }

    @Override
    public void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        String userId = SPUtils.getString("user_id");
        String constellationUrl = SPUtils.getString("constellationUrl");
        // If no URL is stored, the host is null, so every link the page follows is sent to another
        // app.
        final String constellationHost = constellationUrl != null ? Uri.parse(constellationUrl).getHost() : null;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // The host is compared without regard to case, and only the host is checked;
                // scheme and path play no part.
                if (constellationHost != null && constellationHost.equalsIgnoreCase(uri.getHost())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // no application can open this link
                }
                return true;
            }
        });
        mWebView.addJavascriptInterface(new JSInterface(), "Constellation");
        mWebView.loadUrl(constellationUrl + "?userid=" + userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public void initListener() {

    }

    class JSInterface {
        @JavascriptInterface
        public String RiskTestParaH5() {
            String loginName = SPUtils.getString("login_name");
            String riskleveldesc = SPUtils.getString("risk_level_desc");
            // Values are joined in as they are, between single quotes, so the result is a
            // JSON-like text rather than strict JSON.
            String strToJS = "{'loginname':'" + loginName + "','risklevelDesc':'" +riskleveldesc+"'}";
            return strToJS;
        }
    }
}
