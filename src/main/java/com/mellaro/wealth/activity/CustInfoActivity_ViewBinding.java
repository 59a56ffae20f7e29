/*
 * Connects CustInfoActivity to its layout. The constructor writes the toolbar, the title and eight
 * text views into the activity's fields. It also attaches debounced click listeners for the phone
 * view and for the trade-record, company and investor-verification rows. The phone view is both a
 * field and a click target, so it is looked up once and cast. The four clicked views are kept so
 * unbind can detach their listeners and clear every field, and a second unbind throws.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

public class CustInfoActivity_ViewBinding<T extends CustInfoActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it back to null.
   */
  protected T target;

  /**
   * Clicked views are kept only until unbind; this one is the phone view.
   */
  private View view2131296774;

  private View view2131297186;

  private View view2131296400;

  private View view2131296579;

  @UiThread
  public CustInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // One lookup serves both the phoneTv field and the phoneCall listener, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'phoneTv' and method 'phoneCall'");
    target.phoneTv = Utils.castView(view, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneCall();
      }
    });
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    target.cardTypeTv = Utils.findRequiredViewAsType(source, R.id.card_type_tv, "field 'cardTypeTv'", TextView.class);
    target.idNoTv = Utils.findRequiredViewAsType(source, R.id.idNo_tv, "field 'idNoTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.recipient_address_tv, "field 'addressTv'", TextView.class);
    target.tradeRecordTv = Utils.findRequiredViewAsType(source, R.id.trade_record_tv, "field 'tradeRecordTv'", TextView.class);
    // The listener goes on the trade_record row, which is a different view from the
    // trade_record_tv text bound above.
    view = Utils.findRequiredView(source, R.id.trade_record, "method 'toTradeRecord'");
    view2131297186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTradeRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.company, "method 'toCompany'");
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.investor_verify, "method 'investorVerify'");
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.investorVerify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.genderTv = null;
    target.cardTypeTv = null;
    target.idNoTv = null;
    target.birthdayTv = null;
    target.addressTv = null;
    target.tradeRecordTv = null;

    // Detaching the listeners before dropping the views stops later taps from reaching the unbound
    // activity.
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131297186.setOnClickListener(null);
    view2131297186 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;

    this.target = null;
  }
}
