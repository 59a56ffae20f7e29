/*
 * Connects the fields and click handlers of UpdateCustomerInfoActivity to the views in its layout,
 * and later undoes that connection. The constructor looks up nine views by id and stores them in
 * the target's fields. It then finds seven clickable views, keeps each one in a private field, and
 * gives each a listener that calls the matching target method. unbind is meant to run once, after
 * the constructor: it nulls the target's fields, detaches the seven listeners and clears target,
 * so a second call throws.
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

public class UpdateCustomerInfoActivity_ViewBinding<T extends UpdateCustomerInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is how unbind detects
   * that it already ran.
   */
  protected T target;

  /**
   * The seven clickable views are kept here only so unbind can remove their listeners, since the
   * target has no fields for them.
   */
  private View genderSettingView;

  private View cardTypeSettingView;

  private View birthdaySettingView;

  private View nameClearView;

  private View phoneClearView;

  private View idNoClearView;

  private View addressClearView;

  @UiThread
  public UpdateCustomerInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    target.cardTypeTv = Utils.findRequiredViewAsType(source, R.id.card_type_tv, "field 'cardTypeTv'", TextView.class);
    target.idNoEt = Utils.findRequiredViewAsType(source, R.id.idNo_et, "field 'idNoEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    // One local is reused for all seven click targets, so each view is copied into its own field
    // before the next lookup overwrites the local.
    View view;
    view = Utils.findRequiredView(source, R.id.gender_setting, "method 'showGender'");
    genderSettingView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap runs showGender only once; the same holds for the six
    // listeners below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_type_setting, "method 'showCardType'");
    cardTypeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCardType();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_setting, "method 'showBirthday'");
    birthdaySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.name_clear, "method 'nameClear'");
    nameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_clear, "method 'phoneClear'");
    phoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.idNo_clear, "method 'idNoClear'");
    idNoClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idNoClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_clear, "method 'addressClear'");
    addressClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled by the last step below and fails here, instead
    // of dereferencing the view fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.genderTv = null;
    target.cardTypeTv = null;
    target.idNoEt = null;
    target.addressEt = null;
    target.birthdayTv = null;

    // Each listener is removed before its field is nulled; otherwise the view would keep the
    // anonymous listener, and through it the target activity, after unbinding.
    genderSettingView.setOnClickListener(null);
    genderSettingView = null;
    cardTypeSettingView.setOnClickListener(null);
    cardTypeSettingView = null;
    birthdaySettingView.setOnClickListener(null);
    birthdaySettingView = null;
    nameClearView.setOnClickListener(null);
    nameClearView = null;
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    idNoClearView.setOnClickListener(null);
    idNoClearView = null;
    addressClearView.setOnClickListener(null);
    addressClearView = null;

    // Cleared last, so a failure partway through leaves target set and the guard above does not
    // misfire.
    this.target = null;
  }
}
