package com.umeng.socialize.utils;

import android.app.Dialog;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): shows or closes a dialog,
 * doing nothing for null or when it already is in that state.
 */
public class SocializeUtils {

    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
