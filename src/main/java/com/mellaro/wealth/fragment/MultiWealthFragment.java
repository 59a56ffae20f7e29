/*
 * Builds a tabbed wealth page whose tabs depend on saved flags. initView keeps the tab bar and
 * pager, and initAfterActivityCreated needs both already set: it reads three boolean preferences,
 * builds matching titles and pages, and hands them to a pager adapter that the tab bar then
 * mirrors.
 */
package com.mellaro.wealth.fragment;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mellaro.wealth.R;
import com.mellaro.wealth.adapter.CommonPagerAdapter;
import com.mellaro.wealth.base.BaseFragment;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 有两种或以上财富时的财富页: 家庭 / 机构 / 个人, 每种一个标签页
 */
public class MultiWealthFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_multi_wealth, container, false);
        tabLayout = view.findViewById(R.id.wealth_tab_layout);
        viewPager = view.findViewById(R.id.wealth_viewpager);
        return view;
    }

    @Override
    protected void initAfterActivityCreated() {
        // titles and fragments grow in step, so index i of one always matches index i of the
        // other; with only the org and personal flags set, org is tab 0 and personal is tab 1.
        List<String> titles = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();
        // Same flags, and the same order, as FragmentFactory uses to choose this page.
        if (SPUtils.getBoolean(Constants.HAVE_FAMILY_WEALTH)) {
            titles.add(getString(R.string.family_wealth));
            fragments.add(new FamilyWealthFragment());
        }
        if (SPUtils.getBoolean(Constants.HAVE_ORG_WEALTH)) {
            titles.add(getString(R.string.org_wealth));
            fragments.add(new OrgWealthFragment());
        }
        if (SPUtils.getBoolean(Constants.ORDER)) {
            titles.add(getString(R.string.personal_wealth));
            fragments.add(new PersonalWealthFragment());
        }

        // The child fragment manager makes the tab fragments children of this one, so they follow
        // its lifecycle.
        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        pagerAdapter.setTitles(titles.toArray(new String[titles.size()]));
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager builds the tabs from the adapter's page titles, so it must follow
        // setAdapter; MODE_FIXED spreads the tabs across the width instead of scrolling.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
