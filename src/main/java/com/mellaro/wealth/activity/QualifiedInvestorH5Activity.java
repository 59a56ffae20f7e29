/*
 * Loads a verification web page whose address comes from the "url" intent extra, under a fixed
 * title taken from resources. BaseActivity calls initView to set the layout and binds the toolbar,
 * title and WebView. It then calls initData, which wires the back arrow to finish, enables
 * JavaScript, turns off caching and loads the address. onDestroy tears down the WebView.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;

/**
 * 合格投资者/专业投资者的认证、上传证件和查看H5页面, 地址由调用方传来.
 */
public class QualifiedInvestorH5Activity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.wv_qualified_investor)
    public WebView mWebView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_qualified_investor_h5);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        toolbar.setTitle("");
        toolbarTitle.setText(R.string.qualified_investor_approve);
        toolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, each opening fetches the page from the network, so server-side
        // changes show at once and nothing is served from cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        mWebView = null;
    }
}
