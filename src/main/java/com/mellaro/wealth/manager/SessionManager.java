/*
 * Stores the signed-in user's role flags, profile fields, login state and lock settings as
 * key/value pairs through SPUtils, and reads them back through static getters. saveUserInfo is the
 * main entry point. It writes the role booleans, flattens the parsed user JSON into separate keys
 * and keeps the raw customer, sales, org and family JSON strings. It then derives the
 * family_wealth and org_wealth flags from those raw arrays. The static haveFamily and haveOrg
 * fields carry the results of the two check methods back into saveUserInfo within one call, so the
 * checks must run before the flags are written.
 */
package com.mellaro.wealth.manager;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.model.CustJson;
import com.mellaro.wealth.model.EmployeeJson;
import com.mellaro.wealth.model.FamilyJson;
import com.mellaro.wealth.model.OrgJson;
import com.mellaro.wealth.model.SalesJson;
import com.mellaro.wealth.model.TodayMoney;
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.model.UserJSon;
import com.mellaro.wealth.model.WeekMoney;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;

import java.util.List;

/**
 * 用户信息管理类。 用户登录信息，锁密码等。
 */

public class SessionManager {


    /**
     * isLoggedIn reads this same key with a default of false, so it reports false until this has
     * run.
     */
    public static void createLoginSession() {
        SPUtils.putBoolean("isLoggedIn", true);
    }

