/*
 * Shows the detail screen for one wealth product. The ids passed in the launching Intent are sent
 * as the parameters of a single network request. On a "200" reply the payload becomes a
 * ProductDetail, which fills a header view with up to four summary values and up to five attribute
 * rows. The dynamic entries go into a list below that header, and tapping an entry opens
 * WealthH5Activity with that entry's title and either its PDF or its HTML address. The fields
 * filled by the reply (itemsDynamic above all) are shared by the reply handler, the adapter and
 * the click listener.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.model.ProductDetail;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Screen flow: initData reads the Intent and starts requestData, and the reply handler then builds
 * the header and attaches ProductAdapter to mListView.
 */
public class WealthDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.wealth_detail_lv)
    public ListView mListView;

    /**
     * The three ids below, together with custId, come from the launching Intent and are sent as
     * request parameters; productId and productName are also passed on when the menu item is
     * tapped.
     */
    String productId;
    String orderId;
    private String wealthType;
    String productName;
    private ProductDetail productDetail;
    private List<ProductDetail.ProductItem> totalProductItems;
    private ProductDetail.ProductCustHome productCustHome;
    private ProductDetail.ProductItem productItem;
    /**
     * Holds the list rows from the last successful reply; ProductAdapter and the row click handler
     * both index into it, so a row position must stay a valid index here.
     */
    private List<ProductDetail.ProductItemDynamic> itemsDynamic;
    private ProductAdapter mAdapter;
    private String custId;
    /**
     * Intent extra keys that WealthH5Activity reads back, so both screens must use the same
     * constants.
     */
    public static final String WEALTH_H5_URL = "wealthH5Url";
    public static final String WEALTH_H5_TITLE = "wealthH5Title";
    /**
     * Set on each row tap from that entry's flag, and decides which of the entry's two addresses
     * is sent.
     */
    boolean isPdf = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_wealth_detail);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the toolbar itself, and its one item is renamed to the
        // product-detail string resource, so the menu_basic id must exist in toolbar_menu.
        toolbar.inflateMenu(R.menu.toolbar_menu);
        toolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.wealth_product_detail);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            custId = intent.getStringExtra("custId");
            productId = intent.getStringExtra("InvestProductId");
            productName = intent.getStringExtra("InvestProductName");
            orderId = intent.getStringExtra("orderId");
            wealthType = intent.getStringExtra("type");
        }
        // requestData only reads the ids assigned just above, so it must run after the Intent is
        // read.
        requestData();
        toolbar.setTitle("");
        toolbarTitle.setText(productName);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.huitui);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        //点击基本信息Item，跳转产品信息界面
                        ActivityHelper.goProductDetail(WealthDetailActivity.this, productId, productName, "0", "0");
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position 0 is the header view
                if (position != 0) {
                    // The ListView counts the header as position 0, so list position 3 maps to
                    // itemsDynamic index 2.
                    int pos = position - 1;
                    Intent intent = new Intent(WealthApplication.getContext(), WealthH5Activity.class);
                    // PDF entries send getPdfurl and all others send getHtmlurl, under the
                    // WEALTH_H5_URL key that WealthH5Activity loads.
                    isPdf = itemsDynamic.get(pos).getIspdf();
                    intent.putExtra(WEALTH_H5_TITLE, itemsDynamic.get(pos).getDesc());
                    if (isPdf) {
                        intent.putExtra(WEALTH_H5_URL, itemsDynamic.get(pos).getPdfurl());
                    } else {
                        intent.putExtra(WEALTH_H5_URL, itemsDynamic.get(pos).getHtmlurl());
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Sends custId, productid and orderid to the "app_1114" endpoint of the fixed base address and
     * builds the whole list UI from the reply. A network failure only shows a toast, and a reply
     * whose state is not "200" is ignored, so in those cases the header and adapter are never set.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("custId", custId);
        params.put("productid", productId);
        params.put("orderid", orderId);
        RetrofitClient
                .getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v114/")
                .createBaseApi()
                .get("app_1114", params, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a toast is shown; the list stays empty and the request is not
                        // retried.
                        UIUtils.showToastReosurce(R.string.network_is_error);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        switch (response.getState()) {
                            case "200":
                                // The payload is written back to JSON text and then parsed as
                                // ProductDetail, which turns whatever object type
                                // getProductPrivate returns into the typed model.
                                String jsonStr = JSON.toJSONString(response.getProductPrivate());
                                productDetail = JSON.parseObject(jsonStr, ProductDetail.class);
                                if (productDetail != null) {
                                    totalProductItems = productDetail.getItems();
                                    productCustHome = productDetail.getProductCustHome();
                                    itemsDynamic = productDetail.getItemsDynamic();
                                    // The number of attribute items controls both which rows get
                                    // filled and which rows are hidden further down.
                                    int productItemCount = totalProductItems.size();
                                    // The header is inflated fresh for each successful reply and
                                    // added to the list at the end of this block.
                                    View mHeadView = View.inflate(WealthApplication.getContext(), R.layout.wealth_detail_head_view, null);
                                    TextView tv_wealth_detail_nature_one = mHeadView.findViewById(R.id.tv_wealth_detail_nature_one);
                                    TextView tv_wealth_detail_nature_one_value = mHeadView.findViewById(R.id.tv_wealth_detail_nature_one_value);
                                    TextView tv_wealth_detail_nature_two = mHeadView.findViewById(R.id.tv_wealth_detail_nature_two);
                                    TextView tv_wealth_detail_nature_two_value = mHeadView.findViewById(R.id.tv_wealth_detail_nature_two_value);
                                    TextView tv_wealth_detail_nature_three = mHeadView.findViewById(R.id.tv_wealth_detail_nature_three);
                                    TextView tv_wealth_detail_nature_three_value = mHeadView.findViewById(R.id.tv_wealth_detail_nature_three_value);
                                    TextView tv_wealth_detail_nature_four = mHeadView.findViewById(R.id.tv_wealth_detail_nature_four);
                                    TextView tv_wealth_detail_nature_four_value = mHeadView.findViewById(R.id.tv_wealth_detail_nature_four_value);

                                    TextView tv_wealth_detail_attribute_one = mHeadView.findViewById(R.id.tv_wealth_detail_attribute_one);
                                    TextView tv_wealth_detail_attribute_one_value = mHeadView.findViewById(R.id.tv_wealth_detail_attribute_one_value);
                                    TextView tv_wealth_detail_attribute_two = mHeadView.findViewById(R.id.tv_wealth_detail_attribute_two);
                                    TextView tv_wealth_detail_attribute_two_value = mHeadView.findViewById(R.id.tv_wealth_detail_attribute_two_value);
                                    TextView tv_wealth_detail_attribute_three = mHeadView.findViewById(R.id.tv_wealth_detail_attribute_three);
                                    TextView tv_wealth_detail_attribute_three_value = mHeadView.findViewById(R.id.tv_wealth_detail_attribute_three_value);
                                    TextView tv_wealth_detail_attribute_four = mHeadView.findViewById(R.id.tv_wealth_detail_attribute_four);
                                    TextView tv_wealth_detail_attribute_four_value = mHeadView.findViewById(R.id.tv_wealth_detail_attribute_four_value);
                                    TextView tv_wealth_detail_attribute_five = mHeadView.findViewById(R.id.tv_wealth_detail_attribute_five);
                                    TextView tv_wealth_detail_attribute_five_value = mHeadView.findViewById(R.id.tv_wealth_detail_attribute_five_value);

                                    // Each of the four summary values is shown with its matching
                                    // description only when the value is non-empty. Otherwise both
                                    // its label and value views are set to GONE.
                                    if (TextUtils.isEmpty(productCustHome.getValue4())) {
                                        tv_wealth_detail_nature_four.setVisibility(View.GONE);
                                        tv_wealth_detail_nature_four_value.setVisibility(View.GONE);
                                    } else {
                                        tv_wealth_detail_nature_four.setText(productCustHome.getValue4Desc());
                                        tv_wealth_detail_nature_four_value.setText(productCustHome.getValue4());
                                    }
                                    if (TextUtils.isEmpty(productCustHome.getValue3())) {
                                        tv_wealth_detail_nature_three.setVisibility(View.GONE);
                                        tv_wealth_detail_nature_three_value.setVisibility(View.GONE);
                                        // An empty third value also hides the first two dividers
                                        // of the summary block, not only its own views.
                                        mHeadView.findViewById(R.id.wealth_detail_divider_two).setVisibility(View.GONE);
                                        mHeadView.findViewById(R.id.wealth_detail_divider_one).setVisibility(View.GONE);
                                    } else {
                                        tv_wealth_detail_nature_three.setText(productCustHome.getValue3Desc());
                                        tv_wealth_detail_nature_three_value.setText(productCustHome.getValue3());
                                    }
                                    if (TextUtils.isEmpty(productCustHome.getValue2())) {
                                        tv_wealth_detail_nature_two.setVisibility(View.GONE);
                                        tv_wealth_detail_nature_two_value.setVisibility(View.GONE);
                                    } else {
                                        tv_wealth_detail_nature_two.setText(productCustHome.getValue2Desc());
                                        tv_wealth_detail_nature_two_value.setText(productCustHome.getValue2());
                                    }
                                    if (TextUtils.isEmpty(productCustHome.getValue1())) {
                                        tv_wealth_detail_nature_one.setVisibility(View.GONE);
                                        tv_wealth_detail_nature_one_value.setVisibility(View.GONE);
                                    } else {
                                        tv_wealth_detail_nature_one.setText(productCustHome.getValue1Desc());
                                        tv_wealth_detail_nature_one_value.setText(productCustHome.getValue1());
                                    }
                                    // Items are copied in order into the five fixed attribute
                                    // rows. Items after the fifth have no matching case and are
                                    // never shown.
                                    for (int i = 0; i < productItemCount; i++) {
                                        productItem = totalProductItems.get(i);
                                        switch (i) {
                                            case 0:
                                                tv_wealth_detail_attribute_one.setText(productItem.getDesc());
                                                tv_wealth_detail_attribute_one_value.setText(productItem.getVlaue());
                                                break;
                                            case 1:
                                                tv_wealth_detail_attribute_two.setText(productItem.getDesc());
                                                tv_wealth_detail_attribute_two_value.setText(productItem.getVlaue());
                                                break;
                                            case 2:
                                                tv_wealth_detail_attribute_three.setText(productItem.getDesc());
                                                tv_wealth_detail_attribute_three_value.setText(productItem.getVlaue());
                                                break;
                                            case 3:
                                                tv_wealth_detail_attribute_four.setText(productItem.getDesc());
                                                tv_wealth_detail_attribute_four_value.setText(productItem.getVlaue());
                                                break;
                                            case 4:
                                                tv_wealth_detail_attribute_five.setText(productItem.getDesc());
                                                tv_wealth_detail_attribute_five_value.setText(productItem.getVlaue());
                                                break;
                                        }
                                    }
                                    // hide the attribute rows that have no item
                                    for (int i = 5; i > productItemCount; i--) {
                                        switch (i) {
                                            case 1:
                                                mHeadView.findViewById(R.id.rl_wealth_detail_one).setVisibility(View.GONE);
                                                break;
                                            case 2:
                                                mHeadView.findViewById(R.id.rl_wealth_detail_two).setVisibility(View.GONE);
                                                // Each row from two upward hides the divider
                                                // numbered one above it together with the row.
                                                mHeadView.findViewById(R.id.wealth_detail_divider_three).setVisibility(View.GONE);
                                                break;
                                            case 3:
                                                mHeadView.findViewById(R.id.rl_wealth_detail_three).setVisibility(View.GONE);
                                                mHeadView.findViewById(R.id.wealth_detail_divider_four).setVisibility(View.GONE);
                                                break;
                                            case 4:
                                                mHeadView.findViewById(R.id.rl_wealth_detail_four).setVisibility(View.GONE);
                                                mHeadView.findViewById(R.id.wealth_detail_divider_five).setVisibility(View.GONE);
                                                break;
                                            case 5:
                                                mHeadView.findViewById(R.id.rl_wealth_detail_five).setVisibility(View.GONE);
                                                mHeadView.findViewById(R.id.wealth_detail_divider_six).setVisibility(View.GONE);
                                                break;
                                        }
                                    }
                                    // The header must be added before setAdapter, which is why it
                                    // is added here just before the adapter is built.
                                    mListView.addHeaderView(mHeadView);
                                    // The adapter reads itemsDynamic, which was assigned from this
                                    // same reply, so the list shows only this reply's entries.
                                    mAdapter = new ProductAdapter();
                                    mListView.setAdapter(mAdapter);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Feeds the itemsDynamic entries to the ListView, one row per entry, each showing its
     * description, value and date.
     */
    class ProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is read from the shared field every time, so the field must be set
            // before this adapter is attached.
            return itemsDynamic.size();
        }

        @Override
        public Object getItem(int i) {
            // Row taps read itemsDynamic directly, not through getItem or getItemId, so those two
            // return fixed values.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ProductDetail.ProductItemDynamic itemDynamic = itemsDynamic.get(i);
            final ViewHolder viewHolder;
            // A new row is inflated and its three text views are looked up once. A recycled row
            // takes them back from its tag, so only the text is reset on reuse.
            if (view == null) {
                view = View.inflate(WealthApplication.getContext(), R.layout.item_product, null);
                viewHolder = new ViewHolder();
                viewHolder.tvItemName = view.findViewById(R.id.tv_item_name);
                viewHolder.tvItemDetail = view.findViewById(R.id.tv_item_detail);
                viewHolder.tvItemDate = view.findViewById(R.id.tv_item_date);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tvItemName.setText(itemDynamic.getDesc());
            viewHolder.tvItemDetail.setText(itemDynamic.getValue());
            viewHolder.tvItemDate.setText(itemDynamic.getDate());
            return view;
        }

        /**
         * Caches the three text views of one row layout so that recycled rows skip findViewById.
         */
        final class ViewHolder {
            TextView tvItemName;
            TextView tvItemDetail;
            TextView tvItemDate;
        }
    }
}
