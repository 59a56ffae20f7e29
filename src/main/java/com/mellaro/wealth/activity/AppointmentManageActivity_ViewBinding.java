/*
 * Connects AppointmentManageActivity's annotated view fields and its add-appointment click handler
 * to views inside a given root view, and undoes that in unbind. The constructor looks up each id
 * once and assigns the result to the target. unbind nulls those fields and detaches the click
 * listener, after which this binding cannot be used again.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;

public class AppointmentManageActivity_ViewBinding<T extends AppointmentManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same button it was attached to.
   */
  private View addAppointmentView;

  @UiThread
  public AppointmentManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the field, if the id is missing from the layout or the
    // view has a different type. The layout must therefore keep every one of these ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.appointmentManagementLv = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'appointmentManagementLv'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    target.networkRl = Utils.findRequiredViewAsType(source, R.id.network_rl, "field 'networkRl'", RelativeLayout.class);
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
    target.productTitleTv = Utils.findRequiredViewAsType(source, R.id.appointment_manage_product_title_tv, "field 'productTitleTv'", TextView.class);
    target.productTypeTv = Utils.findRequiredViewAsType(source, R.id.appointment_manage_product_type_tv, "field 'productTypeTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.appointment_manage_total_money_number_tv, "field 'totalMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointment_manage_add_appointment_btn, "method 'addAppointment'");
    addAppointmentView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls
    // addAppointment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAppointment(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared at the
    // end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.appointmentManagementLv = null;
    target.swipeToLoadLayout = null;
    target.emptyRl = null;
    target.networkRl = null;
    target.contentRl = null;
    target.productTitleTv = null;
    target.productTypeTv = null;
    target.totalMoneyTv = null;

    // Removing the listener drops the button's reference back to the activity.
    addAppointmentView.setOnClickListener(null);
    addAppointmentView = null;

    this.target = null;
  }
}
