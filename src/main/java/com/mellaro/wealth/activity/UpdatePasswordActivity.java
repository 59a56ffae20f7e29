/*
 * Lets the user change the login password. All three password boxes share one TextWatcher that
 * re-reads every box and lights the save button only when each holds at least 8 characters after
 * trimming. The save button checks the old password and then the new pair through
 * StringUtil.updatePasswordCheck, and posts a JSON request with operation code app_1102. On state
 * "6100" it stores the new password, token and user. The toolbar item opens password recovery
 * instead of saving.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.helper.ViewHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class UpdatePasswordActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    @BindView(R.id.save_btn)
    Button saveBtn;
    /**
     * Overwritten both by the watcher and by save, which re-reads the boxes itself before sending.
     */
    private String password;
    private String newPassword;
    private String confirmPassword;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        // The single menu item is relabeled as forget password and leads to password recovery.
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.forget_password);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        passwordEt.addTextChangedListener(this);
        newPasswordEt.addTextChangedListener(this);
        confirmPasswordEt.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.update_login_password);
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
                    case R.id.menu_basic: {
                        ActivityHelper.goFindPassword(UpdatePasswordActivity.this);
                    }
                    break;
                }
                return true;
            }
        });

    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.save_btn)
    public void save() {
        password = passwordEt.getText().toString().trim();
        newPassword = newPasswordEt.getText().toString().trim();
        confirmPassword = confirmPasswordEt.getText().toString().trim();
        // The button color does not gate this method; it runs on every click and applies its own
        // checks. It tests the old password only for blankness and leaves the new pair to
        // updatePasswordCheck.
        if (StringUtil.isBlank(password)) {
            UIUtils.showToastReosurce(R.string.old_password_is_empty);
        } else if (StringUtil.updatePasswordCheck(newPassword, confirmPassword)) {
            updatePassword(password, newPassword);
        }
    }

    public void updatePassword(final String password, final String newPassword) {
        String loginName = SPUtils.getString("login_name");
        String token = SPUtils.getString("token");
        Map<String, String> params = new HashMap<>();
        params.put("loginname", loginName);
        params.put("token", token);
        // Both the old and the new password are sent in the body along with login name and token.
        params.put("loginpwd", password);
        params.put("newloginpwd", newPassword);
        RequestBody jsonBody = JsonUtils.toJsonBody(params);
        // Uses the auth base without the versioned path, unlike the nickname and ID screens.
        RetrofitClient.getInstance(UpdatePasswordActivity.this, "https://app.wealth.example/WEALTH_APP/V1/app/auth/").createBaseApi()
                .json("app_1102", jsonBody, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors only show a save-failure toast.
                        UIUtils.showToastReosurce(R.string.save_failure);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Unlike the other edit screens, this one does not pass the state to
                        // goUnlock.
                        if (WealthApplication.commonStateCode(baseResponse.getState())) {
                            switch (baseResponse.getState()) {
                                case "6100": {
                                    String jsonStr = JSON.toJSONString(baseResponse.getData());
                                    String token = baseResponse.getToken();
                                    User user = JSON.parseObject(jsonStr, User.class);
                                    if (user == null) {
                                        UIUtils.showToastReosurce(R.string.save_failure);
                                    } else {
                                        UIUtils.showToastReosurce(R.string.save_success);
                                        // The new password is saved with the token and user before
                                        // finish, so the stored credentials match the server.
                                        SessionManager.savePassword(newPassword);
                                        SessionManager.saveToken(token);
                                        SessionManager.saveUserInfo(user);
                                        finish();
                                    }
                                }
                                break;
                                // State 6101 means the old password was rejected; 6102 shows save
                                // failure, and any other state shows nothing.
                                case "6101": {
                                    UIUtils.showToastReosurce(R.string.old_password_is_wrong);
                                }
                                break;
                                case "6102": {
                                    UIUtils.showToastReosurce(R.string.save_failure);
                                }
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // All three callbacks run the same check, so any edit in any of the three boxes refreshes
        // the button.
        changeBtnColor();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeBtnColor();
    }

    @Override
    public void afterTextChanged(Editable s) {
        changeBtnColor();
    }

    /**
     * Re-reads all three boxes rather than only the edited one, because the button depends on
     * every box.
     */
    public void changeBtnColor() {
        password = passwordEt.getText().toString().trim();
        newPassword = newPasswordEt.getText().toString().trim();
        confirmPassword = confirmPasswordEt.getText().toString().trim();
        if (inputCheck(password, newPassword, confirmPassword)) {
            ViewHelper.setBtnLightColor(this, saveBtn);
        } else {
            ViewHelper.setBtnDarkColor(this, saveBtn);
        }
    }

    public boolean inputCheck(String password, String newPassword, String confirmPassword) {
        // Each trimmed value must reach 8 characters: "abc12345" passes, while " abc1234 " trims
        // to 7 and fails.
        return password.length() >= 8 && newPassword.length() >= 8 && confirmPassword.length() >= 8;
    }
}
