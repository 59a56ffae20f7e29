/*
 * Static UI helpers: showing the soft keyboard for an EditText after a delay, two pairs of
 * selected and unselected button styles, and choosing a zodiac icon from a sign name. The methods
 * are independent and keep no state. Each style pair sets both background and text colour, so
 * switching between its two members fully swaps a button's look.
 */
package com.mellaro.wealth.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ViewHelper {

    /**
     * Makes the field focusable and focused at once, then asks for the keyboard only after a
     * delay.
     */
    public static void showSoftInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Creates a new Timer on each call; the keyboard request runs 500 ms later on that Timer's
        // own thread, not on the caller's thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 requests the keyboard with no extra show options.
                inputManager.showSoftInput(editText, 0);
            }
        }, 500);// 延迟0.5秒再弹出软键盘
    }

    // 设置点击后相关Button颜色值
    public static void setBtnLightColor(Activity activity,Button btn) {
        // setBackgroundColor replaces any background drawable, so applying this pair after
        // setBtnGolden or setBtnGray discards their drawable.
        btn.setBackgroundColor(activity.getResources().getColor(
                R.color.golden_light));
        btn.setTextColor(Color.WHITE);
    }
    // 设置未点击相关Button颜色值
    public static void setBtnDarkColor(Activity activity,Button btn) {
        btn.setBackgroundColor(activity.getResources().getColor(
                R.color.golden_dark));
        btn.setTextColor(activity.getResources().getColor(
                R.color.font_color_light_gray));
    }
    // 设置点击后Button背景图片色值及字体颜色值
    public static void setBtnGolden(Activity activity,Button btn) {
        // Sets a drawable background instead of a flat colour; text colour golden_light pairs with
        // setBtnGray's light gray.
        btn.setBackgroundResource(R.drawable.yanzhengma_light);
        btn.setTextColor(activity.getResources()
                .getColor(R.color.golden_light));
    }

    // 设置未点击Button背景图片色值及字体颜色值
    public static void setBtnGray(Activity activity,Button btn) {
        btn.setBackgroundResource(R.drawable.yanzhengma_dark);
        btn.setTextColor(activity.getResources()
                .getColor(R.color.font_color_light_gray));
    }

    // 设置相应的星座
    public static void setConstellation(ImageView image, String constellation) {

        // Blank input shows the default personal-center icon without entering the switch.
        if (StringUtil.isBlank(constellation)) {
            image.setImageResource(R.mipmap.personal_center_xingzuo);
        } else {
            // Matching uses exact String equality, so a name with extra spaces falls to the
            // default.
            switch (constellation) {
                case "白羊座":
                    image.setImageResource(R.mipmap.baiyang);
                    break;
                case "金牛座":
                    image.setImageResource(R.mipmap.jinniu);
                    break;
                case "双子座":
                    image.setImageResource(R.mipmap.shuangzi);
                    break;
                case "巨蟹座":
                    image.setImageResource(R.mipmap.juxie);
                    break;
                case "狮子座":
                    image.setImageResource(R.mipmap.shizi);
                    break;
                case "处女座":
                    image.setImageResource(R.mipmap.chunv);
                    break;
                case "天秤座":
                    image.setImageResource(R.mipmap.tiancheng);
                    break;
                case "天蝎座":
                    image.setImageResource(R.mipmap.tianxie);
                    break;
                case "射手座":
                    image.setImageResource(R.mipmap.sheshou);
                    break;
                case "摩羯座":
                    image.setImageResource(R.mipmap.mojie);
                    break;
                case "水瓶座":
                    image.setImageResource(R.mipmap.shuiping);
                    break;
                case "双鱼座":
                    image.setImageResource(R.mipmap.shuangyu);
                    break;
                // Anything other than the twelve names shows the same default icon as blank input.
                default:
                    image.setImageResource(R.mipmap.personal_center_xingzuo);
                    break;
            }
        }

    }
}
