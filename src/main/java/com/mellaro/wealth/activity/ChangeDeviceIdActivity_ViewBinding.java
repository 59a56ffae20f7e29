/*
 * Connects ChangeDeviceIdActivity's annotated fields and click methods to the views under a source
 * view. The constructor looks up each view by id, checks its type and assigns it to the target. It
 * then gives the two buttons debounced listeners that call requestMessageCode and submit. unbind
 * nulls those fields, removes both listeners and drops the target, so it can run only once.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

public class ChangeDeviceIdActivity_ViewBinding<T extends ChangeDeviceIdActivity> implements Unbinder {
  protected T target;

  /**
   * The send-code button is kept here so unbind can remove its listener.
   */
  private View view2131296383;

  /**
   * The submit button is kept for the same reason.
   */
  private View view2131296384;

  @UiThread
  public ChangeDeviceIdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.change_device_id_mobile_tv, "field 'mobileTv'", TextView.class);
    target.messageCodeEt = Utils.findRequiredViewAsType(source, R.id.change_device_id_message_code_et, "field 'messageCodeEt'", EditText.class);
    target.idNoEt = Utils.findRequiredViewAsType(source, R.id.change_device_id_idNo_et, "field 'idNoEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_device_id_send_message_code_btn, "field 'sendCodeBtn' and method 'requestMessageCode'");
    target.sendCodeBtn = Utils.castView(view, R.id.change_device_id_send_message_code_btn, "field 'sendCodeBtn'", Button.class);
    view2131296383 = view;
    // The debouncing listener ignores clicks that come in rapid succession, so one quick double
    // tap triggers a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestMessageCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_device_id_submit_btn, "field 'submitBtn' and method 'submit'");
    target.submitBtn = Utils.castView(view, R.id.change_device_id_submit_btn, "field 'submitBtn'", Button.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, because submit takes a View parameter.
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;
    target.mobileTv = null;
    target.messageCodeEt = null;
    target.idNoEt = null;
    target.sendCodeBtn = null;
    target.submitBtn = null;

    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;

    // Clearing the target last lets the check above catch any later call.
    this.target = null;
  }
}
