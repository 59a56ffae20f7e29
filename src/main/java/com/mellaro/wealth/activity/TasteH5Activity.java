/*
 * Shows an article page in a WebView and lets the user share it. initData reads the page address
 * and the share fields from the intent extras and tags the share address with the user id. It then
 * sets up the toolbar and loads the page with JavaScript on and no cache. The share item is shown
 * only when tasteisShare is "1" and opens a ShareDialog with those fields. Share results come back
 * through onActivityResult and are passed to UMShareAPI.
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

public class TasteH5Activity extends BaseActivity {
    @BindView(R.id.wv_taste)
    public WebView mWebView;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    /**
     * Extras copied in initData and read later by the share dialog.
     */
    String url;
    String tasteForwardTitle;
    String tasteForwardDesc;
    String tasteForwardImgUrl;
    String tasteForwardUrl;
    /**
     * Only the value "1" makes the share menu item visible.
     */
    private String tasteIsShare;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_taste_h5);
    }

    @Override
    public void initData() {
        String userId = SessionManager.getUserId();
        url = getIntent().getStringExtra("articleUrl");
        tasteForwardDesc = getIntent().getStringExtra("tasteForwardDesc");
        tasteForwardImgUrl = getIntent().getStringExtra("tasteForwardImgUrl");
        tasteForwardTitle = getIntent().getStringExtra("tasteForwardTitle");
        // The user id is appended as a query key, e.g. ".../a" with id 42 becomes ".../a?key=42"
        // and ".../a?p=1" becomes ".../a?p=1&key=42"; a missing address stays missing.
        tasteForwardUrl = getIntent().getStringExtra("tasteForwardUrl");
        if (tasteForwardUrl != null) {
            tasteForwardUrl += (tasteForwardUrl.contains("?") ? "&key=" : "?key=") + userId;
        }
        tasteIsShare = getIntent().getStringExtra("tasteisShare");


        toolbar.setTitle("");
        toolbarTitle.setText(R.string.invest_taste);
        toolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(toolbar);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item returns true, so clicks are consumed even for ids other than
                // menu_basic.
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        // The dialog gets the forward address with the key already appended, or
                        // null if that extra was missing.
                        ShareDialog mDialog = new ShareDialog(TasteH5Activity.this, tasteForwardImgUrl, tasteForwardDesc, tasteForwardTitle, tasteForwardUrl);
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

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Disables the cache
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // url is the articleUrl extra as given, without the key that was added to the share
        // address.
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the toolbar's own menu rather than the Menu passed in, and its
        // share item is shown or hidden by tasteIsShare.
        toolbar.inflateMenu(R.menu.toolbar_menu);
        toolbar.getMenu().findItem(R.id.menu_basic).setIcon(R.mipmap.share);
        if ("1".equals(tasteIsShare)) {
            toolbar.getMenu().findItem(R.id.menu_basic).setVisible(true);
        } else {
            toolbar.getMenu().findItem(R.id.menu_basic).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the share SDK can complete share flows that return to this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the page's audioPause function so playback stops when the screen leaves the
        // foreground.
        mWebView.loadUrl("javascript:audioPause()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the activity's own teardown and then drops the reference.
        mWebView.destroy();
        mWebView = null;
    }
}
