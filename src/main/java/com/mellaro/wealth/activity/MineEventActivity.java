/*
 * Sets up the event screen's toolbar with a title and a back icon that finishes the activity.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;

public class MineEventActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    /**
     * Bound from the layout, but this class gives it no layout manager or adapter.
     */
    @BindView(R.id.mine_event_recyclerview)
    public RecyclerView recyclerView;



    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_event);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.mine_event_str);
        // The toolbar's own title is blanked so the screen title appears only once, in
        // toolbar_title.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        // Tapping the navigation icon finishes this activity; no other listeners are registered,
        // since initListener is empty.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initListener() {

    }
}
