/*
 * Lets the user choose and save a gender. initView shows the stored "gender" preference and makes
 * it the default choice, then empties the "local_gender" preference. The gender row opens a picker
 * built by CommonUtil.getGenderPickerView for genderTv. On save, updateGender prefers a non-blank
 * "local_gender" value over that default, sends it as "1" or "2" in a MODIFY_SEX request, and on
 * state "6100" stores the returned token and user and closes.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class UpdateGenderActivity extends BaseActivity {

    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    private OptionsPickerView pickerView;
    /**
     * gender is the stored value, read once; localGender is the value that will be sent, and it
     * starts as a copy of gender.
     */
    private String gender;

    private String localGender;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_gender);
        ButterKnife.bind(this);
        gender = SPUtils.getString("gender");
        // A pick left from an earlier visit (here or on the investor info screen) is dropped.
        SPUtils.putString("local_gender", "");
        if (!StringUtil.isBlank(gender)) {
            // Preset so that saving without opening the picker sends the stored gender again. A
            // blank stored gender leaves localGender null and the layout's hint text in place.
            localGender = gender;
            genderTv.setTextColor(getResources().getColor(R.color.font_color_dark_gray));
            genderTv.setText(gender);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbar.inflateMenu(R.menu.toolbar_menu);//把菜单文件加载到ToolBar
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.gender);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // The picker is built with genderTv, and showDialog only shows this instance, so a new
        // pick is not saved from this screen's fields.
        pickerView = CommonUtil.getGenderPickerView(this, genderTv);
        mToolbar.setNavigationIcon(R.mipmap.huitui);//设置导航栏图标
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {//左上角图标的监听
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_basic:
                        updateGender();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.gender_setting)
    public void showDialog() {
        pickerView.show();
    }

    public void updateGender() {
        // The "local_gender" preference is read again on every save. A blank value keeps the
        // current localGender, so the stored gender is still sent when no pick was made.
        if (!StringUtil.isBlank(SPUtils.getString("local_gender"))) {
            localGender = SPUtils.getString("local_gender");
        }
        // With neither a stored gender nor a pick, the hint toast is shown and no request is made.
        if (StringUtil.isBlank(localGender)) {
            UIUtils.showToastReosurce(R.string.gender_hint);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        String loginName = SPUtils.getString("login_name");
        String token = SPUtils.getString("token");
        params.put("loginname", loginName);
        params.put("token", token);
        // Only this one literal maps to "1"; any other non-blank text maps to "2". For example, a
        // stored value "X" with no pick sends "2".
        if ("\u7537".equals(localGender)) {
            params.put("value", "1");
        } else {
            params.put("value", "2");
        }
        // Uses the same endpoint and parameter layout as the email change, with a different
        // "type".
        params.put("type", "MODIFY_SEX");

        RequestBody jsonBody = JsonUtils.toJsonBody(params);
        RetrofitClient.getInstance(UpdateGenderActivity.this, "https://app.wealth.example/WEALTH_APP/V1/app/auth/v115/").createBaseApi().json("app_1101", jsonBody, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows the save-failure toast and keeps the screen and the
                // chosen value.
                UIUtils.showToastReosurce(R.string.save_failure);
            }

            @Override
            public void onNext(BaseResponse response) {
                // Handled like the email save: "6100" with a parsable user stores the token and
                // user and closes; a null user, "6103" or "6102" shows the failure toast; any
                // other accepted state does nothing.
                if (WealthApplication.commonStateCode(response.getState())) {
                    switch (response.getState()) {
                        case "6100": {
                            final String jsonStr = JSON.toJSONString(response.getData());
                            String token = response.getToken();
                            final User user = JSON.parseObject(jsonStr, User.class);
                            if(user == null){
                                UIUtils.showToastReosurce(R.string.save_failure);
                                break;
                            }
                            UIUtils.showToastReosurce(R.string.save_success);
                            SessionManager.saveToken(token);
                            SessionManager.saveUserInfo(user);
                            finish();
                            break;
                        }
                        case "6103":
                            UIUtils.showToastReosurce(R.string.save_failure);
                            break;
                        case "6102":
                            UIUtils.showToastReosurce(R.string.save_failure);
                            break;
                    }
                }
            }
        });
    }
}