    /**
     * Every key is written on each call except for two groups. The user-JSON keys are skipped when
     * getUserJson is null or parses to null, and the position keys are skipped when
     * getEmployeeJson is null. In those cases the values from an earlier save stay in place.
     */
    public static void saveUserInfo(User item) {
        // 是否是投资者，理财师，服务，资产方等。。。
        SPUtils.putBoolean("employee", item.isEmployee());
        SPUtils.putBoolean("sales", item.isSales());
        SPUtils.putBoolean("cust", item.isCust());
        SPUtils.putBoolean("user", item.isUser());
        SPUtils.putBoolean("org", item.isOrg());
        SPUtils.putBoolean("family", item.isFamily());

        // 用户基本json串

        if (item.getUserJson() != null) {
            // Parsing goes through fastjson into UserJSon, and each field below is then copied
            // under its own key.
            UserJSon json = JSON.parseObject(item.getUserJson(), UserJSon.class);

            if (json != null) {
                SPUtils.putString("birthday", json.getBirthday());
                SPUtils.putString("avatar_url", json.getIcon());
                SPUtils.putBoolean("is_approve", json.isApprove());
                SPUtils.putString("constellation",
                        json.getConstellation());
                SPUtils.putString("idType", json.getCardType());
                SPUtils.putString("idNo", json.getIdCard());
                SPUtils.putString("user_type_value", json.getUserTypeValue());
                SPUtils.putString("user_type_desc", json.getUserTypeDesc());
                SPUtils.putString("risk_level_value", json.getRisklevelValue());
                SPUtils.putString("risk_level_desc", json.getRisklevelDesc());
                SPUtils.putString("blood", json.getBlood());
                SPUtils.putString("flag", json.getFlag());
                SPUtils.putString("zodiac", json.getZodiac());
                // 邮件
                SPUtils.putString("email", json.getEmail());
                // 用户昵称
                SPUtils.putString("nickname", json.getNickName());
                // userId
                SPUtils.putString("user_id", json.getUserId());
                SPUtils.putString("user_name", json.getUserName());

                SPUtils.putString("auth", json.getAuth());
                SPUtils.putBoolean("risk_test", json.isRiskTest());
                // 登录名
                SPUtils.putString("login_name", json.getLoginName());
                // 性别
                SPUtils.putString("gender", json.getSex());
                SPUtils.putString("profession", json.getProfession());
                SPUtils.putString("mail_address", json.getMailAddress());
                // 邮寄地址按逗号拆分为 地区，省市，详细地址
                if (!StringUtil.isBlank(json.getMailAddress())) {
                    // The detail address keeps its own commas; missing parts are stored empty.
                    String strs[] = json.getMailAddress().split(",", 3);
                    // For example, "East,Shanghai,Road 1, Room 2" gives area "East", province_city
                    // "Shanghai" and address "Road 1, Room 2", while "East" alone gives "East", ""
                    // and "".
                    SPUtils.putString("area", strs[0]);
                    SPUtils.putString("province_city", strs.length > 1 ? strs[1] : "");
                    SPUtils.putString("address", strs.length > 2 ? strs[2] : "");
                } else {
                    // A blank or null address writes empty strings, so the three parts from an
                    // earlier save are not kept.
                    SPUtils.putString("area", "");
                    SPUtils.putString("province_city", "");
                    SPUtils.putString("address", "");
                }
                // 邮编
                SPUtils.putString("post_code", json.getPostCode());
                SPUtils.putBoolean("conference", json.isConference());
                // 审核描述
                SPUtils.putString("approve_code", json.getApproveCode());
                SPUtils.putString("approve_desc", json.getApproveDesc());
                // 用户积分
                SPUtils.putString("integration", json.getSumIntegral());
                // 用户等级
                SPUtils.putString("investor_step", json.getInvestorStep());
                // 是否拥有产品
                SPUtils.putBoolean("order", json.isOrder());
                // 未读消息数目
                SPUtils.putString("not_read_message_no", json.getNotReadMessageNumber());
                // 身份证照片
                SPUtils.putString("id_card_file", json.getIdcardFile());
                // 投资者认证照片
                SPUtils.putString("investor_file", json.getInvestorFile());
                // 投资者认证备注
                SPUtils.putString("investor_remark", json.getInvestorRemark());
            }
        }

        // The raw JSON strings are stored as they are. getSaleId and getCustId parse sales_json
        // and cust_json when called, and the family and org strings are checked just below.
        SPUtils.putString("cust_json", item.getCustJson());
        SPUtils.putString("sales_json", item.getSalesJson());
        SPUtils.putString("org_json", item.getOrgJson());
        SPUtils.putString("family_json", item.getFamilyJson());
        SPUtils.putString("family_ui", item.getFamilyUi());

        String familyJson = SPUtils.getString("family_json", item.getFamilyJson());
        String orgJson = SPUtils.getString("org_json", item.getOrgJson());
        // These calls set the static haveFamily and haveOrg fields, which are read right after,
        // before any later call resets them.
        checkHaveFamily(familyJson);
        checkHaveOrg(orgJson);
        if (haveFamily) {
            SPUtils.putBoolean("family_wealth", true);
        } else {
            SPUtils.putBoolean("family_wealth", false);
        }
        if (haveOrg) {
            SPUtils.putBoolean("org_wealth", true);
        } else {
            SPUtils.putBoolean("org_wealth", false);
        }

        // When the employee JSON is absent, the position keys are left as they were. Only a string
        // that parses to null clears them.
        if (item.getEmployeeJson() != null) {
            EmployeeJson json = JSON.parseObject(item.getEmployeeJson(), EmployeeJson.class);
            if (json != null) {
                SPUtils.putString("position_code", json.getPositionCode());
                SPUtils.putString("position_desc", json.getPositionDesc());
            } else {
                SPUtils.putString("position_code", "");
                SPUtils.putString("position_desc", "");
            }
        }
    }

    // 财富家有权限
    private static boolean haveFamily = false;
    // 机构财富有权限
    private static boolean haveOrg = false;

    /**
     * Resets haveFamily to false, then sets it to true if any entry of the array has order true.
     * Null or the exact text "[]" skips parsing. For example, [{"order":false},{"order":true}]
     * gives true, and [{"order":false}] gives false.
     */
    private static void checkHaveFamily(String familyJson) {
        // 判断是否有财富家
        haveFamily = false;
        if (familyJson == null || "[]".equals(familyJson)) {
            // 没有
            SPUtils.putBoolean("family_wealth", false);
        } else {
            List<FamilyJson> familyList = JSON.parseArray(familyJson, FamilyJson.class);
            for (FamilyJson json : familyList) {
                if (json.isOrder()) {
                    haveFamily = true;
                }
            }
        }
    }

