/*
 * Connects BargainRecordActivity's annotated view fields and its no-network click handler to views
 * inside a given root view, and detaches them in unbind. The network panel is both a bound field
 * and the click target, so one lookup serves both. That view is also kept so its listener can be
 * removed later.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;

public class BargainRecordActivity_ViewBinding<T extends BargainRecordActivity> implements Unbinder {
  protected T target;

  private View noNetworkView;

  @UiThread
  public BargainRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    // One required lookup supplies the view for both the field and the listener. castView then
    // checks that it is a RelativeLayout and fails with the field name if not.
    view = Utils.findRequiredView(source, R.id.network_rl, "field 'networkRl' and method 'noNetwork'");
    target.networkRl = Utils.castView(view, R.id.network_rl, "field 'networkRl'", RelativeLayout.class);
    noNetworkView = view;
    // The debouncing listener ignores rapid repeat clicks, so quick taps on the panel produce a
    // single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noNetwork(v);
      }
    });
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.swipeToLoadLayout = null;
    target.emptyRl = null;
    target.networkRl = null;
    target.contentRl = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;

    // Clearing the listener drops the panel's reference back to the activity.
    noNetworkView.setOnClickListener(null);
    noNetworkView = null;

    this.target = null;
  }
}
