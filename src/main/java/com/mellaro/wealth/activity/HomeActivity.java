/*
 * Hosts four tab fragments in one content container and switches among them from a bottom bar,
 * keeping icons, label colours and toolbar in step with the selected tab. initData builds the four
 * fragments through FragmentFactory, adds discovery, then shows tab 0. Bar clicks go through
 * onClick, which switches tabs only when SessionManager reports a login and otherwise opens
 * RegisterActivity. changeTab is the single path for a switch: it swaps the visible fragment,
 * recolours the bar and sets the toolbar, in that order. mFragments and mCurrentFragment are the
 * shared state that lets switchFragment hide every other tab.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.BaseFragment;
import com.mellaro.wealth.factory.FragmentFactory;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-tab host. Tab positions 0 to 3 are mellaro, discovery, wealth and mine, and the same
 * numbers are used by FragmentFactory.getFragment, switchTab and changeToolbar.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private static final int FIRSTFRAGMENT = 0;
    private static final String TAG = "HomeActivity";
    @BindView(R.id.imgbtn_wealth)
    ImageButton imgBtn_wealth;
    @BindView(R.id.imgbtn_discovery)
    ImageButton imgBtn_discovery;
    @BindView(R.id.imgbtn_mine)
    ImageButton imgBtn_mine;
    @BindView(R.id.imgbtn_mellaro)
    ImageButton imgBtn_mellaro;
    @BindView(R.id.ll_wealth)
    LinearLayout ll_wealth;
    @BindView(R.id.ll_discovery)
    LinearLayout ll_discovery;
    @BindView(R.id.ll_mine)
    LinearLayout ll_mine;
    @BindView(R.id.ll_mellaro)
    LinearLayout ll_mellaro;
    @BindView(R.id.tv_mellaro)
    TextView tv_mellaro;
    @BindView(R.id.tv_discovery)
    TextView tv_discovery;
    @BindView(R.id.tv_wealth)
    TextView tv_wealth;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    private BaseFragment mWealthFragment;
    private BaseFragment mMineFragment;
    private BaseFragment mMellaroFragment;
    public BaseFragment mDiscoveryFragment;
    /**
     * Holds every fragment added through addFragment; switchFragment hides each of these before
     * showing its target, so a fragment added to the container by any other route would not be
     * hidden on later switches.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Null until the first changeTab, so the first switch always proceeds.
     */
    private BaseFragment mCurrentFragment;
    private FragmentManager mFragmentManager;
    /**
     * 从推送进来的标志位
     */
    private boolean pushMessage = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_home);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void initData() {
        // 如果是自动登录，更新数据
        Intent intent = getIntent();
        if (intent != null) {
            pushMessage = intent.getBooleanExtra("pushMessage", false);
        }

        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("myscheme://com.myhost.push/push_detail?message=what"));
        intent.putExtra("pushMessage", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String uri = intent.toUri(Intent.URI_INTENT_SCHEME);

        // The first branch runs when logged in or when the stored flag is false. Only when logged
        // out with the flag true is requestUpdateData called with false, and the flag is then
        // written false so later launches take the first branch.
        if (SessionManager.isLoggedIn() || !SPUtils.getBoolean("isFirstUpdateHome")) {
            CommonUtil.requestUpdateData(HomeActivity.this, true);
        } else {
            CommonUtil.requestUpdateData(HomeActivity.this, false);
            SPUtils.putBoolean("isFirstUpdateHome", false);
        }

        // start change toolbar menu
        changeToolbar(0);
        // Clearing the built-in title before setSupportActionBar leaves only toolbarTitle's text
        // showing.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        mFragmentManager = getSupportFragmentManager();
        mMellaroFragment = FragmentFactory.getFragment(0);
        mDiscoveryFragment = FragmentFactory.getFragment(1);
        mWealthFragment = FragmentFactory.getFragment(2);
        mMineFragment = FragmentFactory.getFragment(3);
        // Discovery is added before any tab is chosen. changeTab then adds the mellaro fragment,
        // so mFragments holds discovery then mellaro, and the hide-all pass hides discovery while
        // showing mellaro. Wealth and mine are added only on their first selection.
        addFragment(mDiscoveryFragment);

        changeTab(mMellaroFragment, 0);

        /*
         * 点击消息，进入消息中心
         */
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item opens the message screen because the item is not inspected;
                // returning false reports the click as not consumed.
                ActivityHelper.goMessageActivity(HomeActivity.this);
                return false;
            }
        });

    }

    /**
     * Only position 3 shows the toolbar, titled with the center string. Positions 0 to 2 hide it,
     * and any other value leaves it unchanged.
     */
    private void changeToolbar(int position) {
        switch (position) {
            case 0:
                toolbar.setVisibility(View.GONE);
                break;
            case 1:
                toolbar.setVisibility(View.GONE);
                break;
            case 2:
                toolbar.setVisibility(View.GONE);
                break;
            case 3:
                toolbar.setVisibility(View.VISIBLE);
                toolbarTitle.setText(R.string.center);
                break;
        }
    }

    /*
     * 创建Toolbar菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated onto the toolbar itself rather than into the passed-in menu, and
        // menu_basic then gets the new-message icon.
        toolbar.inflateMenu(R.menu.toolbar_menu);
        toolbar.getMenu().findItem(R.id.menu_basic).setIcon(R.mipmap.new_message);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The isAdded check keeps the same instance from being added twice; the fragment is recorded
     * in mFragments only when this call adds it.
     */
    private void addFragment(BaseFragment fragment) {
        if (!fragment.isAdded()) {
            mFragmentManager.beginTransaction().add(R.id.fl_content, fragment, fragment.getClass().getSimpleName()).commit();
            mFragments.add(fragment); // 将添加的fragment加入集合
        }
    }

    /**
     * Does nothing when the target is already current. Otherwise one transaction hides every
     * recorded fragment, the target included, and then shows the target, so the target is the only
     * recorded fragment left visible after commit.
     */
    public void switchFragment(BaseFragment to) {
        if (mCurrentFragment != to) { // 如果上一个显示的fragment不等于正要显示的fragment
            if (!to.isAdded()) { // 如果这个正要显示的fragment没有被添加，那么添加这个fragment
                addFragment(to);
            }
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (Fragment fragment : mFragments) { // 遍历所有的fragment，将它们都隐藏起来
                transaction = transaction.hide(fragment);
            }
            // 将需要显示的fragment显示出来，并提交，并记录当前fragment
            transaction.show(to).commit();
            mCurrentFragment = to;
        }
    }

    /**
     * 改变当前tab状态，图标与文字颜色动态变化
     *
     * @param position
     */
    private void switchTab(int position) {
        // Resetting first means only the selected tab keeps the highlight; a position outside 0 to
        // 3 leaves every tab plain.
        resetTabs(); /* 重置颜色 */
        switch (position) {
            case 0:
                imgBtn_mellaro.setImageResource(R.mipmap.home_click);
                tv_mellaro.setTextColor(getResources().getColor(R.color.golden_light));
                break;
            case 1:
                imgBtn_discovery.setImageResource(R.mipmap.faxian_click);
                tv_discovery.setTextColor(getResources().getColor(R.color.golden_light));
                break;
            case 2:
                imgBtn_wealth.setImageResource(R.mipmap.caifu_click);
                tv_wealth.setTextColor(getResources().getColor(R.color.golden_light));
                break;
            case 3:
                imgBtn_mine.setImageResource(R.mipmap.wode_click);
                tv_mine.setTextColor(getResources().getColor(R.color.golden_light));
                break;
        }
    }

    /**
     * 把所有tab置位初始化颜色
     */
    private void resetTabs() {
        imgBtn_mellaro.setImageResource(R.mipmap.home);
        imgBtn_discovery.setImageResource(R.mipmap.faxian);
        imgBtn_wealth.setImageResource(R.mipmap.caifu);
        imgBtn_mine.setImageResource(R.mipmap.wode);
        // 设置tv颜色
        int color = getResources().getColor(R.color.bottom_font_color);
        tv_mellaro.setTextColor(color);
        tv_discovery.setTextColor(color);
        tv_wealth.setTextColor(color);
        tv_mine.setTextColor(color);
    }

    @Override
    public void initListener() {
        ll_mellaro.setOnClickListener(this);
        ll_discovery.setOnClickListener(this);
        ll_wealth.setOnClickListener(this);
        ll_mine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When logged out, no tab switch happens at all; every tab tap opens RegisterActivity
        // instead.
        if (isLogin()) {
            switch (v.getId()) {
                case R.id.ll_mellaro:
                    changeTab(mMellaroFragment, 0);
                    break;
                case R.id.ll_discovery:
                    changeTab(mDiscoveryFragment, 1);
                    break;
                case R.id.ll_wealth:
                    changeTab(mWealthFragment, 2);
                    break;
                case R.id.ll_mine:
                    changeTab(mMineFragment, 3);
                    break;
            }
        } else {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Fragment, highlight and toolbar all follow the position, so the fragment passed in must
     * match it. For example, changeTab(mMineFragment, 3) shows the mine fragment, highlights the
     * mine icon and label, and makes the toolbar visible with its title.
     */
    public void changeTab(BaseFragment baseFragment, int position) {
        switchFragment(baseFragment);
        switchTab(position);
        changeToolbar(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断是否登陆，从SessionManager中取值
     *
     * @return 已经登陆：true
     */
    public boolean isLogin() {
        return SessionManager.isLoggedIn();
    }
}
