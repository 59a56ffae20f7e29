/*
 * Splits fragment setup into two hooks. Subclasses build and return their view in initView when
 * the framework asks for it, and do any further work in initAfterActivityCreated, which runs only
 * after the host activity has finished its onCreate.
 */
package com.mellaro.wealth.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAfterActivityCreated();
    }

    protected abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void initAfterActivityCreated();
}
