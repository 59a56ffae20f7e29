/*
 * Shows a web page in a WebView, taking its address from the "url" intent extra, with JavaScript
 * on and the cache bypassed. It also gives the page a bridge object named "Brand", through which
 * the page can close this screen.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;

public class BrandActivity extends BaseActivity {
    @BindView(R.id.brand_wv)
    WebView brandWv;
    /**
     * Address read from the launching intent in initData. It is null when the extra is missing.
     */
    private String url;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_brand);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        brandWv.getSettings().setJavaScriptEnabled(true);
        brandWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        brandWv.addJavascriptInterface(new JSInterface(), "Brand");//为js提供外部接口
        brandWv.loadUrl(url);
        brandWv.setWebViewClient(new WebViewClient() {
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * 供 js 调用的方法：关闭当前页面
     */
    class JSInterface {
        @JavascriptInterface
        public void finishThis() {
            // Bridge methods run on a WebView background thread rather than the main thread, so
            // finish is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its resources. The field is then cleared so the activity
        // no longer holds the view.
        brandWv.destroy();
        brandWv = null;
    }
}
