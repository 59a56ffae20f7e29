/*
 * Connects CompletePersonalInfoActivity to its layout. The constructor finds each view in source
 * by id, casts it to the field's type and stores it in target's public fields, and it wires three
 * views to the activity's click methods. The three clickable views are also kept in
 * view2131296827, view2131296834 and view2131296820 so that unbind can detach their listeners.
 * unbind clears all of this and can succeed only once.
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

public class CompletePersonalInfoActivity_ViewBinding<T extends CompletePersonalInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View view2131296827;

  private View view2131296834;

  private View view2131296820;

  @UiThread
  public CompletePersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.investorUsernameTv = Utils.findRequiredViewAsType(source, R.id.qualified_investor_username_value_tv, "field 'investorUsernameTv'", TextView.class);
    target.investorIdcardTv = Utils.findRequiredViewAsType(source, R.id.qualified_investor_idcard_value_tv, "field 'investorIdcardTv'", TextView.class);
    target.investorJobTv = Utils.findRequiredViewAsType(source, R.id.qualified_investor_job_value_et, "field 'investorJobTv'", EditText.class);
    // This view is both a field and a click target, so it is found once as View, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.qualified_investor_gender_value_tv, "field 'investorGenderTv' and method 'changeInvestorGender'");
    target.investorGenderTv = Utils.castView(view, R.id.qualified_investor_gender_value_tv, "field 'investorGenderTv'", TextView.class);
    view2131296827 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls changeInvestorGender once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeInvestorGender();
      }
    });
    target.investorEmailTv = Utils.findRequiredViewAsType(source, R.id.qualified_investor_email_value_et, "field 'investorEmailTv'", EditText.class);
    target.investorAddressTv = Utils.findRequiredViewAsType(source, R.id.qualified_investor_address_value_tv, "field 'investorAddressTv'", TextView.class);
    target.investorMobileNoTv = Utils.findRequiredViewAsType(source, R.id.qualified_investor_mobile_value_tv, "field 'investorMobileNoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qualified_investor_next_btn, "field 'investorNextBtn' and method 'goNextStep'");
    target.investorNextBtn = Utils.castView(view, R.id.qualified_investor_next_btn, "field 'investorNextBtn'", Button.class);
    view2131296834 = view;
    // Each accepted press runs goNextStep, which validates the form and may start a save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNextStep();
      }
    });
    // The address row has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.qualified_investor_address_rl, "method 'changeInvestorAddress'");
    view2131296820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeInvestorAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first; the stored click views are handled separately below.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.investorUsernameTv = null;
    target.investorIdcardTv = null;
    target.investorJobTv = null;
    target.investorGenderTv = null;
    target.investorEmailTv = null;
    target.investorAddressTv = null;
    target.investorMobileNoTv = null;
    target.investorNextBtn = null;

    // Removing the listeners stops the views from holding references back to target.
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296820.setOnClickListener(null);
    view2131296820 = null;

    this.target = null;
  }
}
