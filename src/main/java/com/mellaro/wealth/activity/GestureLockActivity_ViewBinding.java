/*
 * Binds GestureLockActivity's pattern view, avatar and prompt text from a source view, and routes
 * clicks on the close view to close() through a debounced listener. unbind nulls those fields,
 * detaches the close listener and clears target. Calling unbind again throws
 * IllegalStateException.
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

public class GestureLockActivity_ViewBinding<T extends GestureLockActivity> implements Unbinder {
  protected T target;

  /**
   * This field keeps the close view so that unbind can remove its click listener.
   */
  private View view2131296398;

  @UiThread
  public GestureLockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.patternView = Utils.findRequiredViewAsType(source, R.id.gesture_lock, "field 'patternView'", PatternLockView.class);
    target.userAvatarCi = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatarCi'", CircleImageView.class);
    target.gestureLockTv = Utils.findRequiredViewAsType(source, R.id.gesture_lock_tv, "field 'gestureLockTv'", TextView.class);
    // The close view has no field in the activity, so only this binding keeps it for unbind to
    // detach.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.patternView = null;
    target.userAvatarCi = null;
    target.gestureLockTv = null;

    view2131296398.setOnClickListener(null);
    view2131296398 = null;

    this.target = null;
  }
}
