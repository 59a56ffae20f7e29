/*
 * Shows a customer's profile, looked up by the phone number passed in the launching intent under
 * "custPhone". initData reads that number once and keeps a masked copy for display. Every onResume
 * asks the server again, so the views refresh after returning from the edit screen opened from the
 * toolbar menu. A "200" reply becomes a CustJson, and initItem fills the views from it. Tapping
 * the phone opens a dialog that dials the raw number. The trade-record, company and
 * investor-verification rows open other screens with the loaded ids, or ask for the profile again
 * while none is loaded.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.model.CustJson;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;
import com.mellaro.wealth.widget.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * @Description 客户信息
 */
public class CustInfoActivity extends BaseActivity {

    //自定义toolbar
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.card_type_tv)
    TextView cardTypeTv;
    @BindView(R.id.idNo_tv)
    TextView idNoTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.recipient_address_tv)
    TextView addressTv;
    @BindView(R.id.trade_record_tv)
    TextView tradeRecordTv;
    /**
     * Null until a "200" reply is parsed; the row click handlers use it to tell whether the ids
     * are loaded.
     */
    private CustJson custJson;
    /**
     * Extra key for the phone number: it is read from the incoming intent and also passed on to
     * UpdateCustomerInfoActivity.
     */
    public static final String CUSTPHONE = "custPhone";
    public static final String CUST_ID = "cust_id";
    public static final String CUSTID = "custId"; //客戶id
    public static final String USERID = "userId"; //制定人id
    public static final String SALESID = "salesId"; //销售人id
    private String custId;
    private String userId;
    private String saleId;
    private String custPhone;
    /**
     * Masked copy of custPhone for the screen and the dialog; the raw number is used only for the
     * request and for dialing.
     */
    private String hidePhone;
    private String custName;
    /**
     * Kept in a field so its button listeners can dismiss it; each phone tap builds a new one.
     */
    private CommonDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_cust_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.customer_info);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only menu_basic acts, but true is returned for every item, so any click counts
                // as handled.
                switch (menuItem.getItemId()) {
                    case R.id.menu_basic:
                        // The edit screen gets only the phone number; when it closes, onResume
                        // reloads the profile.
                        Intent intent = new Intent(CustInfoActivity.this, UpdateCustomerInfoActivity.class);
                        intent.putExtra(CUSTPHONE, custPhone);
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });
        // Underline is added to the paint's flags, keeping anti-aliasing and the others.
        phoneTv.getPaint().setFlags(phoneTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        custPhone = getIntent().getStringExtra(CUSTPHONE);
        hidePhone = StringUtil.hideInfo(custPhone, Constants.HIDE_MOBILE);
    }

    /**
     * Copies the ids used by the click handlers. Before a load succeeds they are null, and a tap
     * asks the profile again instead.
     */
    public void initItem() {
        if (custJson != null) {
            custId = custJson.getCustId();
            userId = custJson.getUserId();
            saleId = custJson.getSalesId();
            custName = custJson.getCustName();
            nameTv.setText(custJson.getCustName());
            // The phone shown is the masked number from the intent, not a number from the reply.
            phoneTv.setText(hidePhone);
            genderTv.setText(custJson.getCustSex());
            cardTypeTv.setText(custJson.getCertificateTypeDesc());
            idNoTv.setText(custJson.getCertificate());
            birthdayTv.setText(custJson.getBirthday());
            addressTv.setText(custJson.getAddress());
            tradeRecordTv.setText(custJson.getTradingRecord());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the toolbar itself, and the menu_basic item is retitled as the
        // edit action.
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.update_info);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on the first show and on every return to this screen.
        getCustInfo();
    }

    public void getCustInfo() {
        Map<String, String> params = new HashMap<>();
        // The phone number is the only query parameter.
        params.put("custPhone", custPhone);
        RetrofitClient client = RetrofitClient.getInstance(CustInfoActivity.this,
                "https://api.wealthapp.example/WEALTH_APP/V1/app/v115/");
        client.createBaseApi().get("app_1113", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            // Errors show the network toast and the fields keep their last values.
            @Override
            public void onError(Throwable e) {
                UIUtils.showToastReosurce(R.string.network_is_error);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Views change only when WealthApplication.commonStateCode accepts the state and
                // that state is "200"; otherwise the screen keeps what it shows.
                if (WealthApplication.commonStateCode(baseResponse.getState())) {
                    switch (baseResponse.getState()) {
                        case "200":
                            //将数据转换为json串，再将json封装为对象
                            String json = JSON.toJSONString(baseResponse.getData());
                            custJson = JSON.parseObject(json, CustJson.class);
                            initItem();
                            break;
                    }
                }
            }
        });
    }

    @OnClick(R.id.phone_tv)
    public void phoneCall() {
        // No dialog opens when no phone number was passed in.
        if (!StringUtil.isBlank(custPhone)) {
            dialog = new CommonDialog(CustInfoActivity.this);
            dialog.setMessage("拨打客户" + custName + "\n" + hidePhone);
            dialog.setYesOnclickListener("联系TA", new CommonDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    // Dials the unmasked number, then closes the dialog.
                    CommonUtil.callPhone(CustInfoActivity.this, custPhone);
                    dialog.dismiss();
                }
            });
            dialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @OnClick(R.id.trade_record)
    public void toTradeRecord() {
        // custId is null if the profile has not loaded yet; the tap then asks it again.
        if (custJson == null) {
            getCustInfo();
            return;
        }
        ActivityHelper.goBargainRecordActivity(this, custId);
    }

    @OnClick(R.id.company)
    public void toCompany() {
        if (custJson == null) {
            getCustInfo();
            return;
        }
        // Same guard as toTradeRecord; the company screen gets the loaded customer id.
        ActivityHelper.goInvestorCompanyActivity(this, custId);
    }

    /**
     * 投资认证
     */
    @OnClick(R.id.investor_verify)
    public void investorVerify() {
        if (custJson == null) {
            getCustInfo();
            return;
        }
        // Passes the sales id, customer id, raw phone and user id, in the order
        // goInvestorVerifyDetailsH5Activity takes them.
        ActivityHelper.goInvestorVerifyDetailsH5Activity(this, saleId, custId, custPhone, userId);
    }


    @Override
    public void initListener() {

    }
}
