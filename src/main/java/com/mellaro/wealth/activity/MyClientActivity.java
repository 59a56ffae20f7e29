/*
 * Shows a paged, searchable list of the current sales user's clients. Every load goes through
 * getClients, which sends the sales id, the page number held in index and the name filter held in
 * custName. isRefresh decides whether the reply replaces clientList and sets the adapter again, or
 * is appended as the next page. Resume, pull-to-refresh, typing in the search field and the cancel
 * button each reset to page 1 in refresh mode, while load-more moves index forward. Tapping a row
 * opens a detail screen with that client's phone under CUST_PHONE, and the toolbar menu opens the
 * add-client screen.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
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
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.Client;
import com.mellaro.wealth.model.InvestorType;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MyClientActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, TextWatcher {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ListView clientLv;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.search_view)
    EditText searchView;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    /**
     * Extra key under which the tapped client's phone is passed to the detail screen; the
     * receiving screen has to read the same key.
     */
    public static final String CUST_PHONE = "custPhone";
    /**
     * 1-based page number sent as "page"; refresh-type loads set it back to 1 and load-more
     * increments it.
     */
    private int index = 1;
    /**
     * Read by getClients when a request is built: true makes the reply replace the list, false
     * makes it append.
     */
    private boolean isRefresh = true;
    /**
     * Name filter sent as "custName"; empty at start and after cancel, so the whole list is
     * requested.
     */
    private String custName = "";
    private List<Client> clientList = new ArrayList<>();
    /**
     * Holds a single load-more page only until it is appended to clientList and cleared.
     */
    private List<Client> clientListTemp = new ArrayList<>();
    /**
     * Created once; its methods read clientList through the outer instance, so it follows the list
     * even after getClients assigns a new list object.
     */
    private ClientsAdapter adapter = new ClientsAdapter();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_client);
        ButterKnife.bind(this);
        // The activity is its own watcher, so every edit of the search text calls onTextChanged
        // and starts a new page-1 search.
        searchView.addTextChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        mToolbar.getMenu().findItem(R.id.menu_basic).setIcon(R.mipmap.tianjiajiazu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from the add-client screen, reloads page 1 so
        // changes made there show up.
        isRefresh = true;
        index = 1;
        getClients();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // 设置toolbar
        mToolbarTitle.setText(R.string.my_client);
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
                        Intent intent = new Intent(MyClientActivity.this, AddClientActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                // Returning true marks every menu click as handled, including ids that match no
                // case.
                return true;
            }
        });


        getClients();
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        clientLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyClientActivity.this, CustInfoActivity.class);
                // position indexes clientList directly, the same list the adapter binds.
                String custPhone = clientList.get(position).getCustPhone();
                intent.putExtra(CUST_PHONE, custPhone);
                startActivity(intent);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isRefresh = true;

        // The clear icon is shown on any text change, including one that leaves the field empty.
        clear.setVisibility(View.VISIBLE);
        index = 1;
        // Example: typing "i" after "L" sends page 1 with custName "Li" and replaces the list with
        // the reply.
        custName = s.toString();
        getClients();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.cancel)
    public void cancel() {
        isRefresh = true;
        // setText also fires onTextChanged, which shows the clear icon and starts its own page-1
        // load; hiding the icon comes last so it ends up hidden.
        searchView.setText("");
        index = 1;
        custName = "";
        getClients();
        clear.setVisibility(View.GONE);
    }
    /**
     * Loads page index filtered by custName. Only a response whose state passes commonStateCode
     * and equals "200" touches the list; errors and other states leave it as it is, and errors
     * show the network toast.
     */
    public void getClients(){
        String saleId = SessionManager.getSaleId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("salesId", saleId);
        params.put("page", String.valueOf(index));
        params.put("custName", custName);
        // per request, so a later search or load-more can't change how this page applies
        final boolean refresh = isRefresh;
        RetrofitClient.getInstance(this, "https://api.wealth.example/APP/V1/app/v115/")
                .createBaseApi().get("app_1102", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                UIUtils.showToastReosurce(R.string.network_is_error);
                // the page is asked again on the next load-more
                if (!refresh) {
                    // Example: load-more raised index from 2 to 3; a failure sets it back to 2, so
                    // the next load-more asks for page 3 again.
                    index--;
                }
            }

            @Override
            public void onNext(BaseResponse response) {
                if (WealthApplication.commonStateCode(response.getState())) {
                    switch (response.getState()) {
                        case "200"://成功
                            String jsonStr = JSON.toJSONString(response.getData());
                            if (refresh) {
                                // Assigning a new list and setting the adapter again redraws the
                                // rows from the top; the adapter reads the new list through the
                                // field.
                                clientList = JSONArray.parseArray(jsonStr, Client.class);
                                clientLv.setAdapter(adapter);
                            } else {
                                clientListTemp = JSONArray.parseArray(jsonStr, Client.class);
                                // An empty page shows the no-more-data toast; index is not lowered
                                // here, so a later load-more asks for the page after the empty
                                // one.
                                if (clientListTemp == null || clientListTemp.size() == 0) {
                                    UIUtils.showToastReosurce(R.string.no_more_data);
                                } else {
                                    clientList.addAll(clientListTemp);
                                    // The page's clients are copied into clientList first, so
                                    // clearing the temporary list does not remove them from the
                                    // display.
                                    clientListTemp.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        });

    }
    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Example: after two load-mores starting from page 1, index is 3 and the third page is
        // requested.
        index++;
        getClients();
        // The loading indicator is hidden after a fixed one second, whether or not the request has
        // finished.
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
        getClients();

        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 1000);
    }

    class ClientsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return clientList.size();
        }

        @Override
        public Object getItem(int position) {
            return clientList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // View-holder reuse: child views are looked up once per inflated row and kept in the
            // row's tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_my_client, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.nameTv = convertView.findViewById(R.id.name_gender);
                viewHolder.statusIv = convertView.findViewById(R.id.check_status);
                viewHolder.type1 = convertView.findViewById(R.id.type1);
                viewHolder.type2 = convertView.findViewById(R.id.type2);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (clientList != null) {
                Client client = clientList.get(position);
                viewHolder.nameTv.setText(client.getCustName());
                // Check codes "1" to "4" map to four status icons; any other value leaves the icon
                // a recycled row already had.
                switch (client.getCheck()){
                    case "1":
                        viewHolder.statusIv.setImageResource(R.mipmap.yibaocun);
                        break;
                    case "2":
                        viewHolder.statusIv.setImageResource(R.mipmap.daishenp);
                        break;
                    case "3":
                        viewHolder.statusIv.setImageResource(R.mipmap.yishenp);
                        break;
                    case "4":
                        viewHolder.statusIv.setImageResource(R.mipmap.yijujue);
                        break;
                    default:
                        break;
                }

                // The investor types arrive as a JSON string on each client and are parsed on
                // every bind; the first two entries fill the two labels.
                List<InvestorType> typeList = JSONArray.parseArray(client.getInvestorTypeList(), InvestorType.class);
                viewHolder.type1.setText(typeList.get(0).getInvestorTypeItem());
                viewHolder.type2.setText(typeList.get(1).getInvestorTypeItem());

            }
            return convertView;
        }

        class ViewHolder {
            TextView nameTv;
            ImageView statusIv;
            TextView type1;
            TextView type2;
        }

    }
}
