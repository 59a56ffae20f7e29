/*
 * Shows the user's family state and, when there is a family, its members. The state code stored
 * under "family_ui" picks in initFamilyUi which panel to show, and in onCreateOptionsMenu whether
 * the add-member menu appears. getMembers loads the members for the logged-in phone on each resume
 * and pull-to-refresh. The adapter binds each member and, for status "1", offers a confirmed
 * removal request that drops the member from the local list on success. The application panels
 * open a dialog for dialling the planner taken from stored "cust_json", and the create button
 * starts the create-family screen, whose result code can finish this one.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.model.CustJson;
import com.mellaro.wealth.model.FamilyJson;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.UIUtils;
import com.mellaro.wealth.widget.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class MyFamilyActivity extends BaseActivity implements OnRefreshListener{
    @BindView(R.id.family_application_commit)
    RelativeLayout familyApplyRL;
    @BindView(R.id.application_failure)
    RelativeLayout applicationFailureRL;
    @BindView(R.id.no_family)
    RelativeLayout noFamilyRl;
    @BindView(R.id.family_member)
    RelativeLayout familyMemberRl;
    @BindView(R.id.swipe_target)
    ListView familyMember;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    /**
     * Read from preferences once in initView and not read again on resume, so the panels and the
     * menu keep the state found at start.
     */
    private String familyUi;
    /**
     * This field and the next are filled from the stored customer JSON each time contactService
     * runs, and feed the dialog text and the dial number.
     */
    private String plannerName;
    private String plannerMobile;
    /**
     * Replaced by each successful load and edited in place on removal; the adapter reads it
     * through the field.
     */
    private List<FamilyJson> memberList = new ArrayList<>();
    private FamilyAdapter adapter = new FamilyAdapter();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_family);
        ButterKnife.bind(this);
        // Has to be read before initFamilyUi, which switches on it.
        familyUi = SPUtils.getString("family_ui");
        initFamilyUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMembers();
    }

    public void initFamilyUi() {
        // Example: "1" shows the pending panel, "0" the failure panel, "4" the member list; a
        // missing value shows the no-family panel as "3" does, and any other code shows none. This
        // method only turns panels on.
        if (familyUi != null) {
            switch (familyUi) {
                case "3":
                    noFamilyRl.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    familyApplyRL.setVisibility(View.VISIBLE);
                    break;
                case "0":
                    applicationFailureRL.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    familyMemberRl.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            noFamilyRl.setVisibility(View.VISIBLE);
        }
    }

    public void getMembers() {
        Map<String, String> params = new HashMap<String, String>();
        // The stored login name is sent as the customer phone.
        String phone = SPUtils.getString("login_name");
        params.put("custPhone", phone);
        RetrofitClient.getInstance(this, "https://api.wealth.example/APP/V1/app/v115/").createBaseApi().get("app_1111", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse response) {
                if (WealthApplication.commonStateCode(response.getState())) {
                    switch (response.getState()) {
                        case "200":
                            String jsonStr = JSON.toJSONString(response.getData());
                            // getCount treats a null list as zero rows.
                            memberList = JSONArray.parseArray(jsonStr, FamilyJson.class);
                            // Setting the adapter again and then notifying redraws the rows from
                            // the new list.
                            familyMember.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            break;
                            default:
                                break;
                    }
                }

            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add-member menu exists only in state "4"; returning false otherwise means no options
        // menu is shown.
        if ("4".equals(familyUi)) {
            mToolbar.inflateMenu(R.menu.toolbar_menu);
            mToolbar.getMenu().findItem(R.id.menu_basic).setIcon(R.mipmap.tianjiajiazu);
            return super.onCreateOptionsMenu(menu);
        } else {
            return false;
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        //设置toolbar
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
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        Intent intent = new Intent(MyFamilyActivity.this, AddMemberActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Only pull-to-refresh is wired here; this list has no load-more.
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    @OnClick(R.id.family_application_commit)
    public void contactServiceBtn() {
        // Acts only while the pending-application panel is the one shown.
        if (familyApplyRL.getVisibility() == View.VISIBLE) {
            contactService();
        }
    }

    @OnClick(R.id.application_failure)
    public void contactServiceAfterFailure() {
        if (applicationFailureRL.getVisibility() == View.VISIBLE) {
            contactService();
        }
    }

    public void contactService() {
        String custJsonStr = SPUtils.getString("cust_json");
        // Without stored customer JSON the planner fields keep their earlier values, which are
        // null the first time.
        if (custJsonStr != null) {
            CustJson custJson = JSON.parseObject(custJsonStr, CustJson.class);
            plannerName = custJson.getSalesName();
            plannerMobile = custJson.getSalesPhone();
        }
        final CommonDialog cDialog = new CommonDialog(this);
        cDialog.setTitle("联系您的专属客服");
        cDialog.setMessage(plannerName + " " + plannerMobile);
        cDialog.setYesOnclickListener("联系TA", new CommonDialog.onYesOnclickListener() {

            @Override
            public void onYesClick() {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call, so no call permission is used here.
                Uri data = Uri.parse("tel:" + plannerMobile);
                Intent intent = new Intent(Intent.ACTION_DIAL, data);
                startActivity(intent);
                cDialog.dismiss();
            }
        });
        cDialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                cDialog.dismiss();
            }
        });
        cDialog.show();
    }

    @OnClick(R.id.create_family)
    public void toFamilyCreate() {
        Intent intent = new Intent(this, CreateFamilyActivity.class);
        // Request code 103 is passed with the create-family screen.
        startActivityForResult(intent, 103);
    }


    @Override
    public void onRefresh() {
        getMembers();
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes this screen when the child returns result code 103, whatever request code
        // started it.
        if(resultCode == 103){
            finish();
        }
    }

    class FamilyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return memberList == null ? 0 : memberList.size();
        }

        @Override
        public Object getItem(int position) {
            return memberList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_my_family, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.nameTv = convertView.findViewById(R.id.member_name);
                viewHolder.statusTv = convertView.findViewById(R.id.status_tv);
                viewHolder.actionIv = convertView.findViewById(R.id.action_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (memberList != null) {
                // Final so that the click listeners below capture this row's member.
                final FamilyJson familyJson = memberList.get(position);
                viewHolder.nameTv.setText(familyJson.getName());
                if (familyJson.getStatus() != null) {
                    // Status "1" rows get a remove icon, "2" rows show review text, and any other
                    // status leaves the recycled row's views as they were.
                    switch (familyJson.getStatus()) {
                        case "1":
                            viewHolder.statusTv.setVisibility(View.GONE);
                            viewHolder.actionIv.setVisibility(View.VISIBLE);
                            // A new listener is set on every bind, replacing the one left from the
                            // row's previous member.
                            viewHolder.actionIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final CommonDialog mDialog = new CommonDialog(MyFamilyActivity.this);
                                    // The title names the member twice and puts a line break
                                    // between its two sentences.
                                    String title = "将“" + familyJson.getName() + "”从您的家族中移除后" + "\n" + "您的家族财富将减去“" + familyJson.getName() + "”的资产";
                                    mDialog.setTitle(title);
                                    mDialog.setYesOnclickListener("确定移除", new CommonDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            // The dialog closes before the request goes out, so
                                            // the result is reported only by a toast.
                                            mDialog.dismiss();
                                            Map<String, String> params = new HashMap<String, String>();
                                            // Removal is by relation id, sent as a JSON body to
                                            // "app_1114" under a different version path from the
                                            // one used for loading.
                                            params.put("relId", familyJson.getRelaId());
                                            RequestBody jsonBody = JsonUtils.toJsonBody(params);
                                            RetrofitClient.getInstance(MyFamilyActivity.this, "https://api.wealth.example/APP/V1/app/v114/").createBaseApi().json("app_1114", jsonBody, new Subscriber<BaseResponse>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    UIUtils.showToastReosurce(R.string.remove_member_failure);
                                                }

                                                @Override
                                                public void onNext(BaseResponse response) {
                                                    // Unlike the load, this reply is not passed through
                                                    // commonStateCode; "900" and "400" show the same
                                                    // failure toast, and other codes show nothing.
                                                    switch (response.getState()){
                                                        case "900":
                                                            UIUtils.showToastReosurce(R.string.remove_member_failure);
                                                            break;
                                                        case "400"://关系删除不成功
                                                            UIUtils.showToastReosurce(R.string.remove_member_failure);
                                                            break;
                                                        case "200"://删除成功
                                                            UIUtils.showToastReosurce(R.string.remove_member_success);
                                                            // The member of this row leaves the local list,
                                                            // which is updated without reloading it from the
                                                            // server.
                                                            memberList.remove(familyJson);
                                                            adapter.notifyDataSetChanged();
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            });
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
                            });
                            break;
                        case "2":
                            // Hides a remove icon that a recycled status "1" row may have left
                            // visible.
                            viewHolder.actionIv.setVisibility(View.GONE);
                            // A recycled row may have hidden the status text
                            viewHolder.statusTv.setVisibility(View.VISIBLE);
                            viewHolder.statusTv.setText("加入审核中");
                            break;
                            default:
                                break;
                    }
                }

            }
            return convertView;
        }

        class ViewHolder {
            TextView nameTv;
            TextView statusTv;
            ImageView actionIv;
        }
    }
}
