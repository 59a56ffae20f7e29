/*
 * Connects AddMemberActivity's toolbar, title and three EditTexts to the views under a source
 * view. It also routes clicks on three clear buttons and the commit button to the target's
 * methods. The clicked views are kept in private fields so that unbind can detach their listeners,
 * null the target's fields and clear the target. A second unbind therefore throws.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

public class AddMemberActivity_ViewBinding<T extends AddMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Stored clickable views; they exist only so unbind can remove each listener.
   */
  private View view2131296662;

  private View view2131296704;

  private View view2131297079;

  private View view2131296310;

  @UiThread
  public AddMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Temporary reused for each clickable view before it is saved in its own field.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.member_name_et, "field 'nameEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.member_mobile_et, "field 'mobileEt'", EditText.class);
    target.relEt = Utils.findRequiredViewAsType(source, R.id.rel_et, "field 'relEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.member_clear, "method 'memberClear'");
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_clear, "method 'mobileClear'");
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobileClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_clear, "method 'relClear'");
    view2131297079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relClear();
      }
    });
    // Clicks pass through a debouncing listener, so a quick double tap on commit calls commit once
    // rather than sending two requests.
    view = Utils.findRequiredView(source, R.id.add_member_commit_btn, "method 'commit'");
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.nameEt = null;
    target.mobileEt = null;
    target.relEt = null;

    // The listeners are removed before the fields are nulled, since each field is the only route
    // back to its view.
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131297079.setOnClickListener(null);
    view2131297079 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;

    // Cleared last, so the null check above detects any repeated call.
    this.target = null;
  }
}
