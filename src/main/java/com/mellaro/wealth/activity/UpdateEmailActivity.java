/*
 * Edits and saves the user's email address. initView fills the input from the "email" preference
 * and registers the activity as the input's TextWatcher; each text change recomputes the trimmed
 * email field and shows or hides the clear control. The toolbar save item passes that field to
 * updateEmail, which checks it locally and posts a MODIFY_EMAIL request with the stored login name
 * and token. On state "6100" with a parsable user, the returned token and user are stored and the
 * screen closes.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class UpdateEmailActivity extends BaseActivity implements TextWatcher{

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.email_et)
    EditText emailEt;
    @BindView(R.id.update_email_clear)
    LinearLayout clearLL;
    /**
     * Holds the value that save will send; it is refreshed from the input on each text change
     * rather than read from the widget when saving.
     */
    private String email;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_email);
        ButterKnife.bind(this);
        email = SPUtils.getString("email");
        if (!StringUtil.isBlank(email)) {
            emailEt.setText(email);
            // Puts the cursor after the prefilled address, so typing appends to it.
            emailEt.setSelection(email.length());
            clearLL.setVisibility(View.VISIBLE);
        }
        // Added after the prefill, so setText above does not fire the watcher and email keeps the
        // stored, untrimmed value until the first edit.
        emailEt.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.email);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);//设置导航栏图标
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {//左上角图标的监听
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returning true reports every menu click as handled, including ids other than menu_basic,
        // which do nothing here.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_basic:
                        updateEmail(email);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.clear_image)
    public void clear() {
        // Emptying the text fires the watcher, which also sets email to "", so a save right after
        // clearing gets the empty-email toast.
        emailEt.setText("");
        clearLL.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // All three callbacks do the same refresh. beforeTextChanged still sees the old text, but
        // afterTextChanged runs last, so email and the clear control end up matching the new text.
        onInputChanged();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onInputChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
        onInputChanged();
    }

    public void onInputChanged() {
        email = emailEt.getText().toString().trim();
        if (!StringUtil.isBlank(email)) {
            clearLL.setVisibility(View.VISIBLE);
        } else {
            clearLL.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbar.inflateMenu(R.menu.toolbar_menu);//把菜单文件加载到ToolBar
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.save);
        return super.onCreateOptionsMenu(menu);
    }

    public void updateEmail(String email) {
        // The checks run in order: blank input gives the empty toast; input with no "@" gives the
        // invalid toast; anything else is sent. Only the presence of "@" is checked, so "x@" is
        // sent.
        if (StringUtil.isBlank(email)) {
            UIUtils.showToastReosurce(R.string.email_is_empty);
            return;
        } else if(email.indexOf("@") == -1){
            UIUtils.showToastReosurce(R.string.email_is_invalidate);
        } else{
            // The four entries are turned into a JSON request body and posted to the "app_1101"
            // endpoint; the same endpoint is used for the gender change, told apart by the "type"
            // value.
            Map<String, String> params = new HashMap<String, String>();
            String loginName = SPUtils.getString("login_name");
            String token = SPUtils.getString("token");
            params.put("loginname", loginName);
            params.put("token", token);
            params.put("value", email);
            params.put("type", "MODIFY_EMAIL");

            RequestBody jsonBody = JsonUtils.toJsonBody(params);
            RetrofitClient.getInstance(UpdateEmailActivity.this, "https://app.wealth.example/WEALTH_APP/V1/app/auth/v115/").createBaseApi().json("app_1101", jsonBody, new Subscriber<BaseResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any transport or parsing failure shows the save-failure toast and leaves the
                    // screen open for another try.
                    UIUtils.showToastReosurce(R.string.save_failure);
                }

                @Override
                public void onNext(BaseResponse response) {
                    // A state is handled only when WealthApplication.commonStateCode accepts it;
                    // otherwise nothing is shown here.
                    if (WealthApplication.commonStateCode(response.getState())) {
                        switch (response.getState()) {
                            case "6100": {
                                // The data is serialized to a JSON string and parsed back as User,
                                // which converts whatever object type getData returns. A null
                                // result shows the failure toast and keeps the screen open.
                                final String jsonStr = JSON.toJSONString(response.getData());
                                String token = response.getToken();
                                final User user = JSON.parseObject(jsonStr, User.class);
                                if(user == null){
                                    UIUtils.showToastReosurce(R.string.save_failure);
                                    break;
                                }
                                UIUtils.showToastReosurce(R.string.save_success);
                                // Both the new token and the user are stored before finish, so the
                                // screen shown next reads the updated session.
                                SessionManager.saveToken(token);
                                SessionManager.saveUserInfo(user);
                                finish();
                                break;
                            }
                            // "6103" and "6102" both show the failure toast and keep the screen
                            // open; any other accepted state gets no feedback.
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
}
