/*
 * Binds LoginPasswordActivity's @BindView fields to views found in a source view, and routes
 * clicks on the login button, the change-login-way text and the forgot-password text to login(),
 * changLoginWay() and toFindPassword(). Each clickable view is kept in its own field so unbind()
 * can detach its listener. unbind() nulls the target's fields, then throws IllegalStateException
 * if called again.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginPasswordActivity_ViewBinding<T extends LoginPasswordActivity> implements Unbinder {
	/**
	 * Set to null by unbind(); that null is what the next call checks.
	 */
	protected T target;

	private View loginBtnView;

	private View changLoginWayView;

	private View toFindPasswordView;

	@UiThread
	public LoginPasswordActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.constellationIcon = Utils.findRequiredViewAsType(source, R.id.constellation_icon_iv,
				"field 'constellationIcon'", ImageView.class);
		target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
		target.constellationTv = Utils.findRequiredViewAsType(source, R.id.unlock_constellation_tv,
				"field 'constellationTv'", TextView.class);
		target.unlockMoneyTv = Utils.findRequiredViewAsType(source, R.id.unlockMoney, "field 'unlockMoneyTv'",
				TextView.class);
		target.unlockLogoIv = Utils.findRequiredViewAsType(source, R.id.password_login_logo_iv, "field 'unlockLogoIv'",
				ImageView.class);
		target.unlockAvatarIv = Utils.findRequiredViewAsType(source, R.id.password_login_avatar_ci, "field 'unlockAvatarIv'",
				CircleImageView.class);
		target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.password_login__nickname_tv, "field 'nicknameTv'",
				TextView.class);
		target.tipTv = Utils.findRequiredViewAsType(source, R.id.login_pwd_tip_tv, "field 'tipTv'", TextView.class);
		target.passwordEt = Utils.findRequiredViewAsType(source, R.id.login_pwd_pd_et, "field 'passwordEt'",
				EditText.class);
		// One lookup serves both the loginBtn field and the click handler; the description names
		// both, so a missing id reports both uses.
		view = Utils.findRequiredView(source, R.id.login_pwd_btn, "field 'loginBtn' and method 'login'");
		target.loginBtn = Utils.castView(view, R.id.login_pwd_btn, "field 'loginBtn'", Button.class);
		loginBtnView = view;
		// Debouncing drops taps that arrive before it re-enables, so one double tap cannot send
		// two login requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.login();
			}
		});
		view = Utils.findRequiredView(source, R.id.change_login_pattern_tv, "field 'changLoginWay' and method 'changLoginWay'");
		target.changLoginWay = Utils.castView(view, R.id.change_login_pattern_tv, "field 'changLoginWay'",
				TextView.class);
		changLoginWayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changLoginWay();
			}
		});
		// The forgot-password view has no field in the activity and is kept here only so its
		// listener can be removed.
		view = Utils.findRequiredView(source, R.id.forget_password_tv, "method 'toFindPassword'");
		toFindPasswordView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toFindPassword();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.constellationIcon = null;
		target.dateTv = null;
		target.constellationTv = null;
		target.unlockMoneyTv = null;
		target.unlockLogoIv = null;
		target.unlockAvatarIv = null;
		target.nicknameTv = null;
		target.tipTv = null;
		target.passwordEt = null;
		target.loginBtn = null;
		target.changLoginWay = null;

		// Each stored view loses its listener before its reference is cleared, so none of them
		// keeps the activity reachable.
		loginBtnView.setOnClickListener(null);
		loginBtnView = null;
		changLoginWayView.setOnClickListener(null);
		changLoginWayView = null;
		toFindPasswordView.setOnClickListener(null);
		toFindPasswordView = null;

		this.target = null;
	}
}
