/*
 * Connects RecipientAddressActivity's annotated fields and click methods to views found under a
 * given root view. The constructor looks up each required view by id and casts it to the field's
 * type. It also attaches debouncing click listeners that call provincePicker, showAreaPicker,
 * addressClear and postCodeClear. The clickable views are kept so that unbind can detach those
 * listeners.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

public class RecipientAddressActivity_ViewBinding<T extends RecipientAddressActivity> implements Unbinder {
  protected T target;

  private View provinceCitySettingView;

  private View areaSettingView;

  private View addressClearView;

  private View postCodeClearView;

  /**
   * Every lookup is required, and each description string names the field or method that the view
   * is needed for.
   */
  @UiThread
  public RecipientAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    // The province/city container is both a field and a click target, so one lookup serves both
    // and is then cast separately.
    View view = Utils.findRequiredView(source, R.id.province_city_setting, "field 'provinceCityLL' and method 'provincePicker'");
    target.provinceCityLL = Utils.castView(view, R.id.province_city_setting, "field 'provinceCityLL'", LinearLayout.class);
    provinceCitySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.provincePicker();
      }
    });
    target.provinceCityTv = Utils.findRequiredViewAsType(source, R.id.province_city_tv, "field 'provinceCityTv'", TextView.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    target.postCodeEt = Utils.findRequiredViewAsType(source, R.id.post_code_et, "field 'postCodeEt'", EditText.class);
    // Views bound only for clicks are kept in fields rather than on the target, so that unbind can
    // reach them.
    view = Utils.findRequiredView(source, R.id.area_setting, "method 'showAreaPicker'");
    areaSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAreaPicker();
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
    view = Utils.findRequiredView(source, R.id.post_code_clear, "method 'postCodeClear'");
    postCodeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postCodeClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so bindings can only be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields and removing the listeners drops the references between the activity
    // and its views.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.areaTv = null;
    target.provinceCityLL = null;
    target.provinceCityTv = null;
    target.addressEt = null;
    target.postCodeEt = null;

    provinceCitySettingView.setOnClickListener(null);
    provinceCitySettingView = null;
    areaSettingView.setOnClickListener(null);
    areaSettingView = null;
    addressClearView.setOnClickListener(null);
    addressClearView = null;
    postCodeClearView.setOnClickListener(null);
    postCodeClearView = null;

    this.target = null;
  }
}
