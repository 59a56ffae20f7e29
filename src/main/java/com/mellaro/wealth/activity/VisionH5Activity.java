/*
 * Shows a web page in a WebView under a toolbar with a back arrow and, when the launching intent
 * asks for it, a share button. initData reads the page and share details from the intent, sets up
 * the toolbar, then loads the page with JavaScript on and caching off. The share button opens a
 * ShareDialog with the forward values, and the page is asked to pause its audio whenever the
 * screen pauses.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.widget.ShareDialog;
import com.umeng.socialize.UMShareAPI;

/**
 * 致远H5界面
 **/
public class VisionH5Activity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.wv_vision)
    public WebView mWebView;

    private String url;
    private String forwardDesc;
    private String forwardImgUrl;
    private String forwardTitle;
    private String forwardUrl;

    private String isShare;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vision_h5);
    }

    @Override
    public void initData() {
        String userId = SessionManager.getUserId();
        url = getIntent().getStringExtra("articleUrl");
        forwardDesc = getIntent().getStringExtra("forwardDesc");
        forwardImgUrl = getIntent().getStringExtra("forwardImgUrl");
        forwardTitle = getIntent().getStringExtra("forwardTitle");
        // The user id is appended as a key parameter: a forwardUrl of share/page and id 42 give
        // share/page?key=42, so shared links carry the user's id.
        forwardUrl = getIntent().getStringExtra("forwardUrl") + "?key=" + userId;
        isShare = getIntent().getStringExtra("isShare");

        toolbar.setTitle("");
        toolbarTitle.setText(R.string.vision);
        toolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only menu_basic does anything, but true is returned for every item, marking each
                // click handled.
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        ShareDialog mDialog = new ShareDialog(VisionH5Activity.this, forwardImgUrl, forwardDesc, forwardTitle, forwardUrl);
                        mDialog.show();
                        break;
                }
                return true;
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbar.inflateMenu(R.menu.toolbar_menu);
        toolbar.getMenu().findItem(R.id.menu_basic).setIcon(R.mipmap.share);
        // Comparing from the literal makes a missing isShare extra hide the button rather than
        // throw.
        if ("1".equals(isShare)) {
            toolbar.getMenu().findItem(R.id.menu_basic).setVisible(true);
        } else {
            toolbar.getMenu().findItem(R.id.menu_basic).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so the share library can finish flows it started
        // from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Relies on JavaScript, enabled in initData, and on the loaded page defining audioPause.
        mWebView.loadUrl("javascript:audioPause()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and its reference dropped, so nothing may use mWebView after
        // onDestroy.
        mWebView.destroy();
        mWebView = null;
    }
}
