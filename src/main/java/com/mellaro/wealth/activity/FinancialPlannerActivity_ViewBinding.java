/*
 * Connects FinancialPlannerActivity to its layout. The constructor finds each view in source by
 * id, writes the typed ones into the activity's fields, and attaches click listeners that call the
 * activity's handler methods; unbind later undoes all of it. The clickable views are also kept
 * here so their listeners can be removed on unbind. The description strings passed to Utils appear
 * in the error thrown when a required view is missing or of the wrong type.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

public class FinancialPlannerActivity_ViewBinding<T extends FinancialPlannerActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener from each clickable view.
   */
  private View myClientLlView;
  private View activityManageLlView;
  private View tagLlView;

  private View huituiIvView;
  private View productAppointmentLlView;
  private View nameCardIvView;

  /**
   * Must run on the main thread. Every lookup is required, so a layout without one of these ids
   * fails here rather than later.
   */
  @UiThread
  public FinancialPlannerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.addOrderTv = Utils.findRequiredViewAsType(source, R.id.financial_planner_order_tv, "field 'addOrderTv'", TextView.class);
    target.manageAssetsTv = Utils.findRequiredViewAsType(source, R.id.financial_planner_manage_assets_character_tv, "field 'manageAssetsTv'", TextView.class);
    target.totalCustomerTv = Utils.findRequiredViewAsType(source, R.id.financial_planner_total_customer_tv, "field 'totalCustomerTv'", TextView.class);
    target.newlyIncreasedCustomerNumberTv = Utils.findRequiredViewAsType(source, R.id.financial_planner_newly_increased_tv, "field 'newlyIncreasedCustomerNumberTv'", TextView.class);
    target.thisYearConferenceCustNumberTv = Utils.findRequiredViewAsType(source, R.id.financial_planner_attend_meeting_number_of_peopler_tv, "field 'thisYearConferenceCustNumberTv'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.financial_planner_my_client_ll, "field 'myClientLl' and method 'toClientActivity'");
    target.myClientLl = Utils.castView(view, R.id.financial_planner_my_client_ll, "field 'myClientLl'", LinearLayout.class);
    myClientLlView = view;
    // The debouncing listener ignores further clicks until a task posted to the main thread
    // re-enables them, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClientActivity();
      }
    });


    view = Utils.findRequiredView(source, R.id.financial_planner_activity_manage_ll, "field 'activityManageLl' and method 'toActManageActivity'");
    target.activityManageLl = Utils.castView(view, R.id.financial_planner_activity_manage_ll, "field 'activityManageLl'", LinearLayout.class);
    activityManageLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toActManageActivity();
      }
    });

    // This row and the three after it bind only a handler, with no field, so the view is kept just
    // for unbind.
    view = Utils.findRequiredView(source, R.id.financial_planner_tag_ll, "method 'toCustomerOrderActivity'");
    tagLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCustomerOrderActivity();
      }
    });

    view = Utils.findRequiredView(source, R.id.financial_planner_huitui_iv, "method 'finishThis'");
    huituiIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
    view = Utils.findRequiredView(source, R.id.financial_planner_product_appointment_ll, "method 'toProductAppointmentActivity'");
    productAppointmentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProductAppointmentActivity();
      }
    });


    view = Utils.findRequiredView(source, R.id.financial_planner_name_card_iv, "method 'goNameCardActivity'");
    nameCardIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, goNameCardActivity receives the clicked view.
        target.goNameCardActivity(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this. A second call finds target null and throws.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity holds no views after unbinding.
    target.addOrderTv = null;
    target.manageAssetsTv = null;
    target.totalCustomerTv = null;
    target.newlyIncreasedCustomerNumberTv = null;
    target.thisYearConferenceCustNumberTv = null;
    target.myClientLl = null;
    target.activityManageLl = null;

    myClientLlView.setOnClickListener(null);
    myClientLlView = null;
    activityManageLlView.setOnClickListener(null);
    activityManageLlView = null;
    tagLlView.setOnClickListener(null);
    tagLlView = null;
    huituiIvView.setOnClickListener(null);
    huituiIvView = null;
    productAppointmentLlView.setOnClickListener(null);
    productAppointmentLlView = null;
    nameCardIvView.setOnClickListener(null);
    nameCardIvView = null;
    this.target = null;
  }
}
