/*
 * Shows the companies linked to one customer in a list, fetched once when the screen opens.
 * initData reads custId from the launching intent and sets up a toolbar whose back icon finishes
 * the activity. It then calls requestData, which sends app_1107 with custId and fills the ListView
 * from the reply. companyList and mAdapter are replaced on each successful reply.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.adapter.CompanyAdapter;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.model.Company;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class InvestorCompanyActivity extends BaseActivity {
    /**
     * Null when the launching intent lacks the extra, and that null is put into the request map
     * unchanged.
     */
    private String custId;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.investor_company_lv)
    ListView listView;
    private List<Company> companyList;
    private CompanyAdapter mAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_investor_company);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            custId = intent.getStringExtra("custId");
        }
        mToolbarTitle.setText("作为实际投资人所代表的公司");
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestData();
    }

    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("custId", custId);
        // The subscriber callbacks drive every UI change. onCompleted does nothing, and a failure
        // only shows a network-error toast, leaving the list as it was.
        RetrofitClient.getInstance(this, "https://app.example/WEALTH_APP/V1/app/v115/").createBaseApi()
                .get("app_1107", params, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToastReosurce(R.string.network_is_error);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only responses accepted by commonStateCode reach the switch, and inside
                        // it only "200" is handled; other states change nothing here.
                        if (WealthApplication.commonStateCode(response.getState())) {
                            switch (response.getState()) {
                                case "200":
                                    // The data is serialised back to JSON text and reparsed as a
                                    // Company list. The same text is compared with "[]" to detect
                                    // an empty array. In that case companyList becomes empty, the
                                    // no-more-data toast shows, and no new adapter is set.
                                    String result = JSON.toJSONString(response.getData());
                                    companyList = JSON.parseArray(result, Company.class);
                                    if ("[]".equals(result)) {
                                        UIUtils.showToastReosurce(R.string.no_more_data);
                                    } else {
                                        mAdapter = new CompanyAdapter(companyList);
                                        listView.setAdapter(mAdapter);
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void initListener() {
    }
}
