/*
 * Connects VisionFragment's view fields to the views in an inflated layout and sends taps on the
 * network panel to noNetwork. The constructor looks up each required id in source and assigns it
 * to the field. unbind clears those fields and the click listener, and can succeed only once per
 * binding.
 */
package com.mellaro.wealth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;

public class VisionFragment_ViewBinding<T extends VisionFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the network panel so unbind can remove its listener.
   */
  private View view2131296731;

  @UiThread
  public VisionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    // Looked up once and used both as the networkRl field and as the click target.
    View view = Utils.findRequiredView(source, R.id.network_rl, "field 'networkRl' and method 'noNetwork'");
    target.networkRl = Utils.castView(view, R.id.network_rl, "field 'networkRl'", RelativeLayout.class);
    view2131296731 = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // calls noNetwork only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noNetwork(p0);
      }
    });
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyRl = null;
    target.networkRl = null;
    target.contentRl = null;
    target.listView = null;
    target.swipeToLoadLayout = null;

    view2131296731.setOnClickListener(null);
    view2131296731 = null;
  }
}
