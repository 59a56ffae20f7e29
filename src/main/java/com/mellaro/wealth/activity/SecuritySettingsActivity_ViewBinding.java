/*
 * Connects SecuritySettingsActivity's views to its fields and click methods. The constructor looks
 * up each view in source, casts it into the matching field of target and attaches a listener that
 * calls the handler method. Views that carry a listener are also kept in the view fields so that
 * unbind can detach them; unbind undoes all of this once and refuses a second call.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

public class SecuritySettingsActivity_ViewBinding<T extends SecuritySettingsActivity> implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, which is also how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these keeps one clickable view only so unbind can remove its listener; views without a
   * click method get no such field.
   */
  private View view2131296495;

  private View view2131296478;

  private View view2131297326;

  private View view2131297328;

  private View view2131296654;

  @UiThread
  public SecuritySettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field or method when the id is
    // missing from source, so every binding here is mandatory.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // This switch has both a field and a click method, so it is looked up once as a View for the
    // listener and then cast to ToggleButton for the field.
    view = Utils.findRequiredView(source, R.id.gesture_lock_switch, "field 'gestureLockSwitch' and method 'setGestureUnLock'");
    target.gestureLockSwitch = Utils.castView(view, R.id.gesture_lock_switch, "field 'gestureLockSwitch'", ToggleButton.class);
    view2131296495 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // post, so a quick double tap calls setGestureUnLock once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGestureUnLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.finger_print_switch, "field 'fingerPrintSwitch' and method 'setFingerUnLock'");
    target.fingerPrintSwitch = Utils.castView(view, R.id.finger_print_switch, "field 'fingerPrintSwitch'", ToggleButton.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFingerUnLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_gesture_password, "field 'updateGesturePassword' and method 'toUpdateGesturePassword'");
    target.updateGesturePassword = Utils.castView(view, R.id.update_gesture_password, "field 'updateGesturePassword'", LinearLayout.class);
    view2131297326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdateGesturePassword();
      }
    });
    target.updateGestureDivider = Utils.findRequiredViewAsType(source, R.id.update_gesture_divider, "field 'updateGestureDivider'", TextView.class);
    target.fingerPrintDivider = Utils.findRequiredViewAsType(source, R.id.finger_print_divider, "field 'fingerPrintDivider'", TextView.class);
    target.fingerPrintLL = Utils.findRequiredViewAsType(source, R.id.finger_print, "field 'fingerPrintLL'", LinearLayout.class);
    // These two views have click methods but no fields, so they are only looked up and kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.update_login_password, "method 'toUpdateLoginPassword'");
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdateLoginPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'logout'");
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.gestureLockSwitch = null;
    target.fingerPrintSwitch = null;
    target.updateGesturePassword = null;
    target.updateGestureDivider = null;
    target.fingerPrintDivider = null;
    target.fingerPrintLL = null;

    // Removing each listener drops the views' references to the listeners, and through them to
    // target, after unbind.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;

    this.target = null;
  }
}
