/*
 * Full-screen web viewer that loads the address and shows the title passed from
 * WealthDetailActivity under its shared extra keys. JavaScript and pinch zoom are on, and caching
 * is off. The toolbar back arrow closes the screen, and the WebView is destroyed when the activity
 * is destroyed.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;

public class WealthH5Activity extends BaseActivity {
    @BindView(R.id.wv_wealth)
    public WebView mWebView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    private String url;
    /**
     * Starts as an empty string, but is replaced by whatever the Intent holds, which may be null
     * if the extra is missing.
     */
    private String title = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_wealth_h5);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(WealthDetailActivity.WEALTH_H5_URL);
            title = intent.getStringExtra(WealthDetailActivity.WEALTH_H5_TITLE);
        }
        toolbar.setTitle("");
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE fetches the page from the network each time instead of reusing cached
        // content.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);
        // keep navigation inside this WebView
        mWebView.setWebViewClient(new WebViewClient() {
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass has run, and the field is cleared so no
        // later code uses the destroyed view.
        mWebView.destroy();
        mWebView = null;
    }
}
