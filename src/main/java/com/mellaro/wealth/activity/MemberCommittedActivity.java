/*
 * Shows the family page, with a back icon that finishes the activity and a contact button. The
 * button opens a dialog naming the customer's dedicated service agent, and that dialog can start
 * the phone dialer with the agent's number.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.model.CustJson;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.widget.CommonDialog;

public class MemberCommittedActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_member_commited);
        // initData reads the bound toolbar fields, so it relies on this binding having already
        // run.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.my_family);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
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

    @OnClick(R.id.contact_service)
    public void contactService(){
        // the dedicated planner from cust_json, as in MyFamilyActivity
        final CustJson custJson = JSON.parseObject(SPUtils.getString("cust_json"), CustJson.class);
        final CommonDialog cDialog= new CommonDialog(this);
        cDialog.setTitle("联系您的专属客服");
        // The message is the agent's name and phone number joined by a single space.
        cDialog.setMessage(custJson.getSalesName() + " " + custJson.getSalesPhone());
        cDialog.setYesOnclickListener("联系TA", new CommonDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + custJson.getSalesPhone())));
                cDialog.dismiss();
            }
        });
        // Both buttons dismiss the dialog; only the yes button also leaves for the dialer.
        cDialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                cDialog.dismiss();
            }
        });
        cDialog.show();
    }
}
