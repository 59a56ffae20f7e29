/*
 * Binds LoginPatternActivity's annotated fields to the views under a source view. It routes clicks
 * on the two switches and the next-step button to the activity's handlers. The constructor fills
 * the fields and keeps the three clickable views so that unbind can detach their listeners. unbind
 * nulls every bound field and can run only once.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

public class LoginPatternActivity_ViewBinding<T extends LoginPatternActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three view fields is set once in the constructor and kept only so unbind can
   * remove that view's click listener.
   */
  private View view2131296495;

  private View view2131296478;

  private View view2131296359;

  @UiThread
  public LoginPatternActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gesture_lock_switch, "field 'gestureLockBtn' and method 'setGestureUnLock'");
    target.gestureLockBtn = Utils.castView(view, R.id.gesture_lock_switch, "field 'gestureLockBtn'", ToggleButton.class);
    view2131296495 = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a fast double tap runs setGestureUnLock once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGestureUnLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.finger_print_switch, "field 'fingerPrintBtn' and method 'setFingerUnlock'");
    target.fingerPrintBtn = Utils.castView(view, R.id.finger_print_switch, "field 'fingerPrintBtn'", ToggleButton.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFingerUnlock();
      }
    });
    target.fingerPrintRl = Utils.findRequiredViewAsType(source, R.id.finger_print_rl, "field 'fingerPrintRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'toHome'");
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;
    target.gestureLockBtn = null;
    target.fingerPrintBtn = null;
    target.fingerPrintRl = null;

    // Removing the listener drops the view's reference to the anonymous listener, and through it
    // to target.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;

    this.target = null;
  }
}
