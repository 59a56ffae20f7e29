/*
 * Connects the two share buttons in ShareDialog's layout to shareToTimeLine and shareToFriend
 * through click listeners that debounce rapid taps. The views are kept in fields so that unbind
 * can detach the listeners and drop all references.
 */
package com.mellaro.wealth.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  private View view2131297128;

  private View view2131297127;

  @UiThread
  public ShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing. The quoted text names the bound method for the error message.
    view = Utils.findRequiredView(source, R.id.share_to_timeline, "method 'shareToTimeLine'");
    view2131297128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToTimeLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_friend, "method 'shareToFriend'");
    view2131297127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToFriend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131297127.setOnClickListener(null);
    view2131297127 = null;

    this.target = null;
  }
}
