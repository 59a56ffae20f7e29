/*
 * Connects HomeActivity's annotated view fields to views found under a source view, and later
 * clears them. The constructor fills all fourteen fields at once. unbind is then allowed once
 * only, because it drops its target reference and a second call fails.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes
   * findRequiredViewAsType throw, naming the field in its message, so the layout must contain all
   * fourteen ids.
   */
  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Writes straight into the target's fields, which is why HomeActivity declares them without
    // private.
    target.ll_mellaro = Utils.findRequiredViewAsType(source, R.id.ll_mellaro, "field 'll_mellaro'", LinearLayout.class);
    target.ll_discovery = Utils.findRequiredViewAsType(source, R.id.ll_discovery, "field 'll_discovery'", LinearLayout.class);
    target.ll_wealth = Utils.findRequiredViewAsType(source, R.id.ll_wealth, "field 'll_wealth'", LinearLayout.class);
    target.ll_mine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'll_mine'", LinearLayout.class);
    target.imgBtn_mellaro = Utils.findRequiredViewAsType(source, R.id.imgbtn_mellaro, "field 'imgBtn_mellaro'", ImageButton.class);
    target.imgBtn_discovery = Utils.findRequiredViewAsType(source, R.id.imgbtn_discovery, "field 'imgBtn_discovery'", ImageButton.class);
    target.imgBtn_wealth = Utils.findRequiredViewAsType(source, R.id.imgbtn_wealth, "field 'imgBtn_wealth'", ImageButton.class);
    target.imgBtn_mine = Utils.findRequiredViewAsType(source, R.id.imgbtn_mine, "field 'imgBtn_mine'", ImageButton.class);
    target.tv_mellaro = Utils.findRequiredViewAsType(source, R.id.tv_mellaro, "field 'tv_mellaro'", TextView.class);
    target.tv_discovery = Utils.findRequiredViewAsType(source, R.id.tv_discovery, "field 'tv_discovery'", TextView.class);
    target.tv_wealth = Utils.findRequiredViewAsType(source, R.id.tv_wealth, "field 'tv_wealth'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_mellaro = null;
    target.ll_discovery = null;
    target.ll_wealth = null;
    target.ll_mine = null;
    target.imgBtn_mellaro = null;
    target.imgBtn_discovery = null;
    target.imgBtn_wealth = null;
    target.imgBtn_mine = null;
    target.tv_mellaro = null;
    target.tv_discovery = null;
    target.tv_wealth = null;
    target.tv_mine = null;
    target.toolbar = null;
    target.toolbarTitle = null;

    // Dropping the reference marks the binding as cleared and stops it holding on to the activity.
    this.target = null;
  }
}
