/*
 * Binds LoginGestureActivity's view fields to views looked up by id inside a source view, and
 * routes clicks on the change-login-pattern view to target.changLoginWay(). The constructor fills
 * every field and keeps the clickable view so that unbind() can later detach its listener.
 * unbind() nulls the same fields and clears target, so a second call finds target null and throws
 * IllegalStateException.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;
import com.mellaro.wealth.patternlockview.PatternLockView;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginGestureActivity_ViewBinding<T extends LoginGestureActivity> implements Unbinder {
	/**
	 * Activity whose fields are filled; unbind() sets it to null, and that null is the marker that
	 * bindings are already cleared.
	 */
	protected T target;

	/**
	 * Kept only so unbind() can remove the click listener from this exact view.
	 */
	private View view2131296385;

	@UiThread
	public LoginGestureActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The quoted description names the member in the error that Butter Knife raises when the
		// id is missing or the view is not of the requested type.
		target.patternView = Utils.findRequiredViewAsType(source, R.id.gesture_unlock, "field 'patternView'",
				PatternLockView.class);
		target.constellationIcon = Utils.findRequiredViewAsType(source, R.id.constellation_icon_iv,
				"field 'constellationIcon'", ImageView.class);
		target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
		target.constellationTv = Utils.findRequiredViewAsType(source, R.id.unlock_constellation_tv,
				"field 'constellationTv'", TextView.class);
		target.unlockMoneyTv = Utils.findRequiredViewAsType(source, R.id.unlockMoney, "field 'unlockMoneyTv'",
				TextView.class);
		target.unlockLogoIv = Utils.findRequiredViewAsType(source, R.id.gesture_login_logo_iv, "field 'unlockLogoIv'",
				ImageView.class);
		target.unlockAvatarIv = Utils.findRequiredViewAsType(source, R.id.gesture_login_avatar_ci, "field 'unlockAvatarIv'",
				CircleImageView.class);
		target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.gesture_login_nickname_tv, "field 'nicknameTv'",
				TextView.class);
		target.tipTv = Utils.findRequiredViewAsType(source, R.id.login_tip_tv, "field 'tipTv'", TextView.class);
		// This view has no matching field in the activity; it is fetched only to attach the click
		// handler.
		view = Utils.findRequiredView(source, R.id.change_login_pattern_tv, "method 'changLoginWay'");
		view2131296385 = view;
		// DebouncingOnClickListener drops clicks that arrive before it re-enables, so a quick
		// double tap does not call changLoginWay() twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changLoginWay();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Reads target into a local first so the null check and all the field clears work on one
		// reference.
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.patternView = null;
		target.constellationIcon = null;
		target.dateTv = null;
		target.constellationTv = null;
		target.unlockMoneyTv = null;
		target.unlockLogoIv = null;
		target.unlockAvatarIv = null;
		target.nicknameTv = null;
		target.tipTv = null;

		// The listener must be removed before the reference is dropped, otherwise the view would
		// still hold the anonymous listener and, through it, the activity.
		view2131296385.setOnClickListener(null);
		view2131296385 = null;

		this.target = null;
	}
}
