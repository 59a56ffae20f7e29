/*
 * Connects AddProductAppointmentActivity's fields and click handlers to its layout. The
 * constructor looks up each required view by ID and casts it into the matching field. It also
 * attaches click listeners to the submit button and the select-client icon, and those listeners
 * call submit and selectClient. unbind undoes all of this and must be called at most once.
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

public class AddProductAppointmentActivity_ViewBinding<T extends AddProductAppointmentActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws.
   */
  protected T target;

  /**
   * The submit button view, kept so that unbind can remove its click listener.
   */
  private View view2131296308;

  /**
   * The select-client icon view, kept for the same reason.
   */
  private View view2131296306;

  @UiThread
  public AddProductAppointmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the ID is missing or the view is the wrong type; the
    // message names the field it was meant to fill.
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
    target.productTitleTv = Utils.findRequiredViewAsType(source, R.id.add_appointment_manage_product_title_tv, "field 'productTitleTv'", TextView.class);
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.add_appointment_manage_input_money_et, "field 'moneyEt'", EditText.class);
    target.producTypeTv = Utils.findRequiredViewAsType(source, R.id.add_appointment_manage_product_type_tv, "field 'producTypeTv'", TextView.class);
    target.clientTv = Utils.findRequiredViewAsType(source, R.id.add_appointment_manage_select_client_tv, "field 'clientTv'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.add_appointment_manage_lv, "field 'listview'", ListView.class);
    // Click listeners are attached after all fields are filled, so a handler never sees an unbound
    // field.
    view = Utils.findRequiredView(source, R.id.add_appointment_manage_submit_btn, "method 'submit'");
    view2131296308 = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // quick double tap on submit triggers a single submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_appointment_manage_select_client_iv, "method 'selectClient'");
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectClient(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise fail on the nulled view fields.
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

    // Listeners are detached before the view references are dropped, so the views no longer call
    // back into the activity.
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;

    this.target = null;
  }
}
