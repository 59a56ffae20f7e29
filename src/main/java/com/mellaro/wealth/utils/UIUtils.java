/*
 * Shows short toasts through the application context and runs tasks later on the main thread.
 * postTaskDelay builds a new main-looper Handler on each call and returns nothing, so a posted
 * task cannot be cancelled from here.
 */
package com.mellaro.wealth.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mellaro.wealth.base.WealthApplication;

/**
 * 界面相关的工具: 提示、主线程延时任务
 */
public class UIUtils {

    public static void showToastReosurce(int resId) {
        Toast.makeText(WealthApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastString(String text) {
        Toast.makeText(WealthApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 在主线程延时执行
     */
    public static void postTaskDelay(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
