/*
 * Displays a title and a body text handed over in Intent extras, in a plain TextView under a
 * toolbar whose back arrow finishes the screen.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;

public class RiskRevealActivity extends BaseActivity{
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.tv_risk_reveal_content)
    public TextView tv_content;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_risk_reveal);

    }

    @Override
    public void initData() {
        Intent riskRevealIntent = getIntent();
        // Both keys are ProductDetailActivity's constants, so the launcher must put its values
        // under exactly those keys; a missing one shows as empty text.
        String title = riskRevealIntent.getStringExtra(ProductDetailActivity.PRODUCT_TREVEAL_H5_TITLE);
        String content = riskRevealIntent.getStringExtra(ProductDetailActivity.PRODUCT_TREVEAL_H5_CONTENT);

        mToolbarTitle.setText(title);
        // An empty Toolbar title stops the action bar from drawing the activity label, leaving
        // toolbar_title as the only heading.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);

        tv_content.setText(content);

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
