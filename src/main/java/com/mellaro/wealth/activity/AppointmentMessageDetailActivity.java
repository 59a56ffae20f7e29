/*
 * Shows one appointment message, with the title in the toolbar and a small title and body text
 * below, all taken from the launching intent. Its button opens the appointment management screen
 * for the product carried in that intent.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.model.Product;

public class AppointmentMessageDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.appointment_message_detail_content_tv)
    TextView appointmentContentTv;

    @BindView(R.id.appointment_message_detail_small_title_tv)
    TextView appointmentSmallTitleTv;

    private String title;

    private String desc;

    private String smallTitle;

    private String productId;

    private Product product;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_appointment_message_detail);
    }

    @Override
    public void initData() {
        Intent intent = this.getIntent();
        // Each extra may be absent, and the matching text view then shows nothing.
        if (intent != null) {
           desc = intent.getStringExtra("desc");
            title = intent.getStringExtra("title");
            smallTitle = intent.getStringExtra("small_title");
            productId = intent.getStringExtra("productId");
            product = (Product) intent.getSerializableExtra("product");
        }

        mToolbarTitle.setText(title);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        appointmentContentTv.setText(desc);
        appointmentSmallTitleTv.setText(smallTitle);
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



    @OnClick(R.id.appointment_message_detail_go_btn)
    public void go(View view) {
        // The id comes from the "productId" extra, while the type description and name come from
        // the Product object, so both extras must describe the same product.
        ActivityHelper.goAppointmentManageActivity(AppointmentMessageDetailActivity.this, productId, product.getProductTypeDesc(), product.getProductName(), product);
    }
}
