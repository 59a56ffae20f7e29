/*
 * Holds one dialog reference in a public static slot shared across the app.
 */
package com.mellaro.wealth.utils;

import android.app.Dialog;

/**
 * 保存当前的加载/指纹弹窗
 */
public class LoadingDialogUtils {

    public static Dialog mDialog;
}
