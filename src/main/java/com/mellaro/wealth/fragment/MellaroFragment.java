/*
 * Builds a home screen that fetches one JSON payload and spreads it over a banner carousel, an
 * almanac block, three product slots, three vision article slots and one taste article.
 * requestData picks an endpoint by login state and hands a state-200 response to getData. getData
 * parses each section into fields and then calls initData, which pushes those fields into the
 * ButterKnife-bound views. The parsed links and titles stay in fields so the click handlers
 * further down can open detail screens later; most handlers send a logged-out user to registration
 * instead. The carousel advances through mHandler, which reposts itself every 3000 ms, and each
 * hook that restarts it first clears pending messages so that only one loop runs.
 */
package com.mellaro.wealth.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.AdvertisementActivity;
import com.mellaro.wealth.activity.AlmanacActivity;
import com.mellaro.wealth.activity.BrandActivity;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.LoginActivity;
import com.mellaro.wealth.base.BaseFragment;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.factory.FragmentFactory;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.Almanac;
import com.mellaro.wealth.model.BannerEvent;
import com.mellaro.wealth.model.IndexTaste;
import com.mellaro.wealth.model.IndexVision;
import com.mellaro.wealth.model.Product;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.ImageLoader;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.widget.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Implements OnRefreshListener so that swipeToLoadLayout's pull-down gesture reruns the same
 * request that is used at startup and on resume.
 */
