/*
 * Shows a product's details in a WebView page and exposes a JavaScript bridge named ProductDetail.
 * Through the bridge, the page reads user and product values and asks the app to open other
 * screens. initData collects values from SPUtils storage, a stored customer JSON and the launching
 * intent. It then picks the page URL from the from_type extra and loads it with JavaScript on and
 * caching off. A WebViewClient records each page start in pageUrl, and the bridge returns its
 * parameter string only while that page has the loaded URL's scheme and host. The page's
 * navigation requests are posted to the UI thread before any activity is started.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.CustJson;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;

public class ProductDetailActivity extends BaseActivity {
    private String loginName;
    private String auth;
    private String token;
    private String productId;
    private String userId;
    private String saleName;
    private boolean isSales;
    private String salePhone;
    private String riskLevelDesc;
    /**
     * isSales turned into "1" or "0" for the page. It stays null when no customer JSON is stored,
     * and concatenation then sends the text null.
     */
    private String isSalesStr;
    private String isAuth;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.wv_product_detail)
    public WebView mWebView;
    /**
     * 从理财师那边过来时的类型
     */
    private String type;
    private String url;
    /**
     * Written by the WebViewClient on the UI thread and read by bridge calls, which WebView runs
     * on another thread; volatile makes each new value visible to those reads.
     */
    private volatile String pageUrl;
    public static final String PRODUCT_DETAIL_H5_TITLE = "title";
    public static final String PRODUCT_DETAIL_H5_URL = "productDetailH5Url";
    /**
     * Extra keys the risk-reveal screen receives from ProducTrevealH5.
     */
    public static final String PRODUCT_TREVEAL_H5_TITLE = "productTrevealH5Title";
    public static final String PRODUCT_TREVEAL_H5_CONTENT = "productTrevealH5Content";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_product_detail);
    }

    @Override
    public void initData() {
        loginName = SPUtils.getString("login_name");
        token = SPUtils.getString("token");
        userId = SPUtils.getString("user_id");
        String custJsonStr = SPUtils.getString("cust_json");
        // Only a stored string is parsed. Otherwise isSales stays false and the sales name, phone
        // and isSalesStr stay null.
        if (custJsonStr != null) {
            CustJson custJson = JSON.parseObject(custJsonStr, CustJson.class);
            isSales = custJson.isSales();
            saleName = custJson.getSalesName();
            salePhone = custJson.getSalesPhone();
            if (isSales) {
                isSalesStr = "1";
            } else {
                isSalesStr = "0";
            }
        }
        auth = SPUtils.getString("auth");
        riskLevelDesc = SPUtils.getString("risk_level_desc");
        Intent intent = getIntent();
        productId = intent.getStringExtra("InvestProductId");
        String productName = intent.getStringExtra("InvestProductName");
        isAuth = intent.getStringExtra("isAuth");
        type = intent.getStringExtra("from_type");
        toolbar.setTitle("");
        toolbarTitle.setText(productName);
        toolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // "1" selects the separate stored URL for arrivals from the financial planner side. Any
        // other value, including a missing extra, uses productUrl.
        if ("1".equals(type)) {
            url = SPUtils.getString("product_detail_from_financial_h5_url");
        } else {
            url = SPUtils.getString("productUrl");
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 加载URL
        mWebView.loadUrl(url);
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 与JS交互
        mWebView.addJavascriptInterface(new JSInterface(), "ProductDetail");
        // 在当前WebView内打开链接
        mWebView.setWebViewClient(new WebViewClient() {
            // Runs for the first load and for each later navigation, so pageUrl follows the page
            // now loading, not the first one.
            @Override
            public void onPageStarted(WebView view, String pageStartedUrl, Bitmap favicon) {
                super.onPageStarted(view, pageStartedUrl, favicon);
                pageUrl = pageStartedUrl;
            }
        });
    }

    private boolean isProductPage() {
        // Read once into a local, so both checks see the same value even if a new page start
        // replaces it meanwhile.
        String current = pageUrl;
        if (current == null || url == null) {
            return false;
        }
        Uri expected = Uri.parse(url);
        Uri actual = Uri.parse(current);
        // Only host and scheme are compared, ignoring case. A page on the same host with another
        // path or query passes, the same host over a different scheme fails, and a url with no
        // host never matches.
        return expected.getHost() != null
                && expected.getHost().equalsIgnoreCase(actual.getHost())
                && expected.getScheme() != null
                && expected.getScheme().equalsIgnoreCase(actual.getScheme());
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the base teardown, and clears the field so this activity no
        // longer refers to the destroyed instance.
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * An inner, non-static class, so its methods read the activity's current fields and call
     * runOnUiThread and startActivity on it.
     */
    class JSInterface {
        @JavascriptInterface
        public String productDetailParaH5() {
            // Pages whose scheme or host differ from the loaded URL, or a call before any page
            // start, get an empty object and no values.
            if (!isProductPage()) {
                return "{}";
            }
            // Builds an object literal with single-quoted keys and values by plain concatenation;
            // a null field appears as the text null. custId is read from SessionManager at call
            // time, while the other values were captured in initData.
            String strToJS = "{'loginName':" + "'" + loginName + "'" + "," +
                    "'auth':" + "'" + auth + "'" + "," +
                    "'token':" + "'" + token + "'" + "," +
                    "'productId':" + "'" + productId + "'" + "," +
                    "'userId':" + "'" + userId + "'" + "," +
                    "'salePhone':" + "'" + salePhone + "'" + "," +
                    "'saleName':" + "'" + saleName + "'" + "," +
                    "'isAuth':" + "'" + isAuth + "'" + "," +
                    "'risklevelDesc':" + "'" + riskLevelDesc + "'" + "," +
                    "'sales':" + "'" + isSalesStr + "'" + "," +
                    "'custId':" + "'" + SessionManager.getCustId() + "'" + "}";
            return strToJS;

        }

        @JavascriptInterface
        public void ProductDetailH5(final String title, final String url) {
            // Bridge methods run off the UI thread, so the screen change is posted to it; title
            // and url come from the page unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivityHelper.goProductDetailH5Activity(ProductDetailActivity.this, title, url);
                }
            });
        }

        @JavascriptInterface
        public void ProducTrevealH5(final String title, final String content) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ProductDetailActivity.this, RiskRevealActivity.class);
                    intent.putExtra(PRODUCT_TREVEAL_H5_TITLE, title);
                    intent.putExtra(PRODUCT_TREVEAL_H5_CONTENT, content);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void toRiskTestActivity() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ProductDetailActivity.this, RiskTestActivity.class);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void callPhone() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dials the salePhone captured in initData, which is null when no customer
                    // JSON was stored.
                    CommonUtil.callPhone(ProductDetailActivity.this, salePhone);
                }
            });
        }
    }
}
