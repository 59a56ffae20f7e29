/*
 * Shows a modal dialog with an optional title, a message and one button. The setters only store
 * strings; onCreate, which runs when the dialog is first shown, copies them into the views. Text
 * set after that point is not displayed. The click listener, by contrast, is read at click time
 * and can be changed whenever.
 */
package com.mellaro.wealth.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellaro.wealth.R;

/**
 * 公共的弹窗，具有标题，信息，单个按钮
 * 可调用setTitle,setMessage,setOneButtonClickListener来设置标题，信息，以及按钮
 **/

public class CommonOneButtonDialog extends Dialog{

    private Button oneButton;
    private TextView titleTv;
    private TextView messageTv;
    private onOneButtonOnclickListener oneButtonOnclickListener;
    private String titleStr;
    private String messageStr;
    private String buttonStr;

    /**
     * A null label keeps the previously stored label, or the layout's own text if none was stored.
     * A null listener makes the button do nothing.
     */
    public void setOneButtonClickListener(String oneButton, onOneButtonOnclickListener oneButtonOnclickListener) {
        if (oneButton != null){
            this.buttonStr = oneButton;
        }
        this.oneButtonOnclickListener = oneButtonOnclickListener;
    }

    public CommonOneButtonDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_one_button_dialog_layout);
        // The dialog can only be closed through code or the back key, not by tapping outside it.
        this.setCanceledOnTouchOutside(false);
        // initView must run first, because initData and initEvent use the views it finds.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking does not dismiss the dialog. The listener has to call dismiss itself.
                if (oneButtonOnclickListener!=null){
                    oneButtonOnclickListener.onOneClick();
                }
            }
        });
    }

    private void initData() {
        if (titleStr!=null){
            titleTv.setText(titleStr);
        }else {
            titleTv.setVisibility(View.GONE);
        }
        if (messageStr!=null){
            messageTv.setText(messageStr);
        }
        if (buttonStr != null){
            oneButton.setText(buttonStr);
        }
    }

    private void initView() {
        oneButton = findViewById(R.id.one_button);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
    }
    public void setTitle(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setMessage(String messageStr) {
        this.messageStr = messageStr;
    }

    public interface onOneButtonOnclickListener{
        void onOneClick();
    }

}
