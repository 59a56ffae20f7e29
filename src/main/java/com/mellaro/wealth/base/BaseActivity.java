package com.mellaro.wealth.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * 所有Activity的基类: initView(设置布局) -> 绑定控件 -> initData -> initListener
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** 华为推送客户端, SplashActivity使用 */
    protected HuaweiApiClient huaweiClient;

    /**
     * 指纹解锁弹窗是否已被用户取消. 静态的, 所以在手势登录页取消后, 切换到密码登录页也不再弹出.
     */
    protected static boolean isCancelled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // SplashActivity may finish inside initView without setting a layout.
        if (isFinishing()) {
            return;
        }
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    protected abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
