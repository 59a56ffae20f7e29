package com.mellaro.wealth.widget;

import android.os.CountDownTimer;
import android.widget.Button;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.utils.SPUtils;

/**
 * Disables and greys out the button while the countdown runs, then restores the normal style and
 * label when it ends.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private Button mbutton;

    /**
     * @param button           实例化的Button
     * @param millisInFuture   The number of millis in the future from the call
     *                         to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                         is called.
     * @param countDownInterval The interval along the way to receive
     *                         {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(Button button, long millisInFuture,
                               long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mbutton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mbutton.setClickable(false);//设置不可点击
        // Integer division drops the remainder: 59,999 ms left shows "重新发送(59)".
        mbutton.setText(  "重新发送(" + millisUntilFinished / 1000+")" );//设置倒计时时间
        //设置按钮为灰色，这时是不能点击的
        mbutton.setBackgroundResource(R.drawable.yanzhengma_dark);
        mbutton.setTextColor(WealthApplication.getContext().getResources().getColor(R.color.font_color_light_gray));
    }

    @Override
    public void onFinish() {
        // Clears the shared "timeStart" flag when the countdown ends. Nothing in this class sets
        // it.
        SPUtils.putBoolean("timeStart", false);
        mbutton.setBackgroundResource(R.drawable.yanzhengma_light);
        mbutton.setTextColor(WealthApplication.getContext().getResources().getColor(R.color.golden_light));
        mbutton.setText(WealthApplication.getContext().getResources().getString(R.string.send_message_code));
        mbutton.setClickable(true);//重新获得点击

    }
}
