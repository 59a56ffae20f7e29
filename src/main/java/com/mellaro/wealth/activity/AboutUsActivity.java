/*
 * Shows one web page whose address is read through SPUtils under the key "aboutUsUrl".
 * BaseActivity sets the layout in initView, binds the annotated views, and then calls initData,
 * which sets up the toolbar and loads the page into the bound WebView. onDestroy releases the
 * WebView.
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
import com.mellaro.wealth.utils.SPUtils;

/**
 * 关于我们H5页面, 地址来自版本检查时保存的aboutUsUrl.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.wv_about_us)
    public WebView mWebView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initData() {
        // The address is read again each time the screen is created and is loaded as it is, with
        // no parameters added.
        String url = SPUtils.getString("aboutUsUrl");
        toolbar.setTitle("");
        toolbarTitle.setText(R.string.na_about_us);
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
        // An empty WebViewClient keeps links that are followed inside this WebView rather than
        // handing them to an outside browser.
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
        // The WebView is destroyed after super.onDestroy, and the field is then nulled so the
        // activity no longer holds the view.
        mWebView.destroy();
        mWebView = null;
    }
}
