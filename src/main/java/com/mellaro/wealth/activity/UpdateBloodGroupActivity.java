/*
 * Lets the user choose a blood group from a fixed list of four and save it to the server. initView
 * shows the value stored in SPUtils. initData wires the toolbar, fills bloodList and builds the
 * options picker over it; the picker callback writes the choice into both the bloodGroup field and
 * the label. The save item passes that field to updateBlood, which posts it with the stored login
 * name and token. On state 6100 with a parsable user, the returned token and user are stored
 * through SessionManager and the screen closes.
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
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class UpdateBloodGroupActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.blood_group_tv)
    TextView bloodGroupTv;

    /**
     * The value to save: the stored group at start, then each picker choice. Blank means none has
     * been chosen, and saving is refused.
     */
    private String bloodGroup;
    private OptionsPickerView pickerView;
    /**
     * The picker's option labels; a selection's first index is looked up here, so the list has to
     * be filled before the picker can report a choice.
     */
    private ArrayList<String> bloodList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_blood_group);
        ButterKnife.bind(this);

        // Reads the stored group under the key blood; a non-blank value is shown in the dark-gray
        // font and kept as the value to resend.
        bloodGroup = SPUtils.getString("blood");
        if(!StringUtil.isBlank(bloodGroup)) {
            bloodGroupTv.setTextColor(getResources().getColor(R.color.font_color_dark_gray));
            bloodGroupTv.setText(bloodGroup);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        // Renames the toolbar's basic item to Save; clicks on it are handled by the listener set
        // in initData.
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.blood_group);
        // An empty toolbar title leaves mToolbarTitle as the only visible screen name.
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
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        // Sends the field, which holds the preloaded or last picked group, not the
                        // label text.
                        updateBlood(bloodGroup);
                        break;
                    default:
                        break;
                }
                // Every item click is marked handled, including ids other than menu_basic.
                return true;
            }
        });

        // bloodList is filled before the picker is built, because the picker is handed this list
        // as its options.
        setBloodData();
        initOptionsPicker();
    }

    @Override
    public void initListener() {

    }

    public void setBloodData() {
        // Entries are shown in the order they are added here, and that order is also the index the
        // picker reports.
        bloodList.add("A型");
        bloodList.add("B型");
        bloodList.add("AB型");
        bloodList.add("O型");
    }

    @OnClick({R.id.blood_group_ll})
    public void showDialog(View view) {
        pickerView.show();
    }

    /**
     * 弹出血型选择器
     */
    public void initOptionsPicker() {// 弹出选择器

        // Only one column is used: option1 is read and the other two indices are ignored.
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {

                // option1 indexes bloodList, so option1 = 2 yields AB型, the third entry added in
                // setBloodData.
                String bloodGroup = bloodList.get(option1);
                bloodGroupTv.setTextColor(getResources().getColor(R.color.font_color_dark_gray));
                bloodGroupTv.setText(bloodGroup);

                // Writes through the outer instance because the local variable hides the field of
                // the same name.
                UpdateBloodGroupActivity.this.bloodGroup = bloodGroup;
            }
        }).setTitleText("血型").build();

        // Supplies the single column of options the picker shows.
        pickerView.setPicker(bloodList);  //添加数据
    }

    public void updateBlood(String bloodGroup) {
        // With no group chosen or stored, a prompt is shown and no request is sent.
        if(StringUtil.isBlank(bloodGroup)) {
            UIUtils.showToastReosurce(R.string.blood_is_empty);
        }
        else {
            Map<String, String> params = new HashMap<String, String>();

            String loginName = SPUtils.getString("login_name");
            String token = SPUtils.getString("token");

            // 设置请求参数
            params.put("loginname", loginName);
            params.put("token", token);
            params.put("value", bloodGroup);
            // The type value tells the shared app_1101 endpoint that the value is a blood group.
            params.put("type", "MODIFY_BLOOD");

            // 请求参数
            RequestBody body = JsonUtils.toJsonBody(params);

            // Posts the JSON body to app_1101; results come back only as toasts or by closing the
            // screen.
            RetrofitClient.getInstance(UpdateBloodGroupActivity.this, "https://app.wealth.example/WEALTH_APP/V1/app/auth/v115/").createBaseApi().json("app_1101", body,new Subscriber<BaseResponse>() {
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
                    if(WealthApplication.commonStateCode(response.getState())) {
                        // For every state that commonStateCode accepts, ActivityHelper.goUnlock
                        // receives the state before the codes below are matched.
                        ActivityHelper.goUnlock(UpdateBloodGroupActivity.this, response.getState());

                        // 6102 and 6103 both report a failure; other accepted states besides 6100
                        // produce no message.
                        switch (response.getState()) {
                            case "6102":
                                // 修改信息失败
                                UIUtils.showToastReosurce(R.string.save_failure);
                                break;
                            case "6103":
                                UIUtils.showToastReosurce(R.string.save_failure);
                                break;
                            // On success the data is turned back into JSON and bound to User, and
                            // the response token is kept to replace the stored one.
                            case "6100":
                                // 保存成功
                                String jsonStr = JSON.toJSONString(response.getData());
                                String newToken = response.getToken();
                                User user = JSON.parseObject(jsonStr, User.class);
                                // If no User could be bound, the save is reported as failed, and
                                // the stored session is left unchanged.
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
