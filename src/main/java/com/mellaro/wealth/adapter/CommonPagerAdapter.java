/*
 * Pager adapter over a list of fragments and a parallel array of titles, both passed in through
 * setters after construction. Position i maps to fragments.get(i) and titles[i].
 */
package com.mellaro.wealth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mellaro.wealth.base.BaseFragment;

import java.util.List;

/**
 * ViewPager的Fragment适配器, 标题与Fragment按位置对应
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<BaseFragment> fragments;

    public CommonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the adapter can be attached before setFragments.
        // titles needs at least as many entries as fragments, or getPageTitle throws.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
