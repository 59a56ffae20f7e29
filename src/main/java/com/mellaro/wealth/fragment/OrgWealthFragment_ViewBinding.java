/*
 * Connects OrgWealthFragment to its inflated layout. The constructor looks up each view field by
 * id in source, stores it on target, and registers the network panel's click handler that calls
 * noNetwork. unbind reverses this by nulling every field and detaching that handler, and it may
 * run only once per binding.
 */
package com.mellaro.wealth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;

/**
 * Holds target from the constructor until unbind; a null target marks a binding that has already
 * been cleared.
 */
public class OrgWealthFragment_ViewBinding<T extends OrgWealthFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.networkRl so that unbind can still remove the click listener after that
   * field is nulled.
   */
  private View networkRlView;

  @UiThread
  public OrgWealthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is absent from
    // source or the view has another type.
    target.mTotalProperty = Utils.findRequiredViewAsType(source, R.id.tv_wealth_total_property, "field 'mTotalProperty'", TextView.class);
    target.mTotalPropertyFont = Utils.findRequiredViewAsType(source, R.id.tv_wealth_total_property_font, "field 'mTotalPropertyFont'", TextView.class);
    target.mActualProperty = Utils.findRequiredViewAsType(source, R.id.tv_wealth_actual_property, "field 'mActualProperty'", TextView.class);
    target.mActualPropertyFont = Utils.findRequiredViewAsType(source, R.id.tv_wealth_actual_property_font, "field 'mActualPropertyFont'", TextView.class);
    target.mAllocatedProperty = Utils.findRequiredViewAsType(source, R.id.tv_wealth_allocated_property, "field 'mAllocatedProperty'", TextView.class);
    target.mAllocatedPropertyFont = Utils.findRequiredViewAsType(source, R.id.tv_wealth_allocated_property_font, "field 'mAllocatedPropertyFont'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    View view;
    // The network panel is found once and then cast, because the same view serves both the field
    // and the click handler; the description names both uses.
    view = Utils.findRequiredView(source, R.id.network_rl, "field 'networkRl' and method 'noNetwork'");
    target.networkRl = Utils.castView(view, R.id.network_rl, "field 'networkRl'", RelativeLayout.class);
    networkRlView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another one too
    // closely, so a double tap does not start two retry requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noNetwork(p0);
      }
    });
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of writing to fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTotalProperty = null;
    target.mTotalPropertyFont = null;
    target.mActualProperty = null;
    target.mActualPropertyFont = null;
    target.mAllocatedProperty = null;
    target.mAllocatedPropertyFont = null;
    target.mListView = null;
    target.swipeToLoadLayout = null;
    target.emptyRl = null;
    target.networkRl = null;
    target.contentRl = null;

    // The anonymous listener holds target, so detaching it from the view lets the fragment go once
    // unbound.
    networkRlView.setOnClickListener(null);
    networkRlView = null;

    this.target = null;
  }
}
