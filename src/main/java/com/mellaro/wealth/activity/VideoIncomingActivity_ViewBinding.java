/*
 * Binds the incoming-call layout to VideoIncomingActivity: two required views fill its avatar and
 * name fields, and the cancel and accept buttons get debounced listeners calling the methods of
 * the same names. Those two buttons are kept here so unbind can detach them; unbind then nulls the
 * fields and target, and throws if called again.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoIncomingActivity_ViewBinding<T extends VideoIncomingActivity> implements Unbinder {
  protected T target;

  private View incomingCancelView;

  private View incomingAcceptView;

  @UiThread
  public VideoIncomingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.avatarCiv = Utils.findRequiredViewAsType(source, R.id.incoming_avatar, "field 'avatarCiv'", CircleImageView.class);
    target.incomingName = Utils.findRequiredViewAsType(source, R.id.incoming_name, "field 'incomingName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.incoming_cancel, "method 'cancel'");
    incomingCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.incoming_accept, "method 'accept'");
    incomingAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarCiv = null;
    target.incomingName = null;

    // Clearing these listeners drops their captured reference to the activity before the button
    // references are released.
    incomingCancelView.setOnClickListener(null);
    incomingCancelView = null;
    incomingAcceptView.setOnClickListener(null);
    incomingAcceptView = null;

    this.target = null;
  }
}
