/*
 * Shows a paged list of the logged-in user's messages, fetched from a remote API, with
 * pull-to-refresh and load-more. requestData is the only path to the network. index picks the
 * page, isRefresh decides whether the reply replaces the list and adapter or is appended to them,
 * and totalCount from the last reply limits further paging at an assumed ten items per page.
 * onResume and onRefresh reset to page 1, and onLoadMore advances the page, setting these fields
 * before each call. Three layouts, for no network, empty and content, are switched so that one
 * shows at a time.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.mellaro.wealth.R;
import com.mellaro.wealth.adapter.MessageAdapter;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.model.Message;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MessageActivity extends BaseActivity implements OnRefreshListener,OnLoadMoreListener {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.swipe_target)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.message_network_rl)
    RelativeLayout networkRl;
    @BindView(R.id.message_empty_rl)
    RelativeLayout emptyRl;
    @BindView(R.id.message_content_rl)
    RelativeLayout contentRl;

    private MessageAdapter mAdapter;
    private List<Message.MessageItem> messageList;
    private List<Message.MessageItem> messageTemp;
    private Message messages;
    /**
     * 1-based page to request next; reset to 1 on refresh and resume, incremented before each
     * load-more.
     */
    private int index = 1;
    /**
     * Taken from the latest reply; it starts at 0, so page 1 passes the more-data check, since
     * (1-1)*10 = 0 is not over 0.
     */
    private int totalCount;
    private int currentPage;
    /**
     * When true, the next reply replaces messageList and builds a new adapter; when false, the
     * reply is appended to the existing list.
     */
    private boolean isRefresh =true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message);
    }

    @Override
    public void initData() {
        requestData();
        mToolbarTitle.setText(R.string.message);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

    }
    private void requestData(){
        boolean noMoreData;
        //网络状况判断
        if( CommonUtil.isWifi(this) || CommonUtil.isMobile(this)){
            //判断加载更多时是否还有数据可加载
            if((index - 1)*10 > totalCount){
                // With totalCount 25: page 3 gives (3-1)*10 = 20, not over 25, so it loads; page 4
                // gives 30 > 25, so it stops and shows a toast.
                noMoreData = true;
            }else{
                noMoreData = false;
            }
            if(noMoreData){
                UIUtils.showToastReosurce(R.string.no_more_data);
            }else{
                String loginName = SPUtils.getString("login_name");
                Map<String,String> params = new HashMap<String,String>();
                params.put("loginname",loginName);
                // The login name and the page number, sent as a string, are the only request
                // parameters.
                params.put("page",String.valueOf(index));
                // onCompleted and onError are empty, so a failed request leaves the list and the
                // layouts as they were.
                RetrofitClient.getInstance(this,"https://app.wealth.example/APP/V1/app/v111/").createBaseApi().get("app_2101",params,
                        new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {}
                    @Override
                    public void onNext(BaseResponse response) {
                        if(response.getState()!=null) {
                            // Any non-null state is handed to ActivityHelper.goUnlock before the
                            // data is handled, including "200".
                            ActivityHelper.goUnlock(MessageActivity.this, response.getState());
                        }
                        // The untyped data is turned back into a JSON string with fastjson so that
                        // Gson can map it onto Message.
                        String jsonStr = JSON.toJSONString(response.getData());
                        switch (response.getState()){
                            // Only state "200" updates the screen; any other state gets only the
                            // goUnlock call above.
                            case "200":
                                Gson gson = new Gson();
                                messages = gson.fromJson(jsonStr,Message.class);
                                // The new totalCount governs the next load-more check; both counts
                                // arrive as strings.
                                totalCount = Integer.parseInt(messages.getTotalCount());
                                currentPage = Integer.parseInt(messages.getCurrentPage());

                                if(isRefresh){
                                    messageList = messages.getArray();
                                    // A null or empty first page shows only the empty layout and
                                    // keeps the previous adapter, if any.
                                    if(messageList == null || messageList.size() == 0 ){
                                        networkRl.setVisibility(View.GONE);
                                        emptyRl.setVisibility(View.VISIBLE);
                                        contentRl.setVisibility(View.GONE);
                                    }else{
                                        networkRl.setVisibility(View.GONE);
                                        emptyRl.setVisibility(View.GONE);
                                        contentRl.setVisibility(View.VISIBLE);
                                        // Each refresh builds a new adapter around the fresh list,
                                        // and later load-more replies append to that same list.
                                        mAdapter = new MessageAdapter(messageList,MessageActivity.this);
                                        recyclerView.setAdapter(mAdapter);
                                    }
                                }else{
                                    messageTemp = messages.getArray();
                                    // Appends the page to the list the adapter holds, then clears
                                    // the page's own list; the entries already copied into
                                    // messageList stay.
                                    messageList.addAll(messageTemp);
                                    messageTemp.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                        }
                    }
                });

            }
        }else{
            // Without Wi-Fi or mobile data, nothing is requested and only the network layout is
            // shown.
            networkRl.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
            contentRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen reloads page 1 and rebuilds the list, discarding any pages
        // loaded by load-more.
        isRefresh = true;
        index = 1;
        requestData();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page is advanced before requestData, so both the check and the request use the next
        // page.
        index++;
        requestData();
        // The spinner is stopped after a fixed 1000 ms, not when the reply arrives.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        index = 1;
        requestData();
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
