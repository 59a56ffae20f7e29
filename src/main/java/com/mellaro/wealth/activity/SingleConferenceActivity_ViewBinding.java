/*
 * Connects SingleConferenceActivity's annotated view fields and its start button to the inflated
 * layout. The constructor looks up each view by id, assigns it into the target, and then routes
 * clicks on the start button to startVideo. unbind undoes all of this once, nulling the fields and
 * the listener so the activity's views are no longer held.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

public class SingleConferenceActivity_ViewBinding<T extends SingleConferenceActivity> implements Unbinder {
  protected T target;

  private View startVideoView;

  @UiThread
  public SingleConferenceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is absent or the view is not of
    // the given type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.financialPlannerUsernameTv = Utils.findRequiredViewAsType(source, R.id.tv_single_conference_conference_financial_planner_username, "field 'financialPlannerUsernameTv'", TextView.class);
    target.financialPlannerAvatarIv = Utils.findRequiredViewAsType(source, R.id.civ_single_conference_financial_planner_avatar, "field 'financialPlannerAvatarIv'", ImageView.class);
    target.clientUsernameTv = Utils.findRequiredViewAsType(source, R.id.tv_single_conference_client_username, "field 'clientUsernameTv'", TextView.class);
    target.clientAvatarIv = Utils.findRequiredViewAsType(source, R.id.civ_single_conference_client_avatar, "field 'clientAvatarIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_single_conference_start_video, "method 'startVideo'");
    // Kept so that unbind can remove the click listener later.
    startVideoView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls startVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.financialPlannerUsernameTv = null;
    target.financialPlannerAvatarIv = null;
    target.clientUsernameTv = null;
    target.clientAvatarIv = null;

    startVideoView.setOnClickListener(null);
    startVideoView = null;

    // Clearing target is what marks the binding as released.
    this.target = null;
  }
}
