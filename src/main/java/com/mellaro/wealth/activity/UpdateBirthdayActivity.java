/*
 * Lets the user pick a birthday and save it to the server. initView shows the birthday stored in
 * SPUtils. initData wires the toolbar and builds the date picker, whose callback writes the chosen
 * date into both the birthday field and its label. Tapping the toolbar's save item passes that
 * field to updateBirthday, which posts it with the stored login name and token. On state 6100 with
 * a parsable user, the returned token and user are stored through SessionManager and the screen
 * closes.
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
import com.bigkoo.pickerview.TimePickerView;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class UpdateBirthdayActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;

    /**
     * The value to save: the stored birthday at start, replaced by each picker selection and read
     * by the save item. Null or blank means nothing has been chosen.
     */
    private String birthday;
    private TimePickerView pickerView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_birthday);
        ButterKnife.bind(this);

        // Preloading the stored value means saving without opening the picker resends it; when it
        // is blank, the label keeps its layout text and color.
        birthday = SPUtils.getString("birthday");
        if(!StringUtil.isBlank(birthday)) {
            birthdayTv.setTextColor(getResources().getColor(R.color.font_color_dark_gray));
            birthdayTv.setText(birthday);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated straight into the toolbar and its basic item is renamed to Save;
        // clicks on it reach the listener set in initData.
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.birthday);
        // Blanks the toolbar's own title so only mToolbarTitle shows the screen name.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The field is sent rather than the label text, so what goes out is the last
                // picked or preloaded date.
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        // 保存
                        updateBirthday(birthday);
                        break;
                    default:
                        break;
                }
                // Returns true for every item, so the click counts as handled even for ids other
                // than menu_basic.
                return true;
            }
        });

        initOptionsPicker();
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.birthday_ll})
    public void showDialog() {
        // Shows the picker built in initOptionsPicker; the choice comes back through its
        // onTimeSelect callback.
        pickerView.show();
    }

    /**
     * 弹出时间选择器
     */
    public void initOptionsPicker() {// 弹出选择器

        // The six type flags switch on only the year, month and day columns; the empty labels drop
        // the unit text and the spacing multiplier doubles the row gap.
        pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选择事件回调
                // Updating both the field and the label makes the next save send this date.
                birthday = getTime(date);
                birthdayTv.setText(birthday);
            }
        }).setTitleText("日期").setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").isCenterLabel(false).setLineSpacingMultiplier(2f).build();
    }

    public String getTime(Date date) {
        // Yields a four-digit year, two-digit month and two-digit day joined by dots, in the
        // device's default time zone; a new formatter per call avoids sharing a SimpleDateFormat,
        // which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    public void updateBirthday(String birthday) {
        // A blank value stops here with a prompt to choose a birthday, and no request is made.
        if(StringUtil.isBlank(birthday)) {
            UIUtils.showToastReosurce(R.string.sw_choose_birthday);
        }
        else {
            Map<String, String> params = new HashMap<String, String>();

            // The stored login name and token identify the user, and the type value tells the
            // shared app_1101 endpoint which profile field value replaces.
            String loginName = SPUtils.getString("login_name");
            String token = SPUtils.getString("token");

            // 设置请求参数
            params.put("loginname", loginName);
            params.put("token", token);
            params.put("value", birthday);
            params.put("type", "MODIFY_BIRTHDAY");

            // 请求参数
            RequestBody body = JsonUtils.toJsonBody(params);

            // Posts the JSON body to app_1101; the outcome is reported through toasts in the
            // subscriber rather than returned.
            RetrofitClient.getInstance(UpdateBirthdayActivity.this, "https://app.wealth.example/WEALTH_APP/V1/app/auth/v115/").createBaseApi().json("app_1101", body,new Subscriber<BaseResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Any transport or parsing error is reported as a save failure.
                    UIUtils.showToastReosurce(R.string.save_failure);
                }

                @Override
                public void onNext(BaseResponse response) {
                    // Only states accepted by WealthApplication.commonStateCode are examined; 6102
                    // and 6103 both show a failure, and any other accepted state besides 6100
                    // shows nothing.
                    if(WealthApplication.commonStateCode(response.getState())) {
                        switch (response.getState()) {
                            case "6102":
                                // 修改信息失败
                                UIUtils.showToastReosurce(R.string.save_failure);
                                break;
                            case "6103":
                                UIUtils.showToastReosurce(R.string.save_failure);
                                break;
                            // The untyped data is serialized back to JSON so fastjson can bind it
                            // to User; the token in the response then replaces the stored one.
                            case "6100":
                                // 保存成功
                                String jsonStr = JSON.toJSONString(response.getData());
                                String newToken = response.getToken();
                                User user = JSON.parseObject(jsonStr, User.class);
                                // A null user is reported as a failure, and the stored token and
                                // user are left as they were.
                                if (user != null) {
                                    UIUtils.showToastReosurce(R.string.save_success);
                                    SessionManager.saveToken(newToken);
                                    SessionManager.saveUserInfo(user);
                                    finish();
                                }
                                else {
                                    // 保存失败
                                    UIUtils.showToastReosurce(R.string.save_failure);
                                }


                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

}
