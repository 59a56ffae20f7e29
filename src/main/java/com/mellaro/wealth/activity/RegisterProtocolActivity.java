/*
 * Shows the registration agreement page in a WebView, loading the address stored under
 * registerAgreementUrl in SPUtils, with JavaScript on and caching off. The page can call
 * goLoginPatternActivity through the RegisterProtocol JavaScript object. That call shows the
 * sign-up toast, clears the fragment cache, opens LoginPatternActivity with CLEAR_TOP and closes
 * this screen. The toolbar back button destroys the WebView before finishing.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.factory.FragmentFactory;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.UIUtils;

public class RegisterProtocolActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.register_protocol_webview)
    public WebView mWebView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register_protocol);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        toolbarTitle.setText(R.string.register_protocol);
        //设置导航图标
        toolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(toolbar);

        //设置返回键监听
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The WebView is destroyed and nulled before finish, so nothing may touch mWebView
                // after this.
                mWebView.destroy();
                mWebView = null;
                RegisterProtocolActivity.this.finish();
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(SPUtils.getString("registerAgreementUrl"));
        mWebView.addJavascriptInterface(new JSInterface(), "RegisterProtocol");
        // An empty WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        mWebView.setWebViewClient(new WebViewClient() {});
    }

    @Override
    public void initListener() {
    }

    class JSInterface{

        @JavascriptInterface
        public void goLoginPatternActivity(){
            // JavaScript calls arrive on a WebView background thread, so the UI work is posted to
            // the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UIUtils.showToastReosurce(R.string.sign_up_success);
                    Intent intent = new Intent(RegisterProtocolActivity.this, LoginPatternActivity.class);
                    // CLEAR_TOP removes the activities above an existing LoginPatternActivity in
                    // the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    //清空FragmentFactory中的缓存
                    FragmentFactory.cachesFragment.clear();
                    startActivity(intent);
                    finish();
                }
            });
        }

    }
}
