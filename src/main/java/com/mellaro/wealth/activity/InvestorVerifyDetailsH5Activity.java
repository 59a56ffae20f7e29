/*
 * Opens a web page showing a customer's verification details. The base address comes from SPUtils,
 * and four intent extras are appended to it as query parameters. BaseActivity binds the views
 * before initData runs. initData then sets up the toolbar's back arrow, enables JavaScript, turns
 * off caching and loads the address.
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
 * 理财师查看客户的投资者认证详情H5页面.
 */
public class InvestorVerifyDetailsH5Activity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.wv_investor_verify_details)
    public WebView mWebView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_investor_verify_details_h5);
    }

    @Override
    public void initData() {
        String salesId = getIntent().getStringExtra("salesId");
        String custId = getIntent().getStringExtra("custId");
        String custPhone = getIntent().getStringExtra("custPhone");
        String userId = getIntent().getStringExtra("userId");
        // Example: with base "B" and extras salesId=1, custId=2, custPhone=3 and userId=4, the
        // result is B?salesId=1&custId=2&custPhone=3&userId=4. A missing extra is appended as the
        // text "null", because Java string concatenation renders null that way.
        String url = SPUtils.getString("investor_verify_details_h5") + "?salesId=" + salesId + "&custId=" + custId
                + "&custPhone=" + custPhone + "&userId=" + userId;
        toolbar.setTitle("");
        toolbarTitle.setText(R.string.na_investor_verify_details);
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
