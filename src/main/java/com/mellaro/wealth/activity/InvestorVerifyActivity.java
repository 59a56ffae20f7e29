/*
 * Qualified-investor verification screen with two buttons: one opens a dialog for reaching
 * customer service by phone, the other closes the screen. initData sets the toolbar title and a
 * back icon that finishes the activity. The dialog is built fresh on each tap of the vertify
 * button.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.widget.CommonDialog;

public class InvestorVerifyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    private CommonDialog mDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_investor_verify);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbar.inflateMenu(R.menu.toolbar_menu);
        // Clearing the icon and title of menu_basic leaves the shared toolbar menu showing nothing
        // on this screen.
        toolbar.getMenu().findItem(R.id.menu_basic).setIcon(null).setTitle(null);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        toolbarTitle.setText(R.string.qualified_investor_approve);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.huitui);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.vertify)
    public void vertify() {
        // Both button listeners dismiss through the mDialog field, which at that point refers to
        // the dialog built here.
        mDialog = new CommonDialog(this);
        mDialog.setTitle("联系客服完成合格投资者认定");
        mDialog.setMessage("客服热线400 123 4567");
        mDialog.setYesOnclickListener("联系客服", new CommonDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The number is dialled before the dialog is dismissed, and it is passed without
                // the spacing used in the message text.
                CommonUtil.callPhone(InvestorVerifyActivity.this, "4001234567");
                mDialog.dismiss();
            }
        });
        mDialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Declining simply closes the screen, with no dialog and no state change.
     */
    @OnClick(R.id.no_vertify)
    public void noVertify() {
        finish();
    }

    @Override
    public void initListener() {

    }
}
