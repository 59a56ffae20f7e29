/*
 * Connects a gesture-lock activity's views and click handlers. The constructor looks up three
 * required views into the target's fields and attaches click listeners that call the target's
 * close and forgetGestureLock methods; unbind undoes all of it. The two clicked views are kept in
 * fields so that unbind can detach their listeners, and unbind may run only once per binding.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;
import com.mellaro.wealth.patternlockview.PatternLockView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpdateGestureLockActivity_ViewBinding<T extends UpdateGestureLockActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View closeView;

  private View forgetGestureLockView;

  @UiThread
  public UpdateGestureLockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.patternView = Utils.findRequiredViewAsType(source, R.id.gesture_lock, "field 'patternView'", PatternLockView.class);
    target.gestureLockTv = Utils.findRequiredViewAsType(source, R.id.gesture_lock_tv, "field 'gestureLockTv'", TextView.class);
    target.userAvatarCi = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatarCi'", CircleImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_gesture_lock_tv, "method 'forgetGestureLock'");
    forgetGestureLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetGestureLock();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields and listeners leaves no reference from the target to its views or from
    // the views back to the target.
    target.patternView = null;
    target.gestureLockTv = null;
    target.userAvatarCi = null;

    closeView.setOnClickListener(null);
    closeView = null;
    forgetGestureLockView.setOnClickListener(null);
    forgetGestureLockView = null;

    this.target = null;
  }
}