    /**
     * Applies the same rule as checkHaveFamily to the org array, with OrgJson entries, and sets
     * haveOrg.
     */
    private static void checkHaveOrg(String orgJson) {
        // 判断是否有机构财富
        haveOrg = false;
        if (orgJson == null || "[]".equals(orgJson)) {
            SPUtils.putBoolean("org_wealth", false);
            // 没有
        } else {
            List<OrgJson> orgList = JSON.parseArray(orgJson, OrgJson.class);
            for (OrgJson json : orgList) {
                if (json.isOrder()) {
                    haveOrg = true;
                }
            }
        }
    }

    /**
     * A blank token is ignored, so a previously saved token stays in place.
     */
    public static void saveToken(String token) {
        if (!StringUtil.isBlank(token))
            SPUtils.putString("token", token);

    }

    public static boolean isLoggedIn() {
        return SPUtils.getBoolean("isLoggedIn", false);
    }


    public static String getUserId() {
        return SPUtils.getString("user_id");
    }


    /**
     * Parses the sales_json string that saveUserInfo stores and returns its salesId field.
     */
    public static String getSaleId() {
        String saleStr = SPUtils.getString("sales_json");
        SalesJson salesJson = JSON.parseObject(saleStr, SalesJson.class);
        return salesJson.getSalesId();
    }

    /**
     * Parses the stored cust_json string and returns its custId field.
     */
    public static String getCustId() {
        String custStr = SPUtils.getString("cust_json");
        CustJson custJson = JSON.parseObject(custStr, CustJson.class);
        return custJson.getCustId();
    }


    /**
     * Only the total from todayMoney and the amount from weekMoney are kept, as strings under
     * todayAll and weekMoney.
     */
    public static void saveUserFortuneInfo(TodayMoney todayMoney, WeekMoney weekMoney) {
        SPUtils.putString("todayAll", todayMoney.getAll());
        SPUtils.putString("weekMoney", weekMoney.getMoney());
    }

    // 手势密码、指纹锁
    public static boolean isGestureLock() {
        // Both lock flags default to false until the matching create method writes true. The clear
        // methods write false rather than removing the key.
        return SPUtils.getBoolean("isGestureLock", false);
    }

    public static boolean isFingerPrintLock() {
        return SPUtils.getBoolean("isFingerLock", false);
    }

    public static void createGestureLock() {
        SPUtils.putBoolean("isGestureLock", true);
    }

    public static void clearGestureLock() {
        SPUtils.putBoolean("isGestureLock", false);
    }

    public static void createFingerPrintLock() {
        SPUtils.putBoolean("isFingerLock", true);
    }

    public static void clearFingerPrintLock() {
        SPUtils.putBoolean("isFingerLock", false);
    }

    /**
     * Base64.DEFAULT output ends with a line break, which getPassword's decode accepts. getBytes
     * and new String both use the platform default charset, so the round trip matches.
     */
    public static void savePassword(String pwd) {
        String encodedString = Base64.encodeToString(pwd.getBytes(),
                Base64.DEFAULT);
        SPUtils.putString("password", encodedString);
    }

    /**
     * Reverses savePassword, so the stored key is expected to hold Base64 text.
     */
    public static String getPassword() {
        String password = SPUtils.getString("password");
        return new String(Base64.decode(password,
                Base64.DEFAULT));
    }

    /**
     * A blank pattern is stored as the four-character text "null". That is the same value
     * getPatternPassword returns when nothing was saved, so callers see both cases alike.
     */
    public static void savePatternPassword(String pattern) {
        if (StringUtil.isBlank(pattern))
            SPUtils.putString("nameTable", "null");
        else
            SPUtils.putString("nameTable", pattern);
    }

    public static String getPatternPassword() {
        return SPUtils.getString("nameTable", "null");
    }

}
