/*
 * Connects the view fields of a FamilyWealthFragment to views found by id in its inflated layout.
 * It also routes clicks on the network panel to the fragment's noNetwork method. The constructor
 * does all lookups at bind time, and unbind reverses them.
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

public class FamilyWealthFragment_ViewBinding<T extends FamilyWealthFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the network panel.
   */
  private View view2131296731;

  @UiThread
  public FamilyWealthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or the view has another type. The quoted text
    // names the field in that error.
    target.mTotalProperty = Utils.findRequiredViewAsType(source, R.id.tv_wealth_total_property, "field 'mTotalProperty'", TextView.class);
    target.mTotalPropertyFont = Utils.findRequiredViewAsType(source, R.id.tv_wealth_total_property_font, "field 'mTotalPropertyFont'", TextView.class);
    target.mActualProperty = Utils.findRequiredViewAsType(source, R.id.tv_wealth_actual_property, "field 'mActualProperty'", TextView.class);
    target.mActualPropertyFont = Utils.findRequiredViewAsType(source, R.id.tv_wealth_actual_property_font, "field 'mActualPropertyFont'", TextView.class);
    target.mAllocatedProperty = Utils.findRequiredViewAsType(source, R.id.tv_wealth_allocated_property, "field 'mAllocatedProperty'", TextView.class);
    target.mAllocatedPropertyFont = Utils.findRequiredViewAsType(source, R.id.tv_wealth_allocated_property_font, "field 'mAllocatedPropertyFont'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    // One lookup serves both the networkRl field and the noNetwork click handler, and castView
    // checks the view's type.
    view = Utils.findRequiredView(source, R.id.network_rl, "field 'networkRl' and method 'noNetwork'");
    target.networkRl = Utils.castView(view, R.id.network_rl, "field 'networkRl'", RelativeLayout.class);
    view2131296731 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap sends one retry.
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
    // A second unbind fails because the last step below sets target to null.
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

    // Removing the listener stops the view from keeping the fragment reachable through the
    // anonymous click handler.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;

    this.target = null;
  }
}
