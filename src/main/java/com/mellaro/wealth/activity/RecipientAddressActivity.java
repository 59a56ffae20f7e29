/*
 * Lets the user edit a postal address and save it to a server. The address is made of an area, an
 * optional province/city, a street address and a post code. Saved values are read from SPUtils at
 * start and shown on screen. The area picker decides whether the province/city row appears, and
 * choosing the first area entry starts a single background parse of a province JSON asset, whose
 * completion comes back through mHandler. The menu's save item checks the fields, posts them as
 * one comma-joined value, and on success stores the returned token and user and closes the screen.
 */
package com.mellaro.wealth.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.ProvinceBean;
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class RecipientAddressActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.post_code_et)
    EditText postCodeEt;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.province_city_setting)
    LinearLayout provinceCityLL;
    @BindView(R.id.province_city_tv)
    TextView provinceCityTv;

    /**
     * Message codes passed between the province-loading thread and mHandler.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Current field values. area and provinceCity follow the pickers' choices, while address and
     * postCode are only refreshed from the EditTexts when saving.
     */
    private String area;
    private String provinceCity;
    private String address;
    private String postCode;

    private OptionsPickerView areaPicker;
    private OptionsPickerView provincePicker;
    /**
     * Options for areaPicker, filled by setAreaData; the first entry is the one that enables the
     * province/city row.
     */
    private ArrayList<String> areaList = new ArrayList<>();
    /**
     * Parallel lists: cityList.get(i) holds the cities of provinceList.get(i), as built in
     * initProvinceData and read together by the province picker.
     */
    private ArrayList<ProvinceBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();

        /**
         * Loader thread; once set it is never replaced, so repeated MSG_LOAD_DATA messages start
         * at most one load.
         */
        private Thread thread;
    /**
     * Becomes true only after the loader posts MSG_LOAD_SUCCESS; until then provincePicker shows a
     * hint instead of opening the province picker.
     */
    private boolean isLoaded = false;
    /**
     * Created on the activity's thread, so the flag change under MSG_LOAD_SUCCESS happens there
     * rather than on the loader thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initProvinceData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
        }
    };
    @Override
    protected void initView() {
        setContentView(R.layout.activity_recipient_add);
        ButterKnife.bind(this);
        // Saved values restore the form. showProvinceCityLL runs before provinceCityTv is filled
        // because, for the first area entry, it may set the row's prompt text, which the saved
        // province/city then replaces.
        area=SPUtils.getString("area");
        provinceCity=SPUtils.getString("province_city");
        address=SPUtils.getString("address");
        postCode=SPUtils.getString("post_code");
        if (!StringUtil.isBlank(area)) {
            showProvinceCityLL();
            areaTv.setTextColor(getResources().getColor(R.color.font_color_dark_gray));
            areaTv.setText(area);
        }
        if (!StringUtil.isBlank(provinceCity)) {
            provinceCityTv.setTextColor(getResources().getColor(R.color.font_color_dark_gray));
            provinceCityTv.setText(provinceCity);
        }
        if (!StringUtil.isBlank(address)) {
            addressEt.setText(address);
            // Puts the cursor at the end of the restored text.
            addressEt.setSelection(address.length());
        }
        if (!StringUtil.isBlank(postCode)) {
            postCodeEt.setText(postCode);
            postCodeEt.setSelection(postCode.length());
        }
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.recipient_address);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // Seeds the local_* mirrors with the loaded values; the pickers update them on each
        // choice.
        SPUtils.putString("local_area",area);
        SPUtils.putString("local_province_city",provinceCity);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back icon blanks both mirrors before closing.
                SPUtils.putString("local_area","");
                SPUtils.putString("local_province_city","");
                RecipientAddressActivity.this.finish();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        updateAddress();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // areaList must be filled before initAreaPicker hands it to the picker. areaPicker is only
        // created here, so showAreaPicker relies on this having run.
        setAreaData();
        initAreaPicker();
    }

    @Override
    public void initListener() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the toolbar and its menu_basic item relabelled as save; clicks
        // on it reach updateAddress through the listener set in initData.
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.save);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick(R.id.area_setting)
    public void showAreaPicker() {
        hideSoftInput();
        areaPicker.show();
    }

    @OnClick(R.id.province_city_setting)
    public void provincePicker() {
        hideSoftInput();
        if (isLoaded) {
            showProvincePicker();
        } else {
            UIUtils.showToastReosurce(R.string.area_hint);
        }
    }

    @OnClick(R.id.address_clear)
    public void addressClear() {
        addressEt.setText("");
    }

    @OnClick(R.id.post_code_clear)
    public void postCodeClear() {
        postCodeEt.setText("");
    }

    public void hideSoftInput() {
        // Hides the keyboard for both input fields so it does not stay over the picker that opens
        // next.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addressEt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(postCodeEt.getWindowToken(), 0);
    }

    public void setAreaData(){
        areaList.add("中国大陆");
        areaList.add("海外／港澳台");
    }

    public void initAreaPicker(){
        // Selecting an area stores it, shows it in the dark text colour, mirrors it to local_area
        // and then re-evaluates the province/city row. Only the first index is used, since the
        // picker has a single level.
        areaPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                area = areaList.get(options1);
                areaTv.setTextColor(getResources().getColor(R.color.font_color_dark_gray));
                areaTv.setText(area);
                SPUtils.putString("local_area",area);
                showProvinceCityLL();
            }
        }).setTitleText("地区").build();

        areaPicker.setPicker(areaList);
    }

    public void showProvinceCityLL(){
        // For the first area entry the province load is requested (ignored after the first time)
        // and the row is revealed; if the row was already visible, its current text is kept.
        // Example: switching from the second entry back to the first makes the row visible again
        // with the prompt, because the else branch had hidden it.
        if ("中国大陆".equals(area)) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            if (provinceCityLL.getVisibility() == View.GONE) {
                provinceCityLL.setVisibility(View.VISIBLE);
                provinceCityTv.setTextColor(getResources().getColor(R.color.font_color_light_gray));
                provinceCityTv.setText("请选择省市");
            }
        } else {
            provinceCityLL.setVisibility(View.GONE);
            // Cleared so a later save for an overseas area sends an empty province/city field, and
            // mirrored like the pickers' choices.
            provinceCity = "";
            SPUtils.putString("local_province_city",provinceCity);
        }
    }

    /**
     * Builds a new two-level picker from the loaded lists on every open. A choice joins the
     * province's picker text and the city name with no separator, and stores the result in
     * provinceCity and local_province_city. For example, indices (1, 0) give
     * provinceList.get(1).getPickerViewText() + cityList.get(1).get(0).
     */
    private void showProvincePicker() {
        //选项选择器
        provincePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provinceList.get(options1).getPickerViewText()
                        + cityList.get(options1).get(options2);
                provinceCity = tx;
                provinceCityTv.setTextColor(getResources().getColor(R.color.font_color_dark_gray));
                provinceCityTv.setText(provinceCity);
                SPUtils.putString("local_province_city",provinceCity);
            }
        }).setTitleText("省市").build();
        provincePicker.setPicker(provinceList, cityList);
        provincePicker.show();
    }

    /**
     * 解析省市数据数据
     */
    private void initProvinceData() {             //解析数据
        //获取json数据
        String JsonData = getJson(this, "province.json");
        //解析数据
        ArrayList<ProvinceBean> provinceBean = parseData(JsonData);
        // Runs on the loader thread. provinceList is replaced by the parsed list, and each
        // province's city list is appended to cityList in the same order, keeping the two lists
        // index-aligned.
        this.provinceList = provinceBean;
            /*
             添加城市数据
             */
        for (int i = 0; i < provinceBean.size(); i++) {         //遍历省份
            //该省的所有城市
            ArrayList<String> cities = (ArrayList<String>) provinceBean.get(i).getCity();
            this.cityList.add(cities);//添加城市列表数据
        }
        // MSG_LOAD_SUCCESS marks the data as loaded on the UI thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Reads the whole asset into one string, appending lines without their line breaks. An
     * IOException is printed, and whatever was read so far, possibly nothing, is returned.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
    /**
     * 解析省市数据
     *
     * @param result json
     * @return ArrayList<ProvinceBean>
     */
    public ArrayList<ProvinceBean> parseData(String result) {
        // Starts as an empty list, so a parse exception yields no provinces rather than an
        // exception on the loader thread; the failure is also posted as MSG_LOAD_FAILED.
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            detail = (ArrayList<ProvinceBean>) JSON.parseArray(result, ProvinceBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    public void updateAddress() {

        // Checks run in order: area first, then province/city only for the first area entry, then
        // address and post code. Each failure shows one hint and sends nothing.
        if (StringUtil.isBlank(area)){
            UIUtils.showToastReosurce(R.string.area_hint);
            return;
        }
        if (!StringUtil.isBlank(area)&&"中国大陆".equals(area)) {
            if(StringUtil.isBlank(provinceCity)) {
                UIUtils.showToastReosurce(R.string.province_city_hint);
                return;
            }
        }
        // Only here are address and postCode taken from the input fields.
        address = addressEt.getText().toString();
        postCode = postCodeEt.getText().toString();
        if (StringUtil.isBlank(address)) {
            UIUtils.showToastReosurce(R.string.address_hint);
        } else if (StringUtil.isBlank(postCode)) {
            UIUtils.showToastReosurce(R.string.post_code_hint);
        } else {
            Map<String, String> params = new HashMap<>();
            // Login name and token come from SPUtils and are sent with the request.
            String loginName = SPUtils.getString("login_name");
            String token = SPUtils.getString("token");
            // All four parts travel as one comma-joined value. For example, area A, an empty
            // provinceCity, address Room 1 and post code 100000 give A,,Room 1,100000.
            String paramsString=area+","+provinceCity+","+address+","+postCode;
            params.put("loginname", loginName);
            params.put("token", token);
            params.put("value", paramsString);
            params.put("type", "MODIFY_MAIL_ADDRESS");

            RequestBody requestBody = JsonUtils.toJsonBody(params);
            RetrofitClient.getInstance(this, "https://app.example/WEALTH_APP/V1/app/auth/v115/").createBaseApi().json("app_1101", requestBody, new Subscriber<BaseResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Network or conversion errors only show the failure toast, and the form stays
                    // open for another try.
                    UIUtils.showToastReosurce(R.string.save_failure);
                }

                @Override
                public void onNext(BaseResponse response) {
                    // States are handled only when WealthApplication.commonStateCode accepts them.
                    // Under 6100 the response data is re-serialised and parsed as a User; a
                    // non-null user saves the returned token and user through SessionManager and
                    // closes the screen. Under 6102 or 6103, or when the user is null, the failure
                    // toast is shown.
                    if (WealthApplication.commonStateCode(response.getState())) switch (response.getState()) {
                        case "6100":
                            String jsonStr = JSON.toJSONString(response.getData());
                            String token = response.getToken();
                            User user = JSON.parseObject(jsonStr, User.class);
                            if (user != null) {
                                UIUtils.showToastReosurce(R.string.save_success);
                                SessionManager.saveToken(token);
                                SessionManager.saveUserInfo(user);
                                finish();
                            } else {
                                UIUtils.showToastReosurce(R.string.save_failure);
                            }
                            break;

                        case "6102":
                            UIUtils.showToastReosurce(R.string.save_failure);
                            break;

                        case "6103":
                            UIUtils.showToastReosurce(R.string.save_failure);
                            break;
                    }
                }
            });
        }
    }
}
