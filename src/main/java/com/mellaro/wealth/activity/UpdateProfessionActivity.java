/*
 * Lets the user edit a single profession value and save it. initView fills the EditText from the
 * value stored under "profession" and attaches this activity as its TextWatcher. Each text event
 * re-reads the trimmed field into the profession field and shows or hides the clear row. The
 * toolbar's save item passes that field to updateProfession. updateProfession sends the login
 * name, token, value and a MODIFY_PROFESSION type as a JSON body, and on a parsed user it stores
 * the returned token and user, then closes the screen.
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

public class UpdateProfessionActivity extends BaseActivity implements TextWatcher{

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.profession_et)
    EditText professionEt;
    @BindView(R.id.update_profession_clear)
    LinearLayout clearLL;

    /**
     * Holds the stored value until the first edit, then the trimmed text from the last
     * onInputChanged; the save item submits this field, not the EditText contents.
     */
    private String profession;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_profession);
        ButterKnife.bind(this);
        profession = SPUtils.getString("profession");
        if (!StringUtil.isBlank(profession)) {
            professionEt.setText(profession);
            // Places the cursor after the prefilled text; a stored value of length 7 gives
            // selection index 7.
            professionEt.setSelection(profession.length());
            // The clear row is shown here only for a non-blank prefill; otherwise it keeps its
            // layout visibility until the first edit runs onInputChanged.
            clearLL.setVisibility(View.VISIBLE);
        }
        // Registered after the prefill, so the setText above does not trigger onInputChanged.
        professionEt.addTextChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu onto mToolbar itself and retitles the menu_basic item to the save
        // string; clicks on it go to the toolbar listener set in initData.
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.profession);
        // The toolbar's own title is blanked so that only mToolbarTitle shows the heading.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener(){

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
                        // Submits the profession field, so a value the user typed and then cleared
                        // is seen as blank.
                        updateProfession(profession);
                        break;
                    default:
                        break;
                }
                // Reports every item as handled, including ids the switch ignores.
                return true;
            }
        });
    }

    @Override
    public void initListener() {

    }

    public void updateProfession(String profession) {
        // A value StringUtil.isBlank rejects gets a toast and no request.
        if (StringUtil.isBlank(profession)) {
            UIUtils.showToastReosurce(R.string.profession_is_blank);
        } else {
            final Map<String, String> params = new HashMap<>();
            String loginName = SPUtils.getString("login_name");
            String token = SPUtils.getString("token");
            params.put("loginname", loginName);
            params.put("token", token);
            params.put("value", profession);
            params.put("type", "MODIFY_PROFESSION");

            RequestBody body = JsonUtils.toJsonBody(params);

            // On onError the screen only shows a failure toast and stays open, so the user can try
            // saving again.
            RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/auth/v115/").createBaseApi()
                    .json("app_1101", body, new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            UIUtils.showToastReosurce(R.string.save_failure);
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            // The switch runs only when WealthApplication.commonStateCode accepts
                            // the state; any state other than the three listed gives no feedback.
                            if (WealthApplication.commonStateCode(response.getState())) {
                                switch (response.getState()) {
                                    case "6102":
                                        UIUtils.showToastReosurce(R.string.save_failure);
                                        break;
                                    case "6103":
                                        UIUtils.showToastReosurce(R.string.save_failure);
                                        break;
                                    case "6100":
                                        // The data payload is turned back into JSON text and
                                        // parsed as User; a null user shows a failure toast and
                                        // keeps the screen open.
                                        String jsonStr = JSON.toJSONString(response.getData());
                                        String token = response.getToken();
                                        User user = JSON.parseObject(jsonStr, User.class);
                                        if (user == null) {
                                            UIUtils.showToastReosurce(R.string.save_failure);
                                        } else {
                                            UIUtils.showToastReosurce(R.string.save_success);
                                            // The token and user are saved through SessionManager
                                            // before finish closes the screen.
                                            SessionManager.saveToken(token);
                                            SessionManager.saveUserInfo(user);
                                            finish();
                                        }
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // All three TextWatcher callbacks call onInputChanged, so every edit recomputes it several
        // times; the call from beforeTextChanged sees the old text, and the later calls overwrite
        // that result.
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
        // Trimming turns "  nurse  " into "nurse" and turns whitespace-only input into an empty
        // string.
        profession = professionEt.getText().toString().trim();
        if (!StringUtil.isBlank(profession)) {
            clearLL.setVisibility(View.VISIBLE);
        } else {
            clearLL.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.update_profession_clear)
    public void clear() {
        // setText fires the watcher, which already empties profession and hides the row; setting
        // GONE here gives the same state.
        professionEt.setText("");
        clearLL.setVisibility(View.GONE);
    }
}
