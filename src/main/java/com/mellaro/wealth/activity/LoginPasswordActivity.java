/*
 * Shows a password unlock screen that signs the saved account in, either from a typed password or,
 * when fingerprint lock is on, from the stored password once a fingerprint matches. initView binds
 * views, may start fingerprint authentication in a dialog, and watches the password field;
 * initData fills the header from saved preferences. login() and fingerLogin() build the same
 * parameter map and pass it to loginAction. loginAction's response handler branches on the server
 * state code to show a tip, offer device binding, or save the session and open HomeActivity.
 * stopListening cancels the fingerprint request, both from the dialog's cancel text and in
 * onDestroy.
 */
package com.mellaro.wealth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.factory.FragmentFactory;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.helper.ViewHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.ImageLoader;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.LoadingDialogUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;
import com.mellaro.wealth.widget.CommonDialog;
import com.mellaro.wealth.widget.LoginWayDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class LoginPasswordActivity extends BaseActivity implements TextWatcher {

	private static final String TAG = LoginPasswordActivity.class.getSimpleName();
	@BindView(R.id.change_login_pattern_tv)
	TextView changLoginWay;
	@BindView(R.id.password_login_logo_iv)
	ImageView unlockLogoIv;
	@BindView(R.id.constellation_icon_iv)
	ImageView constellationIcon;
	@BindView(R.id.date_tv)
	TextView dateTv;
	@BindView(R.id.unlock_constellation_tv)
	TextView constellationTv;
	@BindView(R.id.unlockMoney)
	TextView unlockMoneyTv;
	@BindView(R.id.password_login_avatar_ci)
	CircleImageView unlockAvatarIv;
	@BindView(R.id.password_login__nickname_tv)
	TextView nicknameTv;
	@BindView(R.id.login_pwd_tip_tv)
	TextView tipTv;
	@BindView(R.id.login_pwd_pd_et)
	EditText passwordEt;
	@BindView(R.id.login_pwd_btn)
	Button loginBtn;
	/**
	 * Login name loaded in initData; the "903" branch writes it back to preferences.
	 */
	private String mobile;
	/**
	 * Holds the trimmed field text after each edit, but fingerLogin overwrites it with the stored
	 * password; loginAction's "903" and "200" branches save whatever it holds at that moment.
	 */
	private String password;

	private CommonDialog commonDialog;
	private FingerprintManagerCompat manager = null;
	/**
	 * Created lazily in fingerPrintUnlock; stopListening cancels it and sets it to null, so the
	 * next unlock attempt gets a fresh signal.
	 */
	private CancellationSignal mCancellationSignal = null;
	private View mView;
	private TextView cancelTv;
	private TextView fingerPrintWarning;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_login_password);
		ButterKnife.bind(this);
		// manager must exist before fingerPrintUnlock runs, because that method calls authenticate
		// on it.
		manager = FingerprintManagerCompat.from(this);
		// Fingerprint unlock starts only when the session has fingerprint lock enabled and
		// isCancelled is false.
		if(SessionManager.isFingerPrintLock()&&!isCancelled){
			fingerPrintUnlock();
		}
		passwordEt.addTextChangedListener(this);

	}

	@Override
	public void initData() {
		// On the first run the update request is made with false and the flag is cleared, so every
		// later run passes true.
		boolean isFirstUpdate = SPUtils.getBoolean("isFirstUpdateLoginPassword");
		if (isFirstUpdate) {
			CommonUtil.requestUpdateData(this, false);
			SPUtils.putBoolean("isFirstUpdateLoginPassword", false);
		} else {
			CommonUtil.requestUpdateData(this, true);
		}

		String date = StringUtil.getDate();
		String constellation = SPUtils.getString("constellation");
		String unlockMoney = SPUtils.getString("weekMoney");
		String avatarUrl = SPUtils.getString("avatar_url");
		String nickname = SPUtils.getString("nickname");
		mobile = SPUtils.getString("login_name");
		// Masked form of the login name, shown only when no nickname is saved.
		String hideMobile = StringUtil.hideInfo(mobile, Constants.HIDE_MOBILE);

		// The avatar replaces the logo only when a URL is saved; otherwise the layout's default
		// visibility stays.
		if (!StringUtil.isBlank(avatarUrl)) {
			unlockLogoIv.setVisibility(View.GONE);
			unlockAvatarIv.setVisibility(View.VISIBLE);
			ImageLoader.loadAvatar(this, avatarUrl, R.mipmap.picture_placeholder, unlockAvatarIv);
		}
		if (!StringUtil.isBlank(nickname)) {
			nicknameTv.setText(nickname);
		} else if (!StringUtil.isBlank(hideMobile)){
			nicknameTv.setText(hideMobile);
		}
		ViewHelper.setConstellation(constellationIcon, constellation);
		if (!StringUtil.isBlank(date)) {
			dateTv.setText(date);
		}
		if (!StringUtil.isBlank(constellation)) {
			constellationTv.setText(constellation);
		}
		if(!StringUtil.isBlank(unlockMoney)){
			unlockMoneyTv.setText(unlockMoney);
		}
		// The switch-login-way entry appears only when gesture lock is enabled.
		if(SessionManager.isGestureLock()){
			changLoginWay.setVisibility(View.VISIBLE);
		}
	}
	// 指纹解锁
	public void fingerPrintUnlock() {
		if (mCancellationSignal == null) {
			mCancellationSignal = new CancellationSignal();
		}
		// The dialog is stored in the shared static LoadingDialogUtils.mDialog, which the cancel
		// click and the success callback dismiss later.
		LoadingDialogUtils.mDialog = new Dialog(this, R.style.MyDialog);
		mView = View.inflate(this, R.layout.dialog_finger_print, null);
		LoadingDialogUtils. mDialog.setContentView(mView);
		LoadingDialogUtils. mDialog.show();
		// Not cancelable, so only the cancel text or a successful match closes it.
		LoadingDialogUtils. mDialog.setCancelable(false);
		cancelTv = mView.findViewById(R.id.cancel_tv);
		fingerPrintWarning = mView.findViewById(R.id.finger_print_warning_tv);
		cancelTv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				stopListening();
				isCancelled=true;
				LoadingDialogUtils. mDialog.dismiss();
			}
		});

		// Passes no crypto object, flags 0 and no handler; results reach MyCallBack, and the
		// signal lets stopListening abort the request.
		manager.authenticate(null, 0, mCancellationSignal, new MyCallBack(), null);

	}
	// 指纹解锁后默认登录操作
	public void fingerLogin() {
		// Uses the saved login name and the stored password instead of the text field, so no
		// typing is needed after a fingerprint match.
		String loginName = SPUtils.getString("login_name");
		password = SessionManager.getPassword();
		Map<String, String> params = new HashMap<>();
		params.put("loginName", loginName);
		params.put("loginPwd", password);
		params.put("deviceId", Constants.SERIAL_NUMBER);
		params.put("sysV", Constants.SYSTEM_VERSION);
		params.put("deviceModel", Constants.MOBILE_MODEL);
		params.put("appV", WealthApplication.getVersion());
		params.put("mobileType", "android");
		loginAction(params);
	}


	@Override
	public void initListener() {

	}


	/**
	 * 文本改变时按钮变色
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		changeBtnColor();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		changeBtnColor();
	}

	@Override
	public void afterTextChanged(Editable s) {
		changeBtnColor();
	}

	public void changeBtnColor() {
		password = passwordEt.getText().toString().trim();
		// Changes colour only. For example, "abc1234" (7 characters) gives the dark button and
		// "abcd1234" (8) gives the light one; leading and trailing spaces are trimmed first. Real
		// validation happens in checkLoginInfo.
		if (password.length() < 8) {
			ViewHelper.setBtnDarkColor(this, loginBtn);
		} else {
			ViewHelper.setBtnLightColor(this, loginBtn);
		}
	}

	public boolean checkLoginInfo(String password) {
		return StringUtil.passwordCheck(password);
	}

	/**
	 * 登录操作，登录方式就是手机号和密码
	 */
	@OnClick(R.id.login_pwd_btn)
	public void login() {
		String loginName = SPUtils.getString("login_name");
		// password comes from the last text change. When passwordCheck rejects it, the method
		// returns without a request or a message.
		if (checkLoginInfo(password)) {
			Map<String, String> params = new HashMap<>();
			params.put("loginName", loginName);
			params.put("loginPwd", password);
			params.put("deviceId", Constants.SERIAL_NUMBER);
			params.put("sysV", Constants.SYSTEM_VERSION);
			params.put("deviceModel", Constants.MOBILE_MODEL);
			params.put("appV", WealthApplication.getVersion());
			params.put("mobileType", "android");
			loginAction(params);

		}
	}

	public void loginAction(Map params) {
		// The parameter map is sent as a JSON request body.
		RequestBody body = JsonUtils.toJsonBody(params); // 转换为Json格式
		RetrofitClient retrofitClient = RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v115/");
		// 请求服务器.
		retrofitClient.createBaseApi().json("app_1105",body, new Subscriber<BaseResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				UIUtils.showToastReosurce(R.string.login_failure);
				Log.i(TAG, "登录失败:" + e.toString());
			}

			@Override
			public void onNext(BaseResponse baseResponse) {
				// 请求成功后的操作
				if (WealthApplication.commonStateCode(baseResponse.getState())) {
					switch (baseResponse.getState()) {
						case "902":
							tipTv.setText(R.string.password_is_incorrect);
							break;
						case "903":
							tipTv.setText(R.string.invalidate_deviceId);
							// Saves the login name and password before the dialog offers to open
							// ChangeDeviceIdActivity.
							SPUtils.putString("login_name",mobile);
							SessionManager.savePassword(password);
							commonDialog = new CommonDialog(LoginPasswordActivity.this);
							commonDialog.setTitle(getString(R.string.bind_device_title));
							commonDialog.setMessage(getString(R.string.bind_device_content));
							commonDialog.setYesOnclickListener("去绑定", new CommonDialog.onYesOnclickListener() {
								@Override
								public void onYesClick() {
									commonDialog.dismiss();
									Intent intent = new Intent(LoginPasswordActivity.this, ChangeDeviceIdActivity.class);
									startActivity(intent);
								}
							});
							commonDialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
								@Override
								public void onNoClick() {
									commonDialog.dismiss();
								}
							});
							commonDialog.show();
							break;
						case "904":
							tipTv.setText(R.string.user_is_not_exist);
							break;
						case "905": // 905 不做处理
							break;
						case "200":
							// data is re-serialized to a JSON string and parsed as User; a null
							// result is reported as a login failure.
							String dataStr = JSON.toJSONString(baseResponse.getData());
							String token = baseResponse.getToken();
							User user = JSON.parseObject(dataStr, User.class);
							if (user == null) {
								UIUtils.showToastReosurce(R.string.login_failure);
							} else {
								UIUtils.showToastReosurce(R.string.login_success);
								/** SP保存从初始化开始需要的数据 **/
								// Session & User
								SessionManager.createLoginSession();
								SessionManager.savePassword(password);
								SessionManager.saveUserInfo(user);
								SessionManager.saveToken(token);
								CommonUtil.sendDeviceToken(LoginPasswordActivity.this,SPUtils.getString("user_id"));
								WealthApplication.connectToRongYun();
								jumpHomeActivityClear();
								// Finishing after the start removes this password screen from the
								// back stack.
								finish();
							}

							break;

						default:
							break;
					}

				}

			}
		});

	}

	/**
	 * 跳转到主页清空和关闭其他页面
	 */
	public void jumpHomeActivityClear() {
		Intent intent = new Intent(LoginPasswordActivity.this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 关闭栈中主页之上的页面
		// Cached fragments are dropped, so the home screen builds new ones for the new session.
		FragmentFactory.cachesFragment.clear();
		startActivity(intent);
	}
	/**
	 * 登录方式选择
	 */
	@OnClick(R.id.change_login_pattern_tv)
	public void changLoginWay() {
		// Final so that the anonymous listeners can dismiss the same dialog.
		final LoginWayDialog mDialog=new LoginWayDialog(this);
		mDialog.setCancelOnclickListener(new LoginWayDialog.onCancelOnclickListener() {
			@Override
			public void onCancelClick() {
				mDialog.dismiss();
			}
		});
		mDialog.setTitle("手势登录");
		mDialog.setSecondWayOnclickListener(new LoginWayDialog.onSecondWayClickListener() {
			@Override
			public void onGestureClick() {
				Intent intent = new Intent(LoginPasswordActivity.this, LoginGestureActivity.class);
				startActivity(intent);
				mDialog.dismiss();
				// Finishing makes the gesture screen replace this one instead of stacking on top
				// of it.
				finish();
			}
		});
		mDialog.show();
	}

	/**
	 * 跳转找回密码页面
	 */
	@OnClick(R.id.forget_password_tv)
	public void toFindPassword() {
		ActivityHelper.goFindPassword(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending fingerprint request so no callback arrives after the activity is
		// gone.
		stopListening();
	}

	public void stopListening() {
		// The null check makes repeated calls, from the cancel click and then onDestroy, do
		// nothing after the first.
		if (null != mCancellationSignal) {
			mCancellationSignal.cancel();
			mCancellationSignal = null;
		}
	}

	/**
	 * Turns fingerprint results into text in the dialog's warning view; only success closes the
	 * dialog and starts a login.
	 */
	public   class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback {

		/**
		 * 验证出错,注意UI线程
		 * */
		@Override
		public void onAuthenticationError(int errMsgId, CharSequence errString) {
			super.onAuthenticationError(errMsgId, errString);
			Log.i(TAG, "---------onAuthenticationError,错误码:" + errMsgId + "错误信息:"
					+ errString);
			// After an error the dialog stays open with a hint to use another way, until the user
			// taps cancel.
			fingerPrintWarning.setText(R.string.to_other_login_way);
		}

		/**
		 * 验证提示,注意UI线程
		 * */
		@Override
		public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
			super.onAuthenticationHelp(helpMsgId, helpString);
			Log.i(TAG, "---------onAuthenticationHelp,错误码:" + helpMsgId + "错误信息:"
					+ helpString);
		}

		/**
		 * 验证成功，注意UI线程
		 */
		@Override
		public void onAuthenticationSucceeded(
				FingerprintManagerCompat.AuthenticationResult result) {
			super.onAuthenticationSucceeded(result);
			Log.i(TAG, "---------onAuthenticationSucceeded");
			LoadingDialogUtils. mDialog.dismiss();
			// The dialog is dismissed before the login request is sent.
			fingerLogin();
		}

		/**
		 * 验证失败，注意UI线程，指纹信息识别不了
		 */
		@Override
		public void onAuthenticationFailed() {
			super.onAuthenticationFailed();
			Log.i(TAG, "---------onAuthenticationFailed");
			// A fingerprint that was not recognized keeps the request running; the text only asks
			// the user to try again.
			fingerPrintWarning.setText(R.string.try_again);
		}
	}
}
