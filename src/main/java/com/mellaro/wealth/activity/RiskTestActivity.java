/*
 * Hosts the risk questionnaire page in a WebView and links it to stored preferences through a
 * JavaScript object named RiskTest. Which URL loads depends on whether a risk level description is
 * already saved. Through that object the page can read the login name and current level, send back
 * a new result, and close the screen.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.fragment.MineFragment;
import com.mellaro.wealth.utils.SPUtils;

public class RiskTestActivity extends BaseActivity{
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.toolbar_title)
	public TextView toolbarTitle;

	@BindView(R.id.wv_risk_test)
	public WebView mWebView;
	private String riskResult;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_risk_test);
	}

	@Override
	public void initData() {
		toolbar.setTitle("");
		toolbarTitle.setText(R.string.risk_test2);
		toolbar.setNavigationIcon(R.mipmap.huitui);
		this.setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Empty means no result has been saved yet. RiskTestRecivePara writes this same key, so
		// once a result comes back, later visits load riskTestAgainUrl.
		String testRiskResult = SPUtils.getString("risk_level_desc");

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);//设置WebView是否支持Javascript，默认false不支持。我们的h5页面肯定要支持js代码，所以这里填写true。

		//设置缓存为不缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		if (TextUtils.isEmpty(testRiskResult)) {
			mWebView.loadUrl(SPUtils.getString("riskTestUrl"));//第一次进入"风险测评"页面
		}else {
			mWebView.loadUrl(SPUtils.getString("riskTestAgainUrl"));//"风险重新测评"页面
		}

		mWebView.addJavascriptInterface(new JSInterface(),"RiskTest");//注入js脚本

		// With a WebViewClient set, links the page follows stay inside this WebView instead of
		// being handed to an external browser.
		mWebView.setWebViewClient(new WebViewClient() {
		});
	}

	class JSInterface{

		/**
		 * Returns the stored login name and level description inlined into one string; for
		 * example, u1 and low give {'loginname':'u1','risklevelDesc':'low'}.
		 */
		@JavascriptInterface
		public String RiskTestParaH5(){
			String loginName=SPUtils.getString("login_name");
			String riskleveldesc=SPUtils.getString("risk_level_desc");
			SPUtils.getString("risk_level_value");

			String strToJS= "{'loginname':'"+loginName+"','risklevelDesc':'"+riskleveldesc+"'}";
			return strToJS;
		}

		@JavascriptInterface
		public void RiskTestRecivePara(final String arg){
			// Bridge methods are called on a WebView background thread, so the field write and
			// preference updates are posted to the UI thread.
			runOnUiThread(new Runnable() {
				public void run(){
					riskResult = arg;

					SPUtils.putString("riskResult", riskResult);
					SPUtils.putString("risk_level_desc", riskResult);
					MineFragment.HAVE_CHANGE = true;
				}
			});
		}
		@JavascriptInterface
		public void finishRiskTestActivity(){
			RiskTestActivity.this.finish();
		}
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
