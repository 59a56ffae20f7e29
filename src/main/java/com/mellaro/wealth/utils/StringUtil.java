/*
 * Static string helpers: form checks that show a toast for the first failing rule and return
 * false, masking of phone and ID numbers, random alphanumeric strings, today's date text, and
 * thousands separators for amounts. Each check tests blankness before its regex.
 * passwordDoubleCheck and updatePasswordCheck build on passwordCheck. addComma overwrites the
 * shared previousSum on every call.
 */
package com.mellaro.wealth.utils;

import com.mellaro.wealth.R;
import com.mellaro.wealth.conf.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 字符串工具. xxxCheck方法校验失败时自己弹出提示, 并返回false.
 */
public class StringUtil {

    /**
     * getRandomString draws uniformly from these 62 characters.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final String ID_NO_REGEX = "^\\d{17}[\\dXx]$";

    private static final String MESSAGE_CODE_REGEX = "^\\d{6}$";

    /**
     * 上一次addComma处理的金额(不含逗号), 用于打断 setText -> afterTextChanged 的循环
     */
    public static String previousSum = "";

    /**
     * null、空串或全是空白时返回true
     */
    public static boolean isBlank(String str) {
        return DateUtils.isBlank(str);
    }

    public static boolean mobileCheck(String mobile) {
        if (isBlank(mobile)) {
            UIUtils.showToastReosurce(R.string.mobile_is_empty);
            return false;
        }
        // String.matches needs the whole string to fit the pattern; a matching substring is not
        // enough.
        if (!mobile.matches(Constants.MOBILE_REGEX)) {
            UIUtils.showToastReosurce(R.string.invalidate_mobile);
            return false;
        }
        return true;
    }

    public static boolean passwordCheck(String password) {
        if (isBlank(password)) {
            UIUtils.showToastReosurce(R.string.password_is_empty);
            return false;
        }
        if (!password.matches(Constants.PASSWORD_REGEX)) {
            UIUtils.showToastReosurce(R.string.password_format_invalidate);
            return false;
        }
        return true;
    }

    /**
     * 身份证号: 18位, 前17位数字, 最后一位数字或X
     */
    public static boolean idNoCheck(String idNo) {
        if (isBlank(idNo)) {
            UIUtils.showToastReosurce(R.string.idNo_is_empty);
            return false;
        }
        if (!idNo.matches(ID_NO_REGEX)) {
            UIUtils.showToastReosurce(R.string.idNo_is_invalidate);
            return false;
        }
        return true;
    }

    public static boolean nameCheck(String name) {
        if (isBlank(name)) {
            UIUtils.showToastReosurce(R.string.name_is_empty);
            return false;
        }
        return true;
    }

    /**
     * 短信验证码: 6位数字
     */
    public static boolean messageCodeCheck(String code) {
        if (isBlank(code)) {
            UIUtils.showToastReosurce(R.string.message_code_is_empty);
            return false;
        }
        if (!code.matches(MESSAGE_CODE_REGEX)) {
            UIUtils.showToastReosurce(R.string.invalidate_message_code);
            return false;
        }
        return true;
    }

    /**
     * 密码格式正确, 且两次输入一致
     */
    public static boolean passwordDoubleCheck(String password, String confirmPassword) {
        if (!passwordCheck(password)) {
            return false;
        }
        // A null confirmPassword makes equals return false, which shows the mismatch toast.
        if (!password.equals(confirmPassword)) {
            UIUtils.showToastReosurce(R.string.password_is_different);
            return false;
        }
        return true;
    }

    /**
     * 修改密码: 新密码格式正确, 且两次输入一致
     */
    public static boolean updatePasswordCheck(String newPassword, String confirmPassword) {
        // A blank new password gets its own empty message before passwordDoubleCheck runs its
        // checks.
        if (isBlank(newPassword)) {
            UIUtils.showToastReosurce(R.string.new_password_is_empty);
            return false;
        }
        return passwordDoubleCheck(newPassword, confirmPassword);
    }

    /**
     * 隐藏部分信息. type为Constants.HIDE_MOBILE时显示前3位和后4位, Constants.HIDE_IDNO时显示前4位和后4位.
     * null或过短的内容原样返回.
     */
    public static String hideInfo(String info, int type) {
        if (info == null) {
            return null;
        }
        int head;
        int tail = 4;
        if (type == Constants.HIDE_MOBILE) {
            head = 3;
        } else if (type == Constants.HIDE_IDNO) {
            head = 4;
        } else {
            return info;
        }
        // Example with HIDE_MOBILE on "12345678901": length 11 exceeds 3 + 4, so the result keeps
        // "123", writes a star for each of indexes 3 to 6 and keeps "8901", giving "123****8901".
        // An 18-character ID keeps 4 + 4 characters around 10 stars.
        int len = info.length();
        if (len <= head + tail) {
            return info;
        }
        StringBuilder sb = new StringBuilder(info.substring(0, head));
        for (int i = head; i < len - tail; i++) {
            sb.append('*');
        }
        sb.append(info.substring(len - tail));
        return sb.toString();
    }

    /**
     * 指定长度的随机字母数字串
     */
    public static String getRandomString(int length) {
        // A length of 0 gives ""; a negative length throws NegativeArraySizeException from the
        // StringBuilder constructor.
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 今天的日期, 如 "2018年05月20日 星期日"
     */
    public static String getDate() {
        // The date is formatted in the default time zone. Building a new formatter on each call
        // means no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA).format(new Date());
    }

    /**
     * 每三位加一个逗号, 如 "1234567" -> "1,234,567", 并记下本次的金额
     */
    public static String addComma(String sum) {
        // Set before formatting, so it holds the input without commas.
        previousSum = sum;
        StringBuilder sb = new StringBuilder();
        int len = sum.length();
        for (int i = 0; i < len; i++) {
            // Example "123456": length 6, so only i = 3 satisfies 3 % 3 == 0, giving "123,456".
            // The i > 0 test prevents a leading comma. Every character counts toward the groups of
            // three, digit or not.
            if (i > 0 && (len - i) % 3 == 0) {
                sb.append(',');
            }
            sb.append(sum.charAt(i));
        }
        return sb.toString();
    }
}
