/*
 * Shows a two-button dialog whose title, message, text size and button labels are stored by
 * setters and copied into the layout once, in onCreate. onCreate inflates common_dialog_layout;
 * initView then finds the views, initData fills or hides them, and initEvent routes each button to
 * its listener. Setters called after the dialog is created do not reach the views.
 */
package com.mellaro.wealth.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellaro.wealth.R;

/**
 * 公共的弹窗，具有标题，信息，确定和取消两个按钮
 * 设置方法需在show之前调用
 **/

public class CommonDialog extends Dialog {

    private Button yesButton;
    private Button noButton;
    private TextView titleTv;
    private TextView messageTv;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private float textContentSize;

    public CommonDialog(Context context) {
        // Uses the MyDialog style resource for the window.
        super(context, R.style.MyDialog);
    }

    /**
     * A null text keeps the label from the layout.
     */
    public void setYesOnclickListener(String yes, onYesOnclickListener yesOnclickListener) {
        if (yes != null) {
            this.yesStr = yes;
        }
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setNoOnclickListener(String no, onNoOnclickListener noOnclickListener) {
        if (no != null) {
            this.noStr = no;
        }
        this.noOnclickListener = noOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        // Only outside taps are disabled; Back still cancels, because a Dialog stays cancelable by
        // default.
        this.setCanceledOnTouchOutside(false);
        // initView must run first, because initData and initEvent use the views it finds.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        // The buttons do not dismiss the dialog themselves; the listeners have to do that.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click is ignored.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    private void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        } else {
            // A null title collapses the view with GONE, so it takes no space.
            titleTv.setVisibility(View.GONE);
        }
        if (messageStr != null) {
            messageTv.setText(messageStr);
        } else {
            messageTv.setVisibility(View.GONE);
        }
        // The size is applied in sp only when positive; the default 0 keeps the layout's size.
        if (textContentSize > 0) {
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textContentSize);
        }
        if (yesStr != null) {
            yesButton.setText(yesStr);
        }
        if (noStr != null) {
            noButton.setText(noStr);
        }
    }

    private void initView() {
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
    }

    /**
     * Stores the text for initData; it does not change the dialog window's title.
     */
    public void setTitle(String titleStr) {
        // For String arguments this overload is chosen over Dialog.setTitle(CharSequence); a
        // CharSequence that is not a String still reaches the framework method.
        this.titleStr = titleStr;
    }

    public void setMessage(String messageStr) {
        this.messageStr = messageStr;
    }

    /**
     * 信息文字大小, 单位sp
     */
    public void setTextContentSize(float size) {
        this.textContentSize = size;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
