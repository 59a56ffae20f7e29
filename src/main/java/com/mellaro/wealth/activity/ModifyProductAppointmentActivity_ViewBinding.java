/*
 * Connects ModifyProductAppointmentActivity to its layout. The constructor looks up each bound
 * view by id, stores it in the matching field, and points the submit and cancel buttons at submit
 * and cancelMody. unbind undoes this by clearing every field and both click listeners, and it can
 * run only once per binding. The activity's bound fields hold views only between these two calls.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

/**
 * The type parameter T lets a subclass of the activity be bound through the same code.
 */
public class ModifyProductAppointmentActivity_ViewBinding<T extends ModifyProductAppointmentActivity> implements Unbinder {
  /**
   * Set from construction until unbind, which uses null to detect a second call.
   */
  protected T target;

  /**
   * The two button views are kept so unbind can remove their listeners.
   */
  private View view2131296713;

  private View view2131296707;

  @UiThread
  public ModifyProductAppointmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with the id or the view is not of the given class.
    // The quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.attrOneTv = Utils.findRequiredViewAsType(source, R.id.tv_invest_attr_one, "field 'attrOneTv'", TextView.class);
    target.attrOneIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_invest_attr_one_intro, "field 'attrOneIntroTv'", TextView.class);
    target.attrOneUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_invest_attr_one_unit, "field 'attrOneUnitTv'", TextView.class);
    target.attrTwoTv = Utils.findRequiredViewAsType(source, R.id.tv_invest_attr_two, "field 'attrTwoTv'", TextView.class);
    target.attrTwoIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_invest_attr_two_intro, "field 'attrTwoIntroTv'", TextView.class);
    target.attrTwoUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_invest_attr_two_unit, "field 'attrTwoUnitTv'", TextView.class);
    target.attrThreeTv = Utils.findRequiredViewAsType(source, R.id.tv_invest_attr_three, "field 'attrThreeTv'", TextView.class);
    target.attrThreeIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_invest_attr_three_intro, "field 'attrThreeIntroTv'", TextView.class);
    target.attrThreeUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_invest_attr_three_unit, "field 'attrThreeUnitTv'", TextView.class);
    target.productTitleTv = Utils.findRequiredViewAsType(source, R.id.modify_appointment_manage_product_title_tv, "field 'productTitleTv'", TextView.class);
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.modify_appointment_manage_input_money_et, "field 'moneyEt'", EditText.class);
    target.producTypeTv = Utils.findRequiredViewAsType(source, R.id.modify_appointment_manage_product_type_tv, "field 'producTypeTv'", TextView.class);
    target.clientTv = Utils.findRequiredViewAsType(source, R.id.modify_appointment_manage_select_client_tv, "field 'clientTv'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.modify_appointment_manage_lv, "field 'listview'", ListView.class);
    // The buttons are looked up as plain View, since only their click listener is set.
    view = Utils.findRequiredView(source, R.id.modify_appointment_manage_submit_btn, "method 'submit'");
    view2131296713 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    // The cancel button is wired the same way, so a double tap opens only one confirmation dialog.
    view = Utils.findRequiredView(source, R.id.modify_appointment_manage_cancel_btn, "method 'cancelMody'");
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelMody(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.attrOneTv = null;
    target.attrOneIntroTv = null;
    target.attrOneUnitTv = null;
    target.attrTwoTv = null;
    target.attrTwoIntroTv = null;
    target.attrTwoUnitTv = null;
    target.attrThreeTv = null;
    target.attrThreeIntroTv = null;
    target.attrThreeUnitTv = null;
    target.productTitleTv = null;
    target.moneyEt = null;
    target.producTypeTv = null;
    target.clientTv = null;
    target.listview = null;

    // Removing the listeners drops each button's reference to target, whose fields were nulled
    // above.
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;

    this.target = null;
  }
}
