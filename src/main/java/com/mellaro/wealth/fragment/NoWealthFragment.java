/*
 * Shows a fixed page for a user with no wealth: it only inflates a static layout, and its
 * post-creation hook is empty since nothing needs loading.
 */
package com.mellaro.wealth.fragment;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseFragment;

/**
 * 还没有任何财富时的财富页
 */
public class NoWealthFragment extends BaseFragment {

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_no_wealth, container, false);
    }

    @Override
    protected void initAfterActivityCreated() {
    }
}
