/*
 * Shows a screen whose toolbar title, small title and body text all come from string extras of the
 * launching Intent. Nothing is loaded or saved, and the back arrow only finishes the activity.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;

/**
 * 风险等级未匹配 Activity
 */
public class RiskLevelNotMatchActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.risk_level_not_match_content_tv)
    TextView riskLevelNotMatchTv;
    @BindView(R.id.risk_level_not_match_small_title_tv)
    public TextView smallTitleTv;
    /**
     * These stay null if the Intent is null or lacks a key, and TextView.setText shows null as
     * empty text, so a missing extra leaves its line blank.
     */
    private String title;
    private String smallTitle;
    private String desc;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_risk_level_not_match);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            desc = intent.getStringExtra("desc");
            title = intent.getStringExtra("title");
            smallTitle = intent.getStringExtra("small_title");
        }

        mToolbarTitle.setText(title);
        // Clearing the Toolbar's own title before it becomes the action bar keeps the activity
        // label from showing beside the centred toolbar_title text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        riskLevelNotMatchTv.setText(desc);
        smallTitleTv.setText(smallTitle);

        mToolbar.setNavigationIcon(R.mipmap.huitui);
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
