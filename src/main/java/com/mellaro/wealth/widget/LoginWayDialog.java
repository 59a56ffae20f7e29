/*
 * Shows a dialog listing login options: a second login way, a password way and a cancel entry. The
 * text setters store strings that onCreate applies when the dialog is first shown. The second-way
 * and password entries are made visible only when their text is non-blank. The three listener
 * setters can be called at any time, because each click handler reads its field when the click
 * happens.
 */
package com.mellaro.wealth.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.utils.StringUtil;

/**
 * dialog选择登录方式的弹窗
 **/

public class LoginWayDialog extends Dialog {

    private TextView secondWayTv;
    private TextView pwdTv;
    private TextView cancelTv;
    private LinearLayout secondWayLL;
    private String secondWayStr;
    private String thirdWayStr;

    /**
     * Passing null turns the cancel entry into a no-op.
     */
    public void setCancelOnclickListener(LoginWayDialog.onCancelOnclickListener cancelOnclickListener) {
        this.cancelOnclickListener = cancelOnclickListener;
    }
    /**
     * Stored as gestureOnclickListener and invoked through onGestureClick when the second-way text
     * is tapped.
     */
    public void setSecondWayOnclickListener(LoginWayDialog.onSecondWayClickListener secondWayOnclickListener) {
        this.gestureOnclickListener = secondWayOnclickListener;
    }
    public void setPwdOnclickListener(LoginWayDialog.onPwdClickListener pwdOnclickListener) {
        this.pwdOnclickListener = pwdOnclickListener;
    }

    private LoginWayDialog.onCancelOnclickListener cancelOnclickListener;
    private LoginWayDialog.onSecondWayClickListener gestureOnclickListener;
    private LoginWayDialog.onPwdClickListener pwdOnclickListener;

    public LoginWayDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_way_dialog_layout);
        this.setCanceledOnTouchOutside(false);
        // initView must come first, because the later steps use the views it looks up.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        secondWayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gestureOnclickListener!=null){
                    gestureOnclickListener.onGestureClick();
                }
            }
        });
        pwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdOnclickListener!=null){
                    pwdOnclickListener.onPwdClick();
                }
            }
        });
        // None of the three handlers dismisses the dialog, so the listeners must do it.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOnclickListener!=null){
                    cancelOnclickListener.onCancelClick();
                }
            }
        });
    }

    private void initData() {
        // The whole container row is revealed, not just the text. With blank or null text, the row
        // keeps the visibility set in the layout.
        if (!StringUtil.isBlank(secondWayStr)) {
            secondWayLL.setVisibility(View.VISIBLE);
            secondWayTv.setText(secondWayStr);
        }
        // The password entry follows the same rule, using the text stored by setThird.
        if (!StringUtil.isBlank(thirdWayStr)) {
            pwdTv.setVisibility(View.VISIBLE);
            pwdTv.setText(thirdWayStr);
        }
    }

    private void initView() {
        secondWayLL = findViewById(R.id.login_second_way);
        secondWayTv = findViewById(R.id.login_second_way_tv);
        pwdTv = findViewById(R.id.login_way_pwd_tv);
        cancelTv = findViewById(R.id.login_way_cancel_tv);
    }

    /**
     * Despite its name, this sets the label of the second login way, not the dialog title.
     */
    public void setTitle(String secondWayStr) {
        this.secondWayStr = secondWayStr;
    }
    public void setThird(String thirdWayStr) {
        this.thirdWayStr = thirdWayStr;
    }

    public interface onCancelOnclickListener{
        void onCancelClick();
    }
    public interface onSecondWayClickListener{
        void onGestureClick();
    }
    public interface onPwdClickListener{
        void onPwdClick();
    }
}
