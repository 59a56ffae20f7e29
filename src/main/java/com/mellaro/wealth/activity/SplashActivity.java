/*
 * Decides where the app goes on launch. initView stores defaults for several first-run flags and
 * clears pushIsLoggedIn. initData connects huaweiClient to fetch a push token on devices where
 * CommonUtil.checkMoblieType returns "3". It then either shows the local welcome page on first run
 * or waits 400 ms and opens a login or home screen. The welcome page drives navigation itself
 * through JSInterface, registered as "Welcome". The Huawei callbacks reconnect, resolve errors or
 * store the token, and onDestroy disconnects the client.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.UIUtils;

public class SplashActivity extends BaseActivity implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    @BindView(R.id.iv_splash)
    public ImageView mIv;
    @BindView(R.id.wv_splash)
    public WebView mWebView;
    /**
     * Request code handed to resolveError for the Huawei error-resolution screen.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;

    @Override
    public void initView() {
        // Each of these blocks writes the flag as true when it is absent or already true, so a
        // later read without a default finds a stored value. A flag already saved as false is left
        // alone.
        if (SPUtils.getBoolean("isFirst", true)) {
            // 为初次安装时设置该值为true
            SPUtils.putBoolean("isFirst", true);
            // On first install, the current version name is stored under receiveVersionCode.
            SPUtils.putString("receiveVersionCode", CommonUtil.getVersionName
                    (WealthApplication.getVersion()));
        }
        if (SPUtils.getBoolean("isFirstUpdateLogin", true)) {
            SPUtils.putBoolean("isFirstUpdateLogin", true);
        }
        if (SPUtils.getBoolean("isFirstUpdateLoginPassword", true)) {
            SPUtils.putBoolean("isFirstUpdateLoginPassword", true);
        }
        if (SPUtils.getBoolean("isFirstUpdateLoginFingerPrint", true)) {
            SPUtils.putBoolean("isFirstUpdateLoginFingerPrint", true);
        }
        if (SPUtils.getBoolean("isFirstUpdateLoginGesture", true)) {
            SPUtils.putBoolean("isFirstUpdateLoginGesture", true);
        }
        if (SPUtils.getBoolean("isFirstUpdateHome", true)) {
            SPUtils.putBoolean("isFirstUpdateHome", true);
        }
        // This flag is reset to false on every launch, before any login.
        SPUtils.putBoolean("pushIsLoggedIn",false);
        // When the launch only brings an existing task to the front, the splash closes instead of
        // showing its layout.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_splash);
        }
    }

    @Override
    public void initData() {
        String typeCode = CommonUtil.checkMoblieType();
        if ("3".equals(typeCode)) {
            huaweiClient = new HuaweiApiClient.Builder(this)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            huaweiClient.connect();
        }
        // On first run the welcome page is shown in the WebView and the flag is then cleared, so
        // the next launch takes the timed branch.
        if (SPUtils.getBoolean("isFirst")) {
            mIv.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Disables the cache
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.loadUrl("file:///android_asset/welcome.html");
            //注册一个Java对象方法
            mWebView.addJavascriptInterface(new JSInterface(), "Welcome");
            // An empty WebViewClient keeps page loads inside this WebView instead of handing them
            // to a browser.
            mWebView.setWebViewClient(new WebViewClient() {
            });
            SPUtils.putBoolean("isFirst", false);
        } else {
            mIv.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            // After 400 ms, a logged-in session goes to the gesture or password unlock screen
            // depending on isGestureLock, and otherwise to HomeActivity. The splash then finishes
            // in every case.
            UIUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    //判断是否登录
                    if (SessionManager.isLoggedIn()) {
                            if (SessionManager.isGestureLock()) {
                                Intent intent = new Intent(SplashActivity.this, LoginGestureActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SplashActivity.this, LoginPasswordActivity.class);
                                startActivity(intent);
                            }
                    } else {
                        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }, 400);
        }
    }

    @Override
    public void initListener() {

    }

    class JSInterface {
        @JavascriptInterface
        public String RiskTestParaH5() {
            String loginName = SPUtils.getString("login_name");
            String riskleveldesc = SPUtils.getString("risk_level_desc");
            String riskLevelValue = SPUtils.getString("risk_level_value");
            String strToJS = "{'loginname':'" + loginName + "','risklevelDesc':'" + riskleveldesc + "'}";
            return strToJS;
        }

        @JavascriptInterface
        public void enterHomepage() {
            // JavaScript interface methods run off the main thread, so the switch to HomeActivity
            // is posted to the UI thread.
            SplashActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onConnected() {
        // The token fetch begins only once the client reports it is connected.
        getTokenAsyn();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects after a suspension unless the activity is going away.
        if (!isDestroyed() && !isFinishing()) {
            huaweiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only errors the user can resolve get a prompt; other errors are left unhandled.
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            final int errorCode = connectionResult.getErrorCode();
            // Posted to the main looper because resolveError opens a screen.
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(SplashActivity.this, errorCode,
                            REQUEST_HMS_RESOLVE_ERROR);
                }
            });
        }
    }

    private void getTokenAsyn() {
        // If the client has dropped in the meantime it connects again, and onConnected then calls
        // back into this method.
        if (!huaweiClient.isConnected()) {
            huaweiClient.connect();
        } else {
            PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(huaweiClient);
            tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                @Override
                public void onResult(TokenResult tokenResult) {
                    // CommonUtil.sendDeviceToken sends it after login
                    SPUtils.putString("huaweiDeviceToken", tokenResult.getTokenRes().getToken());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // huaweiClient is set only on the "3" branch of initData, so it can be null here.
        if (huaweiClient != null) {
            huaweiClient.disconnect();
        }
    }
}
