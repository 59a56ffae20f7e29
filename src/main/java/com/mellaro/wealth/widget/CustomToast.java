/*
 * Builds toasts from a custom layout holding a single text view, placed at the top of the screen
 * and stretched to its full width. makeText wraps either constructor. customTimerToast keeps a
 * toast on screen for a chosen number of milliseconds by re-showing it repeatedly from one timer
 * and stopping everything from a second timer.
 */
package com.mellaro.wealth.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mellaro.wealth.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义toast类
 */
public class CustomToast {
    /**
     * Both constructors always assign this field, so the null checks in show and setGravity never
     * skip.
     */
    private Toast mToast;
    private CustomToast(Context context, int strId, int showTime) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_toast_style, null);
        TextView textView = v.findViewById(R.id.custom_toast_tv);
        textView.setText(context.getString(strId));
        mToast = new Toast(context);
        // showTime is passed straight to Toast.setDuration, so it is expected to be a Toast
        // duration constant.
        mToast.setDuration(showTime);
        mToast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, 0); // 设置显示位置
        mToast.setView(v);

    }
    private CustomToast(Context context, String str, int showTime) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_toast_style, null);
        TextView textView = v.findViewById(R.id.custom_toast_tv);
        textView.setText(str);
        mToast = new Toast(context);
        mToast.setDuration(showTime);
        mToast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, 0); // 设置显示位置
        mToast.setView(v);
    }

    public static CustomToast makeText(Context context, int strId, int showTime) {
        return new CustomToast(context, strId, showTime);
    }
    public static CustomToast makeText(Context context, String str, int showTime) {
        return new CustomToast(context, str, showTime);
    }

    /**
     * times is in milliseconds. For example, 3000 calls show every 50 ms, about 60 times, before
     * the cancel task runs at 3000 ms.
     */
    public static void customTimerToast(Context context, int strId, int times) {
        CustomToast ct = makeText(context, strId, Toast.LENGTH_LONG);
        Timer shortTimer = new Timer();
        TimerTask showTask = new TimerTask() {
            @Override
            public void run() {
                ct.show();
            }
        };
        // The first show happens immediately, and show repeats every 50 ms until shortTimer is
        // cancelled.
        shortTimer.schedule(showTask, 0, 50);
        Timer cancelTimer = new Timer();
        TimerTask cancelTask = new TimerTask() {
            public void run()  {
                ct.cancel();
                // Hides the toast, stops the repeating timer and ends this timer's thread.
                shortTimer.cancel();
                cancelTimer.cancel();
            }
        };
        cancelTimer.schedule(cancelTask, times);
    }

    public void show(){
        if(mToast != null){
            mToast.show();
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }
    public void cancel(){
        mToast.cancel();
    }
}