public class MellaroFragment extends BaseFragment implements OnRefreshListener {
    private static final String TAG = MellaroFragment.class.getSimpleName();
    /**
     * Intent extra key under which jumpEventH5 hands the chosen banner link to
     * AdvertisementActivity; it is public so other classes can use the same key.
     */
    public static final String BANNER_URL = "bannerUrl";
    //whether the network request result is returned for the first time
    private boolean isFirstRequest = true;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.title_img)
    ImageView titleImgIv;
    @BindView(R.id.solar_calendar_tv)
    TextView solarCalendarTv;
    @BindView(R.id.luna_calendar_tv)
    TextView lunaCalendarTv;
    @BindView(R.id.yi_content)
    TextView yiTv;
    @BindView(R.id.ji_content)
    TextView jiTv;
    /**
     * Product area for logged-in users; indexProductFloatIv and indexLoginLL take its place when
     * logged out, as set in both initView and initData.
     */
    @BindView(R.id.index_product_item)
    LinearLayout indexProductItem;
    @BindView(R.id.index_product_float)
    ImageView indexProductFloatIv;
    /**
     * The three product slots are clickable containers routed to toProductDetail; initProduct
     * switches their clickability by how many products arrived.
     */
    @BindView(R.id.index_product1)
    LinearLayout indexProduct1;
    @BindView(R.id.index_product2)
    LinearLayout indexProduct2;
    @BindView(R.id.index_product3)
    LinearLayout indexProduct3;
    @BindView(R.id.product_name_tv1)
    TextView productNameTv1;
    @BindView(R.id.product_number_tv1)
    TextView productNumberTv1;
    @BindView(R.id.product_unit_tv1)
    TextView productUnitTv1;
    @BindView(R.id.product_desc_tv1)
    TextView productDescTv1;
    @BindView(R.id.product_type_tv1)
    TextView productTypeTv1;
    @BindView(R.id.product_media_iv1)
    ImageView productMediaIv1;
    @BindView(R.id.product_name_tv2)
    TextView productNameTv2;
    @BindView(R.id.product_number_tv2)
    TextView productNumberTv2;
    @BindView(R.id.product_unit_tv2)
    TextView productUnitTv2;
    @BindView(R.id.product_desc_tv2)
    TextView productDescTv2;
    @BindView(R.id.product_type_tv2)
    TextView productTypeTv2;
    @BindView(R.id.product_media_iv2)
    ImageView productMediaIv2;
    @BindView(R.id.product_name_tv3)
    TextView productNameTv3;
    @BindView(R.id.product_number_tv3)
    TextView productNumberTv3;
    @BindView(R.id.product_unit_tv3)
    TextView productUnitTv3;
    @BindView(R.id.product_desc_tv3)
    TextView productDescTv3;
    @BindView(R.id.product_type_tv3)
    TextView productTypeTv3;
    @BindView(R.id.product_media_iv3)
    ImageView productMediaIv3;
    /**
     * Container for the whole vision section; initVision makes it visible once at least one entry
     * arrives and reveals each numbered row per entry.
     */
    @BindView(R.id.index_vision)
    LinearLayout indexVision;
    @BindView(R.id.index_vision1)
    LinearLayout indexVision1;
    @BindView(R.id.index_vision2)
    LinearLayout indexVision2;
    @BindView(R.id.index_vision3)
    LinearLayout indexVision3;
    @BindView(R.id.index_vision_iv1)
    ImageView visionV1;
    @BindView(R.id.index_vision_title1)
    TextView visionTitle1;
    @BindView(R.id.float_view1)
    TextView floatV1;
    @BindView(R.id.index_vision_media1)
    ImageView visionMedia1;
    @BindView(R.id.index_vision_abstract1)
    TextView abstract1;

    /**
     * initVision shows divider 1 together with row 2, and divider 2 together with row 3, so a
     * single vision entry leaves no divider visible.
     */
    @BindView(R.id.index_vision_divider1)
    TextView indexVisionDivider1;
    @BindView(R.id.index_vision_iv2)
    ImageView visionV2;
    @BindView(R.id.index_vision_title2)
    TextView visionTitle2;
    @BindView(R.id.float_view2)
    TextView floatV2;
    @BindView(R.id.index_vision_media2)
    ImageView visionMedia2;
    @BindView(R.id.index_vision_abstract2)
    TextView abstract2;

    @BindView(R.id.index_vision_divider2)
    TextView indexVisionDivider2;
    @BindView(R.id.index_vision_iv3)
    ImageView visionV3;
    @BindView(R.id.index_vision_title3)
    TextView visionTitle3;
    @BindView(R.id.float_view3)
    TextView floatV3;
    @BindView(R.id.index_vision_media3)
    ImageView visionMedia3;
    @BindView(R.id.index_vision_abstract3)
    TextView abstract3;

    // first
    @BindView(R.id.index_taste1)
    LinearLayout indexTasteLL1;
    /**
     * Only taste layout 1 has an avatar, which takes the small image URL; initTaste picks this
     * layout only when that URL is non-blank.
     */
    @BindView(R.id.index_taste_avatar1)
    ImageView indexTasteAvatar;
    @BindView(R.id.index_taste_title1)
    TextView indexTasteTitle1;
    @BindView(R.id.index_taste_pic1)
    ImageView indexTastePic1;
    @BindView(R.id.index_taste_media1)
    ImageView indexTasteMedia1;
    @BindView(R.id.index_taste_content1)
    TextView indexTasteContent1;

    //second
    @BindView(R.id.index_taste2)
    LinearLayout indexTasteLL2;
    /**
     * Layout 2 has no avatar view, only a title, a big picture, a media icon and the text;
     * initTaste uses it when the small image URL is blank.
     */
    @BindView(R.id.index_taste_title2)
    TextView indexTasteTitle2;
    @BindView(R.id.index_taste_pic2)
    ImageView indexTastePic2;
    @BindView(R.id.index_taste_media2)
    ImageView indexTasteMedia2;
    @BindView(R.id.index_taste_content2)
    TextView indexTasteContent2;

    /**
     * Login prompt for logged-out users; a tap on it goes to toLogin.
     */
    @BindView(R.id.index_login_ll)
    LinearLayout indexLoginLL;
    /**
     * Carousel used when two or more banners arrive; ivOneBanner replaces it when exactly one
     * arrives.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_one_banner)
    ImageView ivOneBanner;
    int previousPosition = 0;
    /**
     * A single adapter instance is reused across responses; it reads bannerEventList each time a
     * page is created, so pages built after a refresh use the newest list.
     */
    private BannerAdapter bannerAdapter = new BannerAdapter();
    /**
     * Drives the banner auto-advance: each message moves the pager one page forward and schedules
     * the next message 3000 ms later, so a single send starts an endless loop. Callers clear
     * pending messages before sending, because two loops running at once would advance the pager
     * twice per period.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            /** * @param currentItem : 每次滑动的位置 viewpager当前的位置 */
            int currentItem = viewpager.getCurrentItem();
            // 每次滑动的位置 + 1 之后再对viewPager嘅位置进行赋值
            viewpager.setCurrentItem(currentItem + 1);
            // Reposting from inside handleMessage keeps the loop going; in this class the loop
            // stops only when a caller runs removeCallbacksAndMessages(null).
            mHandler.sendEmptyMessageDelayed(0, 3000);
        };
    };

    private String titleImgUrl;
    private String solarCalendar;
    private String lunaCalendar;
    private String yi;
    private String ji;
    /**
     * Click data for vision row 1, written by initVision and read by toVisionDetail1 when row 1 is
     * tapped; the row 2 and row 3 groups follow the same pattern.
     */
    private String visionArticleUrl1;
    private String visionForwardUrl1;
    private String visionForwardTitle1;
    private String visionForwardImgUrl1;
    private String visionForwardDesc1;
    private String visionIsShare1;

    private String visionArticleUrl2;
    private String visionForwardUrl2;
    private String visionForwardTitle2;
    private String visionForwardImgUrl2;
    private String visionForwardDesc2;
    private String visionIsShare2;

    private String visionArticleUrl3;
    private String visionForwardUrl3;
    private String visionForwardTitle3;
    private String visionForwardImgUrl3;
    private String visionForwardDesc3;
    private String visionIsShare3;

    /**
     * Click data for the single taste entry, written by initTaste and read by toTasteDetail,
     * whichever of the two taste layouts was tapped.
     */
    private String tasteArticleUrl;
    private String tasteForwardUrl;
    private String tasteForwardTitle;
    private String tasteForwardImgUrl;
    private String tasteForwardDesc;
    private String tasteIsShare;


    /**
     * Lists parsed by getData; each is replaced only when its key is present in the response, so a
     * missing key keeps the previous list and the slots built from it.
     */
    private List<Product> productList;
    private List<IndexVision> visionList;
    private List<BannerEvent> bannerEventList;
    private IndexTaste indexTaste;
    /**
     * Must be set through setInvestVisionClickListener before a "more" link is tapped, because
     * jumpProductTab and jumpVisionTab call it directly.
     */
    private InvestVisionClickListener investVisionClickListener;
    private BannerEvent bannerEvent;
    /**
     * Link opened by toBrand, taken from the titleHtmlUrl key of the last response; it stays null
     * until a response has been parsed.
     */
    private String titleHtmlUrl;
    private CommonDialog mDialog;
    private Almanac almanac;

    /**
     * Inflates without attaching, since the returned view is attached by the fragment system,
     * binds the views, and sets the login-dependent visibility so the first frame matches the
     * session before any data arrives.
     */
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_mellaro, container, false);
        ButterKnife.bind(this, view);
        if (SessionManager.isLoggedIn()) {
            indexProductItem.setVisibility(View.VISIBLE);
            indexProductFloatIv.setVisibility(View.GONE);
            indexLoginLL.setVisibility(View.GONE);
        } else {
            indexProductFloatIv.setVisibility(View.VISIBLE);
            indexLoginLL.setVisibility(View.VISIBLE);
            indexProductItem.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    protected void initAfterActivityCreated() {
        // The first request is sent before the listeners are wired; its response lands later
        // through getData on the views bound in initView.
        requestData();
        swipeToLoadLayout.setOnRefreshListener(this);
        // Pauses auto-advance while a finger is down and restarts the 3000 ms countdown on every
        // move event, so the carousel turns only 3 s after the last movement. Returning false
        // leaves the event unconsumed, so the ViewPager still handles the swipe itself.
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean moveFlag = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        float downY = event.getY();//记录按下的位置
                        //移除handler
                        mHandler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_MOVE://移动
                        if (moveFlag) {
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Called by the host to receive the tab sub-page requests made by the two "more" links.
     */
    public void setInvestVisionClickListener(InvestVisionClickListener listener) {
        this.investVisionClickListener = listener;
    }

    /**
     * Reissues the request and hides the refresh spinner after a fixed 1000 ms, independent of
     * when or whether the response arrives; the views change later through getData only if the
     * response succeeds.
     */
    @Override
    public void onRefresh() {
        requestData();
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * request the network data
     */
    public void requestData() {
        // Logged-in requests carry the stored auth token when one exists; a blank token is simply
        // left out and the request is still sent.
        Map<String, String> params = new HashMap<String, String>();
        if (SessionManager.isLoggedIn()) {
            String auth = SPUtils.getString("auth");
            if (!StringUtil.isBlank(auth)) {
                params.put("auth", auth);
            }
            // Logged-in users get the endpoint that receives the auth parameter; the logged-out
            // branch calls a different endpoint name on the same base address with the same
            // handling.
            RetrofitClient.getInstance(getContext(), "https://wealth-app.example/WEALTH_APP/V1/app/v114/").createBaseApi().get("app_1117", params,
                    new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged; the screen keeps whatever it showed before.
                            Log.i(TAG, "网络异常:" + e.toString());
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            // String.valueOf makes the match work on the textual form of the state
                            // whatever its type; only state 200 reaches getData, and every other
                            // state is dropped without any message.
                            switch (String.valueOf(response.getState())) {
                                case "200":
                                    getData(response);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } else {
            params.put("", "");
            RetrofitClient.getInstance(getContext(), "https://wealth-app.example/WEALTH_APP/V1/app/v114/").createBaseApi().get("app_1116", params,
                    new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i(TAG, "网络异常:" + e.toString());
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            switch (String.valueOf(response.getState())) {
                                case "200":
                                    getData(response);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * parse the response data
     *
     * @param response
     */
    public void getData(BaseResponse response) {
        // A response that arrives after the fragment is detached is dropped.
        if (getActivity() == null) {
            return;
        }
        // Serialising getData() back to JSON and parsing it again turns whatever object the
        // response holds into a fastjson JSONObject that allows key lookups.
        String respStr = JSON.toJSONString(response.getData());
        JSONObject respJsonObj = JSON.parseObject(respStr);
        titleImgUrl = respJsonObj.getString("titleImg");
        titleHtmlUrl = respJsonObj.getString("titleHtmlUrl");
        // The almanac sits two levels deep, under HL and then result; if either level is missing,
        // the previous almanac strings are kept.
        if (respJsonObj.get("HL") != null) {
            JSONObject hlResultObj = JSON.parseObject(respJsonObj.get("HL").toString());
            if (hlResultObj.get("result") != null) {
                almanac = JSON.parseObject(hlResultObj.get("result").toString(),
                        Almanac.class);
                // Every hyphen in the solar date becomes a dot, so a value shaped x-y-z is
                // displayed as x.y.z.
                solarCalendar = almanac.getYangli().replace("-", ".");
                lunaCalendar = almanac.getYinli();
                yi = almanac.getYi();
                ji = almanac.getJi();
            }
        }
        // Each array is parsed only when its key exists, so a response lacking a key keeps the
        // earlier list and its slots keep their earlier content.
        if (respJsonObj.get("productArray") != null) {
            productList = JSON.parseArray(respJsonObj.get("productArray").toString(),
                    Product.class);
        }
        if (respJsonObj.get("activityArray") != null) {
            bannerEventList = JSON.parseArray(respJsonObj.get("activityArray").toString(),
                    BannerEvent.class);
        }
        if (respJsonObj.get("horizonArray") != null) {
            visionList = JSON.parseArray(respJsonObj.get("horizonArray").toString(),
                    IndexVision.class);
        }
        if (respJsonObj.get("taste") != null) {
            indexTaste = JSON.parseObject(respJsonObj.get("taste").toString(),
                    IndexTaste.class);
        }
        // With exactly one banner a static image is shown and the pager hidden; with two or more
        // the pager takes over; an empty list changes neither view and leaves the previous state.
        if (bannerEventList != null) {
            if (bannerEventList.size() == 1) {
                viewpager.setVisibility(View.GONE);
                ivOneBanner.setVisibility(View.VISIBLE);
                ImageLoader.centerCrop(WealthApplication.getContext(),bannerEventList.get(0).getbImsUrl(),R.mipmap.seat_banner,
                        ivOneBanner);
                // A tap on the single banner opens it for logged-in users only; others are sent to
                // registration.
                ivOneBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SessionManager.isLoggedIn()) {
                            jumpEventH5(0);
                        } else {
                            ActivityHelper.goRegister(getActivity());
                        }
                    }
                });
            } else if (bannerEventList.size() > 1) {
                viewpager.setVisibility(View.VISIBLE);
                ivOneBanner.setVisibility(View.GONE);
                // Setting the adapter resets the pager, so the start page is chosen right after
                // it.
                viewpager.setAdapter(bannerAdapter);
                // Starting far into the huge page count lets the user swipe backwards as well as
                // forwards. With 3 banners the start is 30000, and 30000 % 3 = 0, so the first
                // banner appears first; any multiple of the list size maps to banner 0.
                viewpager.setCurrentItem(bannerEventList.size() * 10000);
                // Clearing first keeps a single auto-advance loop when a refresh lands while one
                // is already running.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
        // Runs even when some keys were missing, so the views are rebuilt from a mix of new fields
        // and fields kept from earlier responses.
        initData();
    }

    /**
     * initialize the data display
     */
    public void initData() {
        // Login visibility is redone here because the session may have changed since initView, for
        // example after a login begun from this screen; each response refreshes it again.
        if (SessionManager.isLoggedIn()) {
            indexProductItem.setVisibility(View.VISIBLE);
            indexProductFloatIv.setVisibility(View.GONE);
            indexLoginLL.setVisibility(View.GONE);
        } else {
            indexProductFloatIv.setVisibility(View.VISIBLE);
            indexLoginLL.setVisibility(View.VISIBLE);
            indexProductItem.setVisibility(View.GONE);
        }
        ImageLoader.centerCrop(getActivity(), titleImgUrl, R.mipmap.banner_top, titleImgIv);
        // Each init reads the fields getData has just written; the sections do not depend on one
        // another.
        initAlmanac();
        initProduct(productList);
        initVision(visionList);
        initTaste(indexTaste);
    }

    /**
     * almanac info
     */
    public void initAlmanac() {
        // Each text is set only when it is non-blank, so a blank value keeps what the view already
        // shows instead of clearing it.
        if (!StringUtil.isBlank(solarCalendar)) {
            solarCalendarTv.setText(solarCalendar);
        }
        if (!StringUtil.isBlank(lunaCalendar)) {
            lunaCalendarTv.setText(lunaCalendar);
        }
        if (!StringUtil.isBlank(yi)) {
            yiTv.setText(yi);
        }
        if (!StringUtil.isBlank(ji)) {
            jiTv.setText(ji);
        }
    }

    /**
     * product info
     */
    public void initProduct(List<Product> list) {
        // A response without the product array leaves the slots as they were.
        if (list == null) {
            return;
        }
        // Copying into an array fixes the length once; only indexes 0 to 2 have slots, so products
        // past the third are read but never shown.
        Product products[] = new Product[list.size()];
        list.toArray(products);
        int len = products.length;
        // Disables the slots that have no entry and enables the others again: 0 entries disables
        // all three, 1 disables slots 2 and 3, and 2 disables slot 3. This way toProductDetail is
        // reached only for positions that exist.
        indexProduct1.setClickable(len >= 1);
        indexProduct2.setClickable(len >= 2);
        indexProduct3.setClickable(len >= 3);
        for (int i = 0; i < products.length; i++) {
            // The name slot shows getProductDesc, while the description slot shows getValue1Desc.
            String productName = products[i].getProductDesc();
            String productNumber = products[i].getValue1();
            String productUnit = products[i].getValue1Unit();
            String productValueDesc = products[i].getValue1Desc();
            String productType = products[i].getProductTypeDesc();
            String productMedia = products[i].getProductVideo();
            if (i == 0) {
                if (!StringUtil.isBlank(productName)) {
                    productNameTv1.setText(productName);
                }
                if (!StringUtil.isBlank(productNumber)) {
                    productNumberTv1.setText(productNumber);
                }
                if (!StringUtil.isBlank(productUnit)) {
                    productUnitTv1.setText(productUnit);
                }
                if (!StringUtil.isBlank(productValueDesc)) {
                    productDescTv1.setText(productValueDesc);
                }
                if (!StringUtil.isBlank(productType)) {
                    productTypeTv1.setText(productType);
                }
                // The media icon is only ever made visible here; a later response with no media
                // for this slot does not hide it again.
                if (!StringUtil.isBlank(productMedia)) {
                    productMediaIv1.setVisibility(View.VISIBLE);
                }
            } else if (i == 1) {
                if (!StringUtil.isBlank(productName)) {
                    productNameTv2.setText(productName);
                }
                if (!StringUtil.isBlank(productNumber)) {
                    productNumberTv2.setText(productNumber);
                }
                if (!StringUtil.isBlank(productUnit)) {
                    productUnitTv2.setText(productUnit);
                }
                if (!StringUtil.isBlank(productValueDesc)) {
                    productDescTv2.setText(productValueDesc);
                }
                if (!StringUtil.isBlank(productType)) {
                    productTypeTv2.setText(productType);
                }
                if (!StringUtil.isBlank(productMedia)) {
                    productMediaIv2.setVisibility(View.VISIBLE);
                }
            } else if (i == 2) {
                if (!StringUtil.isBlank(productName)) {
                    productNameTv3.setText(productName);
                }
                if (!StringUtil.isBlank(productNumber)) {
                    productNumberTv3.setText(productNumber);
                }
                if (!StringUtil.isBlank(productUnit)) {
                    productUnitTv3.setText(productUnit);
                }
                if (!StringUtil.isBlank(productValueDesc)) {
                    productDescTv3.setText(productValueDesc);
                }
                if (!StringUtil.isBlank(productType)) {
                    productTypeTv3.setText(productType);
                }
                if (!StringUtil.isBlank(productMedia)) {
                    productMediaIv3.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * investment vision info
     *
     * @param list - vision info
     */
    public void initVision(List<IndexVision> list) {
        // A response without the vision array leaves the slots as they were.
        if (list == null) {
            return;
        }
        // Entries past the third are read but have no row, and an empty list leaves the section's
        // visibility as it was.
        IndexVision indexVisionList[] = new IndexVision[list.size()];
        list.toArray(indexVisionList);
        if (indexVisionList.length >= 1) {
            indexVision.setVisibility(View.VISIBLE);
            for (int i = 0; i < indexVisionList.length; i++) {
                String listImgUrl = indexVisionList[i].getListImgUrl();
                String articleTitle = indexVisionList[i].getArticleTitle();
                String resource = indexVisionList[i].getResource();
                String articleDesc = indexVisionList[i].getArticleDesc();
                if (i == 0) {
                    indexVision1.setVisibility(View.VISIBLE);
                    // toVisionDetail1 passes these fields on when row 1 is tapped; the forward
                    // title and description reuse the article title and description.
                    visionArticleUrl1 = indexVisionList[i].getArticleUrl();
                    visionForwardUrl1 = indexVisionList[i].getForwardUrl();
                    visionForwardTitle1 = indexVisionList[i].getArticleTitle();
                    visionForwardImgUrl1 = indexVisionList[i].getForwardImgUrl();
                    visionForwardDesc1 = indexVisionList[i].getArticleDesc();
                    visionIsShare1 = indexVisionList[i].getIsShare();
                    if (!StringUtil.isBlank(articleTitle)) {
                        visionTitle1.setText(articleTitle);
                    }
                    if (!StringUtil.isBlank(listImgUrl)) {
                        ImageLoader.centerCrop(getActivity(), listImgUrl, R.mipmap.seat_view_littlepicture, visionV1);
                    }
                    if (!StringUtil.isBlank(resource)) {
                        floatV1.setVisibility(View.VISIBLE);
                        visionMedia1.setVisibility(View.VISIBLE);
                        // A resource of "1" picks the audio icon and any other non-blank value
                        // picks the video icon; a blank value leaves the float label and the icon
                        // as they were.
                        if ("1".equals(resource)) {
                            visionMedia1.setImageResource(R.mipmap.audio_shiye);
                        } else {
                            visionMedia1.setImageResource(R.mipmap.video_shiye);
                        }
                    }
                    if (!StringUtil.isBlank(articleDesc)) {
                        abstract1.setText(articleDesc);
                    }
                }
                // Row 2 brings divider 1 with it, which is why a single entry shows no divider.
                if (i == 1) {
                    indexVision2.setVisibility(View.VISIBLE);
                    indexVisionDivider1.setVisibility(View.VISIBLE);
                    visionArticleUrl2 = indexVisionList[i].getArticleUrl();
                    visionForwardUrl2 = indexVisionList[i].getForwardUrl();
                    visionForwardTitle2 = indexVisionList[i].getArticleTitle();
                    visionForwardImgUrl2 = indexVisionList[i].getForwardImgUrl();
                    visionForwardDesc2 = indexVisionList[i].getArticleDesc();
                    visionIsShare2 = indexVisionList[i].getIsShare();
                    if (!StringUtil.isBlank(articleTitle)) {
                        visionTitle2.setText(articleTitle);
                    }
                    if (!StringUtil.isBlank(listImgUrl)) {
                        ImageLoader.centerCrop(getActivity(), listImgUrl, R.mipmap.seat_view_littlepicture, visionV2);
                    }
                    if (!StringUtil.isBlank(resource)) {
                        floatV2.setVisibility(View.VISIBLE);
                        visionMedia2.setVisibility(View.VISIBLE);
                        if ("1".equals(resource)) {
                            visionMedia2.setImageResource(R.mipmap.audio_shiye);
                        } else {
                            visionMedia2.setImageResource(R.mipmap.video_shiye);
                        }
                    }
                    if (!StringUtil.isBlank(articleDesc)) {
                        abstract2.setText(articleDesc);
                    }
                }
                if (i == 2) {
                    indexVision3.setVisibility(View.VISIBLE);
                    indexVisionDivider2.setVisibility(View.VISIBLE);
                    visionArticleUrl3 = indexVisionList[i].getArticleUrl();
                    visionForwardUrl3 = indexVisionList[i].getForwardUrl();
                    visionForwardTitle3 = indexVisionList[i].getArticleTitle();
                    visionForwardImgUrl3 = indexVisionList[i].getForwardImgUrl();
                    visionForwardDesc3 = indexVisionList[i].getArticleDesc();
                    visionIsShare3 = indexVisionList[i].getIsShare();
                    if (!StringUtil.isBlank(articleTitle)) {
                        visionTitle3.setText(articleTitle);
                    }
                    if (!StringUtil.isBlank(listImgUrl)) {
                        ImageLoader.centerCrop(getActivity(), listImgUrl, R.mipmap.seat_view_littlepicture, visionV3);
                    }
                    if (!StringUtil.isBlank(resource)) {
                        floatV3.setVisibility(View.VISIBLE);
                        visionMedia3.setVisibility(View.VISIBLE);
                        if ("1".equals(resource)) {
                            visionMedia3.setImageResource(R.mipmap.audio_shiye);
                        } else {
                            visionMedia3.setImageResource(R.mipmap.video_shiye);
                        }
                    }
                    if (!StringUtil.isBlank(articleDesc)) {
                        abstract3.setText(articleDesc);
                    }
                }
            }
        }
    }

    /**
     * product tasting info
     *
     * @param indexTaste - tasting info
     */
    public void initTaste(IndexTaste indexTaste) {
        // A null taste entry leaves both layouts and the stored click data as they were.
        if (indexTaste != null) {
            String listBigImgUrl = indexTaste.getListBigImgUrl();
            String articleTitle = indexTaste.getArticleTitle();
            String resource = indexTaste.getResource();
            String listSmallImgUrl = indexTaste.getListSmallImgUrl();
            String articleDesc = indexTaste.getArticleDesc();

            // Stored before the layout is chosen, because toTasteDetail uses the same fields for
            // either layout.
            tasteArticleUrl = indexTaste.getArticleUrl();
            tasteForwardUrl = indexTaste.getForwardUrl();
            tasteForwardTitle = indexTaste.getArticleTitle();
            tasteForwardImgUrl = indexTaste.getForwardImgUrl();
            tasteForwardDesc = indexTaste.getArticleDesc();
            tasteIsShare = indexTaste.getIsShare();

            // The small image decides the layout: when present, layout 1 with the avatar; when
            // blank, layout 2. Only the chosen layout is made visible here.
            if (!StringUtil.isBlank(listSmallImgUrl)) {
                indexTasteLL1.setVisibility(View.VISIBLE);
                ImageLoader.centerCrop(getActivity(), listSmallImgUrl, R.mipmap.seat_tast_littlepicture, indexTasteAvatar);
                if (!StringUtil.isBlank(articleTitle)) {
                    indexTasteTitle1.setText(articleTitle);
                }
                if (!StringUtil.isBlank(listBigImgUrl)) {
                    ImageLoader.centerCrop(getActivity(), listBigImgUrl, R.mipmap.seat_tast_background, indexTastePic1);
                }
                if (!StringUtil.isBlank(resource)) {
                    indexTasteMedia1.setVisibility(View.VISIBLE);
                    // Only "1" and "2" set an icon here; any other non-blank value makes the icon
                    // view visible with whatever image it already held.
                    if ("1".equals(resource)) {
                        indexTasteMedia1.setImageResource(R.mipmap.audio_pingwei);
                    } else if ("2".equals(resource)) {
                        indexTasteMedia1.setImageResource(R.mipmap.video_pingwei);
                    }
                }
                if (!StringUtil.isBlank(articleDesc)) {
                    indexTasteContent1.setText(articleDesc);
                }
            } else {
                indexTasteLL2.setVisibility(View.VISIBLE);
                if (!StringUtil.isBlank(articleTitle)) {
                    indexTasteTitle2.setText(articleTitle);
                }
                if (!StringUtil.isBlank(listBigImgUrl)) {
                    ImageLoader.centerCrop(getActivity(), listBigImgUrl, R.mipmap.seat_tast_background, indexTastePic2);
                }
                if (!StringUtil.isBlank(resource)) {
                    indexTasteMedia2.setVisibility(View.VISIBLE);
                    if ("1".equals(resource)) {
                        indexTasteMedia2.setImageResource(R.mipmap.audio_pingwei);
                    } else if ("2".equals(resource)) {
                        indexTasteMedia2.setImageResource(R.mipmap.video_pingwei);
                    }
                }
                if (!StringUtil.isBlank(articleDesc)) {
                    indexTasteContent2.setText(articleDesc);
                }
            }
        }
    }

    /**
     * Uses the PDF link when present and falls back to the HTML link when it is null or empty. pos
     * must be a valid index into bannerEventList, as given by the single banner (0) or by the
     * pager's modulo.
     */
    private void jumpEventH5(int pos) {
        // The intent is built on the application context, but starting it through the fragment's
        // startActivity launches it from the host activity, so no new-task flag is needed.
        Intent intent = new Intent(WealthApplication.getContext(), AdvertisementActivity.class);
        bannerEvent = bannerEventList.get(pos);
        String url = bannerEvent.getbPdfUrl();
        if (TextUtils.isEmpty(url)) {
            url = bannerEvent.getbHtmlUrl();
        }
        intent.putExtra(BANNER_URL, url);
        startActivity(intent);
    }


    /**
     * A fragment that is hidden or shown by a transaction gets this call instead of onPause and
     * onResume, so the carousel loop is stopped and restarted here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // 不在最前端显示 相当于调用了onPause();
            mHandler.removeCallbacksAndMessages(null);
        } else {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, 3000);
            // 在最前端显示 相当于调用了onResume();
        }
    }

    @Override
    public void onResume() {
        // Each return to the foreground restarts the carousel loop and fetches fresh data, so the
        // page is refreshed whenever the user comes back.
        super.onResume();
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0, 3000);
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner loop stops while the screen is away; onResume starts it again.
        mHandler.removeCallbacksAndMessages(null);
    }

    /***************************************** events ********************************************/

    @OnClick(R.id.title_img)
    public void toBrand() {
        // Opens BrandActivity with the link from the last response, which is null before any
        // response has been parsed.
        if (SessionManager.isLoggedIn()) {
            Intent intent = new Intent(getContext(), BrandActivity.class);
            intent.putExtra("url", titleHtmlUrl);
            startActivity(intent);
        } else {
            ActivityHelper.goRegister(getActivity());
        }
    }

    @OnClick(R.id.more_product)
    public void jumpProductTab(View view) {
        // Both "more" links switch HomeActivity to tab 1 and then tell the listener which sub-page
        // to show; the cast requires a HomeActivity host, and the listener must already be set.
        if (!SessionManager.isLoggedIn()) {
            ActivityHelper.goRegister(getActivity());
        } else {
            ((HomeActivity) getActivity()).changeTab(FragmentFactory.getFragment(1), 1);
            investVisionClickListener.onInvestVisionClick(Constants.INVEST_PAGE);
        }
    }

    @OnClick(R.id.more_vision)
    public void jumpVisionTab(View view) {
        if (!SessionManager.isLoggedIn()) {
            ActivityHelper.goRegister(getActivity());
        } else {
            ((HomeActivity) getActivity()).changeTab(FragmentFactory.getFragment(1), 1);
            investVisionClickListener.onInvestVisionClick(Constants.VISION_PAGE);
        }
    }

    @OnClick({R.id.index_vision1, R.id.index_vision2, R.id.index_vision3})
    public void toVisionDetail1(View view) {
        // One handler serves all three vision rows; the view id picks which stored set of fields
        // is sent, and a row becomes visible only after initVision has filled its fields.
        if (!SessionManager.isLoggedIn()) {
            ActivityHelper.goRegister(getActivity());
        } else {
            switch (view.getId()) {
                case R.id.index_vision1:
                    ActivityHelper.goVisionDetail(getActivity(), visionArticleUrl1, visionForwardUrl1,
                            visionForwardTitle1, visionForwardImgUrl1, visionForwardDesc1, visionIsShare1);
                    break;
                case R.id.index_vision2:
                    ActivityHelper.goVisionDetail(getActivity(), visionArticleUrl2, visionForwardUrl2,
                            visionForwardTitle2, visionForwardImgUrl2, visionForwardDesc2, visionIsShare2);
                    break;
                case R.id.index_vision3:
                    ActivityHelper.goVisionDetail(getActivity(), visionArticleUrl3, visionForwardUrl3,
                            visionForwardTitle3, visionForwardImgUrl3, visionForwardDesc3, visionIsShare3);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.index_almanac)
    public void toAlmanac() {
        // Same registration gate as the other handlers; AlmanacActivity is opened with no extras.
        if (!SessionManager.isLoggedIn()) {
            ActivityHelper.goRegister(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), AlmanacActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.index_login_ll)
    public void toLogin() {
        // This handler has no login check, since it is the login entry itself.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.index_product1, R.id.index_product2, R.id.index_product3})
    public void toProductDetail(View view) {
        if (!SessionManager.isLoggedIn()) {
            ActivityHelper.goRegister(getActivity());
        } else {
            // Maps the tapped slot to its list index: slot 1 to 0, slot 2 to 1, slot 3 to 2; only
            // these three ids are bound to this handler.
            int productItemPosition = 0;
            switch (view.getId()) {
                case R.id.index_product1:
                    productItemPosition = 0;
                    break;
                case R.id.index_product2:
                    productItemPosition = 1;
                    break;
                case R.id.index_product3:
                    productItemPosition = 2;
                    break;
                default:
                    break;
            }
            // Hands the index and the whole product list to CommonUtil.checkIdentity; once
            // products have arrived, initProduct disables slots past the list length, which keeps
            // the index within the list.
            CommonUtil.checkIdentity(productItemPosition, productList, getActivity());
        }
    }

    @OnClick({R.id.index_taste1, R.id.index_taste2})
    public void toTasteDetail() {
        // Either taste layout opens the same stored entry written by initTaste.
        if (!SessionManager.isLoggedIn()) {
            ActivityHelper.goRegister(getActivity());
        } else {
            ActivityHelper.goTasteDetail(getActivity(), tasteArticleUrl, tasteForwardUrl,
                    tasteForwardTitle, tasteForwardImgUrl, tasteForwardDesc, tasteIsShare);
        }
    }

    /**
     * Builds an endless carousel: the count is Integer.MAX_VALUE and each position maps to a
     * banner by modulo, so swiping never reaches an end. Each page is a plain ImageView created
     * for its position and removed when destroyed.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so a page matches by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // With 3 banners, position 30001 gives 30001 % 3 = 1, the second banner. The list must
            // not be empty here, and getData sets this adapter only when it holds two or more
            // entries.
            final int pos = position % bannerEventList.size();
            ImageView iv = new ImageView(WealthApplication.getContext());
            // pos is captured per page, so a tap opens the banner that page shows.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SessionManager.isLoggedIn()) {
                        jumpEventH5(pos);
                    } else {
                        ActivityHelper.goRegister(getActivity());
                    }
                }
            });
            ImageLoader.centerCrop(WealthApplication.getContext(), bannerEventList.get(pos).getbImsUrl(),R.mipmap.seat_banner,
                    iv );
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so the container holds only the pages
            // the pager still keeps.
            container.removeView((View) object);
        }

    }

    /**
     * Callback to the host, fired with Constants.INVEST_PAGE or Constants.VISION_PAGE right after
     * the switch to tab 1.
     */
    public interface InvestVisionClickListener {
        void onInvestVisionClick(String type);
    }
}
