/*
 * Binds TasteFragment's view fields from the inflated layout and sends clicks on the network panel
 * to noNetwork; unbind clears these references and the listener.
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

public class TasteFragment_ViewBinding<T extends TasteFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the network panel view so unbind can remove its click listener.
   */
  private View view2131296731;

  @UiThread
  public TasteFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.network_rl, "field 'networkRl' and method 'noNetwork'");
    target.networkRl = Utils.castView(view, R.id.network_rl, "field 'networkRl'", RelativeLayout.class);
    view2131296731 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession.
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

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyRl = null;
    target.networkRl = null;
    target.contentRl = null;
    target.listView = null;
    target.swipeToLoadLayout = null;

    view2131296731.setOnClickListener(null);
    view2131296731 = null;

    this.target = null;
  }
}
