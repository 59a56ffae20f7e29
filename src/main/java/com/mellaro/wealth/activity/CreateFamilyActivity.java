/*
 * Form screen for applying to create a family group. The member's name, mobile number and relation
 * go into three fields, and each field has a clear button that empties it. commit checks the
 * trimmed inputs and, once all pass, posts them as a JSON body together with the user id saved in
 * SPUtils and the current time. The returned state decides whether the screen moves on or shows a
 * save-failure toast. A network error only shows a toast and keeps the typed values. initData
 * relies on the view fields filled by the binding in initView.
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
 * @ClassName CreateFamilyActivity
 * @Description 申请创建家组
 */
public class CreateFamilyActivity extends BaseActivity {


    //自定义toolbar
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    /**
     * The three inputs read by commit; their text is trimmed there, so surrounding spaces are
     * never sent.
     */
    @BindView(R.id.member_name_et)
    EditText nameEt;
    @BindView(R.id.member_mobile_et)
    EditText mobileEt;
    @BindView(R.id.rel_et)
    EditText relEt;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_family);
        // Binding must come after setContentView, because it looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.create_family_application);
        // The empty title keeps the toolbar from drawing its own title next to the custom title
        // TextView.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen without setting a result.
                finish();
            }
        });
    }

    @OnClick(R.id.member_clear)
    public void memberClear(){
        nameEt.setText("");
    }

    @OnClick(R.id.mobile_clear)
    public void mobileClear(){
        mobileEt.setText("");
    }

    @OnClick(R.id.rel_clear)
    public void relClear(){
        relEt.setText("");
    }

    @OnClick(R.id.create_family_commit_btn)
    public void commit(){
        String groupId = SPUtils.getString("user_id");
        String relaName = nameEt.getText().toString().trim();
        String relaPhone = mobileEt.getText().toString().trim();
        String relation = relEt.getText().toString().trim();
        String createTime = DateUtils.format(new Date());
        // Checks run in this order and only the first failure is shown; no request is made until
        // all of them pass.
        if(StringUtil.isBlank(relaName)){
            UIUtils.showToastString("家族成员不能为空");
        }else if(StringUtil.isBlank(relaPhone)){
            UIUtils.showToastString("成员手机号不能为空");
        }else if(relaPhone.length() < 11){
            UIUtils.showToastString("成员手机号不合法");
        }else if(StringUtil.isBlank(relation)){
            UIUtils.showToastString("和您的关系不能为空");
        }else {
            // groupId carries the value saved in SPUtils under "user_id", not anything typed on
            // this screen.
            Map<String, String> params = new HashMap<>();
            params.put("groupId", groupId);
            params.put("relaName", relaName);
            params.put("relaPhone", relaPhone);
            params.put("relation", relation);
            params.put("createTime", createTime);
            RequestBody body = JsonUtils.toJsonBody(params);
            RetrofitClient client = RetrofitClient.getInstance(CreateFamilyActivity.this,
                    "https://api.wealthapp.example/WEALTH_APP/V1/app/v114/");
            client.createBaseApi().json("app_1113",body,new Subscriber<BaseResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any request failure shows the network toast, and the form keeps its input
                    // for another try.
                    UIUtils.showToastReosurce(R.string.network_is_error);
                }

                @Override
                public void onNext(BaseResponse response) {
                    // Only "200" leaves the form. It opens MemberCommittedActivity and finishes
                    // this screen with result 103, which closes MyFamilyActivity too (its panel
                    // still shows "no family"), so Back returns to neither.
                    switch (response.getState()){
                        case "200":
                            Intent intent = new Intent(CreateFamilyActivity.this, MemberCommittedActivity.class);
                            startActivity(intent);
                            setResult(103);
                            finish();
                            break;
                        // "900" and "400" show the same save-failure toast and keep the form;
                        // states not listed pass through the switch with no message.
                        case "900":
                            UIUtils.showToastReosurce(R.string.save_failure);
                            break;
                        case "400":
                            UIUtils.showToastReosurce(R.string.save_failure);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void initListener() {

    }
}
