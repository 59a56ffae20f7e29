/*
 * Static helpers that turn Date values and millisecond timestamps into display strings, build
 * relative "time ago" labels in Chinese, and check user input (phone numbers, digits, passwords,
 * email). The date methods reuse a few formatters kept in static fields instead of creating new
 * ones each call, except formatDate. The relative-time methods compare against the current clock
 * on every call, so the same input gives different labels over time.
 */
package com.mellaro.wealth.utils;

import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {

	private static SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private static SimpleDateFormat sdfSplite = new SimpleDateFormat(
			"yyyy-MM-dd");

	private static SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

	private static SimpleDateFormat sdf3 = new SimpleDateFormat("MM-dd HH:mm");

	private static SimpleDateFormat sdf4 = new SimpleDateFormat("MM-dd");
	private static SimpleDateFormat sdf5 = new SimpleDateFormat("MM.dd");

	private static String[] weeks = { "周日", "周一", "周二", "周三", "周四", "周五",
            "周六" };

    /**
     * 时间戳转换成日期格式字符串
     * @param millis 毫秒时间戳
     * @return yyyy-MM-dd HH:mm
     */
    public static String formatDate(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(millis);
    }

    public static boolean isBlank(CharSequence str) {
        if (str == null) return true;
        int strLen = str.length();
        if (strLen == 0) return true;
        // Returns false at the first non-whitespace character, so a null, empty or all-whitespace
        // string counts as blank.
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 验证手机号
     * @param telNo 手机号
     * @return 去掉首尾空白后是否为11位
     */
    public static boolean verifyTelNo(String telNo) {
        // Only the trimmed length is checked, not the characters; calling trim on a null string
        // throws NullPointerException.
        if (telNo.trim().length() == 11) {
            return true;
        } else {
            return false;
        }
    }

	public static String format(Date date) {
		String s = "";
		// A null date makes format throw, which is caught here so the caller gets "" instead;
		// dateYmd and formatWithMin follow the same pattern.
		try {
			s = sdf.format(date);
		} catch (Exception e) {
		}
		return s;
	}

	public static String dateMd(Date date) {
        // Unlike format, this and formatIntoDate do not catch, so a null date propagates an
        // exception.
        return sdf5.format(date);
	}

	public static String dateYmd(Date date) {
		String s = "";
		try {
			s = sdfSplite.format(date);
		} catch (Exception e) {
		}
		return s;
	}

	public static String formatIntoDate(Date date) {
		return sdf2.format(date);
	}

	public static String formatWithMin(Date date) {
		String s = "";
		try {
			s = sdf3.format(date);
		} catch (Exception e) {
		}
		return s;
	}

	public static String formatWithWeek(Date date) {
		String s = "";
		if (date == null) {
			s = "";
		} else {

			String temDate = sdf3.format(date);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
			// indexes weeks, which starts with 周日.
			String weekStr = weeks[cal.get(Calendar.DAY_OF_WEEK) - 1];

			// sdf3 yields "MM-dd HH:mm", and splitting on the space inserts the weekday between
			// the parts, giving "MM-dd(周一) HH:mm" for a Monday.
			s = temDate.split(" ")[0] + "(" + weekStr + ") "
					+ temDate.split(" ")[1];

		}
		return s;
	}

	/**
	 * Returns null when the date is under one minute old or in the future. Hours 11 to 47 (total_day
	 * 0 or 1) give "昨天". From 48 hours on, month-day is shown.
	 */
	public static String getPopularFormat(Date date) {
		String s = null;
		if (date == null) {
			s = "";
		} else {
			Date now = new Date();
			// Whole minutes elapsed, truncated; a future date gives a negative count, so hour and
			// minute are both at most zero and no branch sets s. Example: 90 minutes gives hour 1
			// and "1小时前", while 30 minutes gives hour 0, minute 30 and "30分钟前".
			long total_minute = (now.getTime() - date.getTime()) / (1000 * 60);
			int hour = (int) total_minute / 60;
			long total_day = hour / 24;
			int minute = (int) total_minute % 60;
			if (hour >= 24 && total_day > 1) {
				s = sdf4.format(date);
			} else if (hour > 10 && total_day <= 1) {
				s = "昨天";
			} else if (hour <= 10 && hour > 0) {
				s = hour + "小时前";
			} else if (minute > 0) {
				s = minute + "分钟前";
			}
		}
		return s;
	}

	public static String getShortTime(Date date) {
		String shortstring = null;
		if (date != null) {
			long now = Calendar.getInstance().getTimeInMillis();
			// Elapsed whole seconds, tested from the largest unit down, with strict greater-than
			// at each step. Example: 7200 seconds is above 3600, giving "2小时前", while exactly 3600
			// gives "60分前". 31536000 is 365 days of seconds, so leap years are ignored.
			long deltime = (now - date.getTime()) / 1000;

			if (deltime > 31536000){
				shortstring = ((int) (deltime / 31536000)) + "年前";
			}
			else if (deltime > 24 * 60 * 60){
				shortstring = ((int) (deltime / (24 * 60 * 60))) + "天前";
			}
			else if (deltime > 3600){
				shortstring = ((int) (deltime / (60 * 60))) + "小时前";
			}
			else if (deltime > 60){
				shortstring = ((int) (deltime / (60))) + "分前";
			}
			else if (deltime > 1){
				shortstring = deltime + "秒前";
			}
			else{
				// Reached for 0 or 1 second and for any future time, since a negative delta fails
				// every test above.
				shortstring = "1秒前";
			}
		}
		return shortstring;
	}

	public static String getShortTime(Long time) {
		String shortstring = null;
		if (time != null) {
			long now = Calendar.getInstance().getTimeInMillis();
			// The Long overload applies the same thresholds to a raw millisecond timestamp.
			Long l = (now - time) / 1000;

			if (l > 31536000){
				shortstring = ((int) (l / 31536000)) + "年前";
			}
			else if (l > 24 * 60 * 60){
				shortstring = ((int) (l / (24 * 60 * 60))) + "天前";
			}
			else if (l > 3600){
				shortstring = ((int) (l / (60 * 60))) + "小时前";
			}
			else if (l > 60){
				shortstring = ((int) (l / (60))) + "分前";
			}
			else if (l > 1){
				shortstring = l + "秒前";
			}
			else{
				shortstring = "1秒前";
			}
		}
		return shortstring;
	}

	public static Date parseDateStr(String date) throws ParseException {
		// Expects the full "yyyy-MM-dd HH:mm:ss" layout used by format, so it reverses that
		// method's output.
		return sdf.parse(date);
	}

	/**
	 * 利用正则表达式判断字符串是否是数字
	 */
	public static boolean isNumeric(String str) {
		if (str != null && !"".equals(str)) {

			// matches() needs the whole string to be digits; the empty string, which the pattern
			// would accept, is rejected by the check above.
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(str);

			return isNum.matches();

		}
		return false;
	}

	public static boolean checkPhone(String phone) {
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(phone);

		return matcher.matches();
	}

    // 验证密码是否符合规则
    public static boolean validatePassword(String str) {
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher matcher = pattern.matcher(str);
        // Rejects a string made only of CJK characters in the range given, and any length outside
        // 6 to 12 inclusive.
        if (matcher.matches() || str.length() < 6 || str.length() > 12) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Check email address
     *
     * @return true if the email address is valid
     */
    public static boolean isValidEmail(String email) {
        // Relies on the Android platform's built-in email pattern.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
