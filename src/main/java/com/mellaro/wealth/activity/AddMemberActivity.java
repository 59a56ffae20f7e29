/*
 * Screen for adding a family member, where the user enters a name, a mobile number and a relation.
 * Each field can be cleared, and commit validates the fields and posts them to the server.
 * initData uses the toolbar fields that initView binds, so views must be bound before it runs.
 * commit reads the stored user id and checks the fields in order. It then sends them as JSON with
 * a creation timestamp, and on state "200" opens MemberCommittedActivity and closes this screen.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.DateUtils;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * @function 客户-添加家庭成员
 */

public class AddMemberActivity extends BaseActivity {

    /**
     * Package-private or public, so that the binding class can assign these fields directly.
     */
    @BindView(R.id.member_name_et)
    EditText nameEt;
    @BindView(R.id.member_mobile_et)
    EditText mobileEt;
    @BindView(R.id.rel_et)
    EditText relEt;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @Override
    protected void initView() {
        // The layout must be set before binding, or the bound views would not yet exist to be
        // found.
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.add_member_application);
        // The toolbar's own title is blanked, so only the text in toolbar_title shows.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the form without saving anything.
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.member_clear)
    public void memberClear() {
        nameEt.setText("");
    }

    @OnClick(R.id.mobile_clear)
    public void mobileClear() {
        mobileEt.setText("");
    }

    @OnClick(R.id.rel_clear)
    public void relClear() {
        relEt.setText("");
    }

    @OnClick(R.id.add_member_commit_btn)
    public void commit() {
        //获取集团id
        String groupId = SPUtils.getString("user_id");
        // Values are trimmed, so surrounding spaces are neither sent nor counted toward the phone
        // length.
        String relaName = nameEt.getText().toString().trim();
        String relaPhone = mobileEt.getText().toString().trim();
        String relation = relEt.getText().toString().trim();
        String createTime = DateUtils.format(new Date());
        // Checks run in order and stop at the first failure, which shows one toast and sends no
        // request.
        if (StringUtil.isBlank(relaName)) {
            UIUtils.showToastString("家族成员不能为空");
        } else if (StringUtil.isBlank(relaPhone)) {
            UIUtils.showToastString("成员手机号不能为空");
        } else if (relaPhone.length() < 11) {
            UIUtils.showToastString("成员手机号不合法");
        } else if (StringUtil.isBlank(relation)) {
            UIUtils.showToastString("和您的关系不能为空");
        } else {
            Map<String, String> data = new HashMap<>();
            data.put("groupId", groupId);
            data.put("relaName", relaName);
            data.put("relaPhone", relaPhone);
            data.put("relation", relation);
            data.put("createTime", createTime);

            // The five-entry map is turned into a JSON request body.
            RequestBody body = JsonUtils.toJsonBody(data);
            // The operation code "app_1113" is sent with the body to the fixed base URL, and the
            // result reaches the subscriber below.
            RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v114/").createBaseApi().json("app_1113", body, new Subscriber<BaseResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any transport or parsing error shows a generic network message and leaves
                    // the form filled.
                    UIUtils.showToastReosurce(R.string.network_is_error);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    // The state is compared as a string; values other than "900", "400" and "200"
                    // match no case and show nothing.
                    switch (baseResponse.getState()) {
                        case "900":
                            UIUtils.showToastReosurce(R.string.save_failure);
                            break;
                        case "400":
                            UIUtils.showToastReosurce(R.string.save_failure);
                            break;
                        case "200":
                            Intent intent = new Intent(AddMemberActivity.this, MemberCommittedActivity.class);
                            startActivity(intent);
                            // Finishing after the confirmation screen starts means Back does not
                            // return to the submitted form.
                            finish();
                            break;
                    }
                }
            });
        }
    }
}
