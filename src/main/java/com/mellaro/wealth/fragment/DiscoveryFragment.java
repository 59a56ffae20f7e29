/*
 * Shows three child pages (investment, taste and vision) in a swipeable pager with a fixed tab
 * strip on top. It also registers itself as the click listener of the fragment returned by
 * FragmentFactory.getFragment(0). That fragment's investment or vision button then selects the
 * first or the third tab here.
 */
package com.mellaro.wealth.fragment;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellaro.wealth.R;
import com.mellaro.wealth.adapter.CommonPagerAdapter;
import com.mellaro.wealth.base.BaseFragment;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.factory.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment implements MellaroFragment.InvestVisionClickListener {

    /**
     * Tab titles, in the same order the fragments are added below, so tab 0 is the investment page
     * and tab 2 is the vision page, which onInvestVisionClick relies on.
     */
    private final String[] titles = {"投资", "品味", "视野"};
    private List<BaseFragment> fragments;
    private CommonPagerAdapter mPagerAdapter;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.info_viewpager)
    public ViewPager info_viewpager;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initAfterActivityCreated() {

        // The cast on the next call requires FragmentFactory.getFragment(0) to be a
        // MellaroFragment, otherwise it throws ClassCastException.
        fragments = new ArrayList<>();

        ((MellaroFragment) FragmentFactory.getFragment(0)).setInvestVisionClickListener(this);//给探索页面的投资、视野按钮设置点击事件

        VisionFragment horizonFragment = new VisionFragment();
        InvestFragment investFragment = new InvestFragment();
        TasteFragment tasteFragment = new TasteFragment();

        // Pager position follows the order of these add calls, not the order the fragments were
        // created in, so the vision fragment is created first but sits at position 2.
        fragments.add(investFragment);
        fragments.add(tasteFragment);
        fragments.add(horizonFragment);

        mPagerAdapter = new CommonPagerAdapter(getChildFragmentManager());//必须嵌套子fragment集合

        mPagerAdapter.setTitles(titles);
        mPagerAdapter.setFragments(fragments);
        info_viewpager.setAdapter(mPagerAdapter);

        // Called after setAdapter so the tab strip can build one tab per adapter page. From then
        // on the selected tab and the current pager page stay in sync in both directions.
        tab_layout.setupWithViewPager(info_viewpager);

        tab_layout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //设置点击首页洞察按钮变化
    @Override
    public void onInvestVisionClick(String position) {
        // Any other value leaves the current tab unchanged. The tabs only exist after
        // initAfterActivityCreated has run, and a null position throws NullPointerException in a
        // string switch.
        switch (position) {
            case Constants.INVEST_PAGE:
                tab_layout.getTabAt(0).select();
                break;
            case Constants.VISION_PAGE:
                tab_layout.getTabAt(2).select();
                break;
        }
    }
}
