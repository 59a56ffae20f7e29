/*
 * Lets the user edit a stored ID number and save it to the server. initView pre-fills the box from
 * SPUtils key "idNo", and the three TextWatcher callbacks keep the idNo field equal to the trimmed
 * box text while showing the clear button only for non-blank text. The toolbar's save item passes
 * that field to updateIdNo, which posts a JSON request with operation code app_1101. On state
 * "6100" it stores the returned token and user and then closes the screen.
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
import com.mellaro.wealth.helper.ActivityHelper;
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

public class UpdateIdNoActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.idNo_et)
    EditText idNoEt;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.update_idNo_clear)
    LinearLayout clearLL;
    /**
     * Shared between the text watcher, which rewrites it on every edit, and the save menu item,
     * which sends it.
     */
    private String idNo;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_id_no);
        ButterKnife.bind(this);
        idNo = SPUtils.getString("idNo");

        if (!StringUtil.isBlank(idNo)) {
            idNoEt.setText(idNo);
            // Places the cursor after the pre-filled text, so "A123" puts it at index 4.
            idNoEt.setSelection(idNo.length());
            // Set by hand because the watcher is attached only after setText, so pre-filling fires
            // no callback.
            clearLL.setVisibility(View.VISIBLE);
        }
        idNoEt.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.idNo);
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
                        // Sends the field, not the box text, so the value is the trimmed text from
                        // the last watcher callback.
                        updateIdNo(idNo);
                    }
                    break;
                }
                return true;
            }
        });

    }

    public void updateIdNo(final String idNo) {
        // Blank input only shows a toast; no request is made.
        if (StringUtil.isBlank(idNo)) {
            UIUtils.showToastReosurce(R.string.idNo_is_empty);
        } else {
            Map<String, String> params = new HashMap<>();
            String loginName = SPUtils.getString("login_name");
            String token = SPUtils.getString("token");
            String idType = SPUtils.getString("idType");
            params.put("loginname", loginName);
            params.put("token", token);
            params.put("value", idNo);
            // The stored idType picks the request type: "idcard" gives MODIFY_ID_CARD and
            // "passport" gives MODIFY_PASSPORT. Any other value sends the map with no "type" key.
            if ("idcard".equals(idType)) {
                params.put("type", "MODIFY_ID_CARD");
            } else if ("passport".equals(idType)) {
                params.put("type", "MODIFY_PASSPORT");
            }
            RequestBody jsonBody = JsonUtils.toJsonBody(params);
            // The request goes to the versioned auth base under operation app_1101, with the JSON
            // body built above; the results arrive in the Subscriber below.
            RetrofitClient.getInstance(UpdateIdNoActivity.this, "https://app.wealth.example/WEALTH_APP/V1/app/auth/v115/").createBaseApi()
                    .json("app_1101", jsonBody, new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any transport or parsing error reaches here and only shows a
                            // save-failure toast.
                            UIUtils.showToastReosurce(R.string.save_failure);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // The state must first pass commonStateCode; the same state is then
                            // handed to goUnlock before the specific cases are checked.
                            if (WealthApplication.commonStateCode(baseResponse.getState())) {
                                ActivityHelper.goUnlock(UpdateIdNoActivity.this, baseResponse.getState());
                                switch (baseResponse.getState()) {
                                    case "6100": {
                                        // The untyped data is serialized to JSON and parsed again
                                        // to turn it into a User.
                                        String jsonStr = JSON.toJSONString(baseResponse.getData());
                                        String token = baseResponse.getToken();
                                        User user = JSON.parseObject(jsonStr, User.class);
                                        if (user == null) {
                                            UIUtils.showToastReosurce(R.string.save_failure);
                                        } else {
                                            // The token and user are saved before finish, so the
                                            // next screen sees the updated session.
                                            UIUtils.showToastReosurce(R.string.save_success);
                                            SessionManager.saveToken(token);
                                            SessionManager.saveUserInfo(user);
                                            finish();
                                        }
                                    }
                                    break;
                                    // States 6103 and 6102 show a save failure and 1103 shows an
                                    // invalid-ID message; any other state shows nothing.
                                    case "6103":
                                        UIUtils.showToastReosurce(R.string.save_failure);
                                        break;
                                    case "6102": {
                                        UIUtils.showToastReosurce(R.string.save_failure);
                                    }
                                    break;
                                    case "1103": {
                                        UIUtils.showToastReosurce(R.string.idNo_is_invalidate);
                                    }
                                    break;
                                }
                            }
                        }
                    });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu straight into the toolbar and relabels its single basic item as save.
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initListener() {

    }


    @OnClick(R.id.update_idNo_clear)
    public void clear() {
        // Setting empty text also fires the watcher, which sets idNo to empty.
        idNoEt.setText("");
        clearLL.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Before the change, this reads the old text; onTextChanged and afterTextChanged then
        // overwrite it with the new text, so idNo ends up matching the box.
        idNo = idNoEt.getText().toString().trim();
        if (!StringUtil.isBlank(idNo)) {
            clearLL.setVisibility(View.VISIBLE);
        } else {
            clearLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        idNo = idNoEt.getText().toString().trim();
        if (!StringUtil.isBlank(idNo)) {
            clearLL.setVisibility(View.VISIBLE);
        } else {
            clearLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        idNo = idNoEt.getText().toString().trim();
        if (!StringUtil.isBlank(idNo)) {
            clearLL.setVisibility(View.VISIBLE);
        } else {
            clearLL.setVisibility(View.GONE);
        }
    }
}
