/*
 * Shows the activity list for the sales ID held by SessionManager in a pull-to-refresh ListView,
 * filtered by the text typed in a search box. initView binds the views and registers this activity
 * as the search box's text watcher; initData then sets up the toolbar, sends the first request and
 * wires refresh and item clicks. The first load, each text change, the cancel button and
 * pull-to-refresh all go through getActivities, which sends the activityName field as the filter
 * and, on a "200" reply, replaces activityList. The adapter and the item click handler both read
 * that same field, so a clicked position indexes the list that was last loaded.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.ActivityMange;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 活动管理
 */
public class ActMangActivity extends BaseActivity implements TextWatcher,OnRefreshListener{

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.search_view)
    EditText searchView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ListView activityLv;
    @BindView(R.id.clear)
    ImageView clear;

    /**
     * The filter text sent with each request. It starts empty, so the first load sends an empty
     * filter; onTextChanged updates it and cancel resets it.
     */
    private String activityName = "";

    /**
     * Replaced wholesale by the parsed reply in getActivities rather than edited in place. The
     * adapter reads this field on every call, so after notifyDataSetChanged it shows the new list.
     */
    private List<ActivityMange> activityList = new ArrayList<>();
    /**
     * An inner adapter that reads this activity's activityList. It is attached to the ListView
     * only when a successful reply arrives.
     */
    private ActivityAdapter adapter = new ActivityAdapter();
    public static final String ACTIVITY_ID = "activityId";


    @Override
    protected void initView() {
        setContentView(R.layout.activity_act_mang);
        ButterKnife.bind(this);
        // Because the listener is registered here, onTextChanged fires on every change, including
        // the setText("") done by cancel.
        searchView.addTextChangedListener(this);

    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.activity_management);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load runs with activityName still empty.
        getActivities();
        swipeToLoadLayout.setOnRefreshListener(this);
        //跳转到活动详情界面
        activityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes activityList directly, because the adapter's getItem and
                // getItemId use the same indices. The item's activity ID is passed to
                // ActivityHelper to open the detail page.
                ActivityMange activityMange = activityList.get(position);
                String activityId = activityMange.getActivityID();
                ActivityHelper.goFinancialPlannerH5Activity(ActMangActivity.this,activityId);

            }
        });

    }

    @Override
    public void initListener() {

    }

    /**
     * 获取活动列表
     */
    public void getActivities() {
        String saleId = SessionManager.getSaleId();
        Map<String,String> params = new HashMap<>();
        params.put("salesId",saleId);
        params.put("avtivityName",activityName);


        // Sends a GET for "app_1104" through RetrofitClient, with the results delivered to this
        // Subscriber. onCompleted and onError are empty, so a failed request leaves the current
        // list on screen unchanged.
        RetrofitClient.getInstance(this, "https://app.wealth.example/APP/V1/app/v115/").createBaseApi().get("app_1104", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse response) {
                // The state must first pass WealthApplication.commonStateCode. After that, only
                // "200" has an effect; any other accepted state falls through the switch and
                // changes nothing.
                if (WealthApplication.commonStateCode(response.getState())){
                    switch (response.getState()) {
                        case "200":
                            // Turns the response data back into JSON text so fastjson can parse it
                            // into a typed ActivityMange list.
                            String jsonStr = JSON.toJSONString(response.getData());
                            activityList = JSONArray.parseArray(jsonStr, ActivityMange.class);
                            // Attaches the adapter on every successful reply. Each later call
                            // re-attaches the same adapter instance.
                            activityLv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }

            }
        });


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is shown on any change, even one that leaves the box empty.
        clear.setVisibility(View.VISIBLE);
        activityName = s.toString();
        // One request is sent per text change. Typing three characters sends three requests, each
        // carrying the text as it stood at that moment, and whichever reply arrives last sets the
        // list.
        getActivities();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.cancel)
    public void cancel() {
        // setText("") fires onTextChanged, which already empties the filter, sends a request and
        // shows the clear icon. The lines below repeat the request and then hide the icon, so the
        // hide must stay after setText or the watcher would make the icon visible again.
        searchView.setText("");
        activityName = "";
        getActivities();
        clear.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        getActivities();
        // The refresh spinner stops after a fixed 1000 ms, whether or not the request has answered
        // by then.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 1000);
    }

    class ActivityAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reads the current field, so the count follows whichever list the last reply
            // installed.
            return activityList.size();
        }

        @Override
        public Object getItem(int position) {
            return activityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row ID is simply the position; no ID from the data is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row inflates its layout and caches its four child views in a ViewHolder stored
            // as the tag. A recycled row fetches that holder back instead of looking up its views
            // again.
            if (convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.item_activity_management, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.nameTv = convertView.findViewById(R.id.name_tv);
                viewHolder.statusIv = convertView.findViewById(R.id.status);
                viewHolder.descTv = convertView.findViewById(R.id.description_tv);
                viewHolder.timeTv = convertView.findViewById(R.id.time_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (activityList != null){
                ActivityMange activityMange = activityList.get(position);
                viewHolder.nameTv.setText(activityMange.getActivityName());
                // Each of activityState "1", "2" and "3" selects its own icon. Any other value
                // sets no image, leaving the ImageView as it already was.
                switch (activityMange.getActivityState()) {
                    case "1":
                        viewHolder.statusIv.setImageResource(R.mipmap.kaishibaoming);
                        break;
                    case "2":
                        viewHolder.statusIv.setImageResource(R.mipmap.jieshubaoming);
                        break;
                    case "3":
                        viewHolder.statusIv.setImageResource(R.mipmap.huodongjieshu);
                        break;
                }
                viewHolder.descTv.setText(activityMange.getActivityDesc());
                viewHolder.timeTv.setText(activityMange.getCreateTimeStr());
            }

            return convertView;
        }

        class ViewHolder {
            TextView nameTv;
            ImageView statusIv;
            TextView descTv;
            TextView timeTv;
        }
    }
}
