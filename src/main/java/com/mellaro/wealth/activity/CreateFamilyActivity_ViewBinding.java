/*
 * Connects CreateFamilyActivity to its layout. The constructor looks up the toolbar, the title and
 * the three inputs by id and writes them into the activity's fields. It then attaches debounced
 * click listeners that forward the three clear buttons and the commit button to the activity's
 * methods. Those four clicked views are kept in fields so unbind can detach their listeners and
 * drop every reference, and unbind works only once per binding.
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

public class CreateFamilyActivity_ViewBinding<T extends CreateFamilyActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one clicked view until unbind; this one is the member_clear button.
   */
  private View view2131296662;

  private View view2131296704;

  private View view2131297079;

  private View view2131296411;

  @UiThread
  public CreateFamilyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description when the layout has no view of that
    // id and type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.member_name_et, "field 'nameEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.member_mobile_et, "field 'mobileEt'", EditText.class);
    target.relEt = Utils.findRequiredViewAsType(source, R.id.rel_et, "field 'relEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.member_clear, "method 'memberClear'");
    view2131296662 = view;
    // The debouncing listener ignores further clicks on debounced views until the re-enable posted
    // by the last accepted click has run, so a quick double tap calls the method once.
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
    // The commit button goes through the same debouncing, which keeps a fast double tap from
    // submitting twice.
    view = Utils.findRequiredView(source, R.id.create_family_commit_btn, "method 'commit'");
    view2131296411 = view;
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
    // target is set to null at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.nameEt = null;
    target.mobileEt = null;
    target.relEt = null;

    // Listeners are removed first, so the views stop calling into the activity before the
    // references are dropped.
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131297079.setOnClickListener(null);
    view2131297079 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;

    this.target = null;
  }
}
