/*
 * Opens a web sub-page whose address and title both arrive as intent extras, under keys defined on
 * ProductDetailActivity. Unlike the other web screens, its toolbar title is text supplied by the
 * caller rather than a string resource. BaseActivity sets the layout and binds the views, and then
 * initData configures the toolbar and WebView and loads the address.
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
 * 产品详情页中的H5子页面, 标题和地址由产品详情页的js传来.
 */
public class ProductDetailH5Activity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.wv_product_detail_h5)
    public WebView mWebView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_product_detail_h5);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(ProductDetailActivity.PRODUCT_DETAIL_H5_URL);
        // Setting an empty title before setSupportActionBar marks the title as set. The action bar
        // then leaves it alone instead of putting in the activity label, so the toolbar_title view
        // stays the only visible title.
        toolbar.setTitle("");
        toolbarTitle.setText(getIntent().getStringExtra(ProductDetailActivity.PRODUCT_DETAIL_H5_TITLE));
        toolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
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
