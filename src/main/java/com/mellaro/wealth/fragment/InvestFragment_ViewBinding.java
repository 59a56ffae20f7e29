/*
 * Binds an InvestFragment's views to its fields from a given root view and sends clicks on
 * network_rl, through a DebouncingOnClickListener, to the fragment's noNetwork. unbind later
 * clears those fields and the listener, and it can succeed only once per binding because it clears
 * target.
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

public class InvestFragment_ViewBinding<T extends InvestFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same view after target.networkRl
     * has already been set to null.
     */
    private View networkRlView;

    @UiThread
    public InvestFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
        target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
        // Looked up as a plain View first because it serves both the field cast and the click
        // listener. The description names both, for the error raised when the id is missing from
        // source.
        View view = Utils.findRequiredView(source, R.id.network_rl, "field 'networkRl' and method 'noNetwork'");
        target.networkRl = Utils.castView(view, R.id.network_rl, "field 'networkRl'", RelativeLayout.class);
        this.networkRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noNetwork(p0);
            }
        });
        target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.emptyRl = null;
        target.networkRl = null;
        target.contentRl = null;
        target.swipeToLoadLayout = null;

        this.networkRlView.setOnClickListener(null);
        this.networkRlView = null;

        this.target = null;
    }
}
