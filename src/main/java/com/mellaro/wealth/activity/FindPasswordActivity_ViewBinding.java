/*
 * Connects FindPasswordActivity's fields to the views found in a source view. Clicks on the
 * send-code button, the eye icon and the submit button are routed to requestMessageCode,
 * showHidePassword and submit. The constructor fills the target's fields and attaches debounced
 * click listeners, and unbind reverses both. unbind works once: a second call finds target null
 * and throws.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind sets it to null, which marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * The three View fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view2131297125;

  private View view2131296595;

  private View view2131297154;

  @UiThread
  public FindPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mobileNoEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileNoEt'", EditText.class);
    // The send-code button is fetched once as a plain View, then cast for the field and kept for
    // listener removal. The description names both the field and the method for the lookup's error
    // message.
    view = Utils.findRequiredView(source, R.id.send_message_code_btn, "field 'sendCodeBtn' and method 'requestMessageCode'");
    target.sendCodeBtn = Utils.castView(view, R.id.send_message_code_btn, "field 'sendCodeBtn'", Button.class);
    view2131297125 = view;
    // The debounced listener forwards a click to the activity's handler, so the @OnClick methods
    // run through this binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestMessageCode();
      }
    });
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_find_password_hidden, "field 'ivHidden' and method 'showHidePassword'");
    target.ivHidden = Utils.castView(view, R.id.iv_find_password_hidden, "field 'ivHidden'", ImageView.class);
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHidePassword();
      }
    });
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    target.messageCodeEt = Utils.findRequiredViewAsType(source, R.id.message_code_et, "field 'messageCodeEt'", EditText.class);
    // The submit button has no field, only a click binding, so view2131297154 is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'submit'");
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind once target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;
    target.mobileNoEt = null;
    target.sendCodeBtn = null;
    target.newPasswordEt = null;
    target.ivHidden = null;
    target.confirmPasswordEt = null;
    target.messageCodeEt = null;

    // Removing the listeners drops the views' references back to the activity through the
    // handlers.
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131297154.setOnClickListener(null);
    view2131297154 = null;

    this.target = null;
  }
}
