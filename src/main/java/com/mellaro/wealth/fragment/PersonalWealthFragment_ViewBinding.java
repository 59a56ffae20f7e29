/*
 * Binds the amount texts, list, refresh layout and three state containers of a
 * PersonalWealthFragment's layout into its fields using Butter Knife, and sends taps on the
 * network container to noNetwork. The constructor does every lookup at once and throws on any
 * missing id. unbind reverses the binding and can succeed only once.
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

public class PersonalWealthFragment_ViewBinding<T extends PersonalWealthFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the single clickable view so that unbind can remove its listener.
   */
  private View view2131296731;

  @UiThread
  public PersonalWealthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTotalProperty = Utils.findRequiredViewAsType(source, R.id.tv_wealth_total_property, "field 'mTotalProperty'", TextView.class);
    target.mTotalPropertyFont = Utils.findRequiredViewAsType(source, R.id.tv_wealth_total_property_font, "field 'mTotalPropertyFont'", TextView.class);
    target.mActualProperty = Utils.findRequiredViewAsType(source, R.id.tv_wealth_actual_property, "field 'mActualProperty'", TextView.class);
    target.mActualPropertyFont = Utils.findRequiredViewAsType(source, R.id.tv_wealth_actual_property_font, "field 'mActualPropertyFont'", TextView.class);
    target.mAllocatedProperty = Utils.findRequiredViewAsType(source, R.id.tv_wealth_allocated_property, "field 'mAllocatedProperty'", TextView.class);
    target.mAllocatedPropertyFont = Utils.findRequiredViewAsType(source, R.id.tv_wealth_allocated_property_font, "field 'mAllocatedPropertyFont'", TextView.class);
    // The field mListView is bound from the id swipe_target, not from an id matching its name, so
    // renaming that id in the layout also requires changing this line.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    // networkRl is both a field and a click target, so the uncast view is kept for unbind before
    // casting; noNetwork receives the tapped view, and the debouncing listener drops rapid repeat
    // taps.
    view = Utils.findRequiredView(source, R.id.network_rl, "field 'networkRl' and method 'noNetwork'");
    target.networkRl = Utils.castView(view, R.id.network_rl, "field 'networkRl'", RelativeLayout.class);
    view2131296731 = view;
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
    // A second unbind throws here, because target was nulled at the end of the first one.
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

    // Removing the listener drops its captured reference to target, then the view reference itself
    // is released.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;

    this.target = null;
  }
}
