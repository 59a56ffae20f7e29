/*
 * Connects RegisterActivity's annotated fields and click handlers to the views inside a source
 * view, and undoes this on unbind. The constructor looks up each required view by id and casts it
 * into the matching target field. For the four clickable views it also keeps the View in its own
 * field and installs a DebouncingOnClickListener that calls the target's handler. unbind clears
 * every field it set, removes the four listeners and drops the target, so a second unbind throws
 * IllegalStateException.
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

/**
 * T lets the same binding serve RegisterActivity or any subclass of it.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View sendCodeView;

  private View registerSubmitView;

  private View showHidePasswordView;

  private View loginHaveView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or its view has another
    // type. The description string is used in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.input_name_et, "field 'etInputName'", EditText.class);
    target.idNoEt = Utils.findRequiredViewAsType(source, R.id.input_idNo_et, "field 'idNoEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.input_mobile_et, "field 'mobileEt'", EditText.class);
    target.messageCodeEt = Utils.findRequiredViewAsType(source, R.id.message_code_et, "field 'messageCodeEt'", EditText.class);
    target.inputPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_password_et, "field 'inputPasswordEt'", EditText.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    // The send button is both a field and a click target, so it is found once, cast into the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.send_message_code_btn, "field 'sendCodeButton' and method 'requestMessageCode'");
    target.sendCodeButton = Utils.castView(view, R.id.send_message_code_btn, "field 'sendCodeButton'", Button.class);
    sendCodeView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap calls
    // requestMessageCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestMessageCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_submit_btn, "field 'registerSubmitBtn' and method 'viewOnClick'");
    target.registerSubmitBtn = Utils.castView(view, R.id.register_submit_btn, "field 'registerSubmitBtn'", Button.class);
    registerSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_hidden, "field 'showHidePassword' and method 'showHidePassword'");
    target.showHidePassword = Utils.castView(view, R.id.iv_password_hidden, "field 'showHidePassword'", ImageView.class);
    showHidePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHidePassword();
      }
    });
    // login_have_btn has no field, only the loginHave click handler.
    view = Utils.findRequiredView(source, R.id.login_have_btn, "method 'loginHave'");
    loginHaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginHave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag and is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;
    target.etInputName = null;
    target.idNoEt = null;
    target.mobileEt = null;
    target.messageCodeEt = null;
    target.inputPasswordEt = null;
    target.confirmPasswordEt = null;
    target.sendCodeButton = null;
    target.registerSubmitBtn = null;
    target.showHidePassword = null;

    // Each listener is removed before its view reference is dropped.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    registerSubmitView.setOnClickListener(null);
    registerSubmitView = null;
    showHidePasswordView.setOnClickListener(null);
    showHidePasswordView = null;
    loginHaveView.setOnClickListener(null);
    loginHaveView = null;

    this.target = null;
  }
}
