// Stand-in for the app's backend server: user accounts, login sessions and the login payload.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 内存中的用户 (由 data.json 的 accounts 初始化), 登录的token, 绑定的设备.
 * 接口: POST v115/app_1105 登录, GET app_1106 退出, GET auth/v115/app_1103 当前用户,
 * GET app_1107 / app_1108 / v102/app_1127 发短信验证码 (注册 / 找回密码 / 重新绑定设备), POST v121/app_1111 注册,
 * POST v102/app_1109 用验证码重置密码, POST auth/app_1102 修改密码,
 * GET v114/app_1110 校验重新绑定的验证码, POST v103/app_1126 重新绑定设备.
 */
public class Accounts {

    /**
     * 一个账户. user 是 userJson 的字段 (不含auth); cust/sales/employee 为null表示没有该身份.
     */
    public static class Account {
        public String password;
        // 注册或第一次登录时绑定的设备, 之前为null; 重新绑定设备时更换
        public String deviceId;
        public String auth;
        public final Set<String> tokens = new HashSet<>();
        public JSONObject user;
        public JSONObject cust;
        public JSONObject sales;
        public JSONObject employee;
        public JSONArray org;
        public JSONArray family;
        public String familyUi;

        public String loginName() {
            return user.getString("loginName");
        }

        public String userId() {
            return user.getString("userId");
        }
    }

    // 登录密码: 8-16位字母和数字, 不能全是数字或全是字母
    private static final String PASSWORD_RULE = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
    // 注册的新用户: userJson 中注册时不填的字段
    private static final String NEW_USER = "{\"nickName\":\"\",\"sex\":\"\",\"birthday\":\"\",\"constellation\":\"\","
            + "\"zodiac\":\"\",\"blood\":\"\",\"email\":\"\",\"profession\":\"\",\"mailAddress\":\"\",\"postCode\":\"\","
            + "\"icon\":\"\",\"approve\":false,\"approveCode\":\"not_define\",\"approveDesc\":\"未认定\","
            + "\"userTypeValue\":\"1\",\"userTypeDesc\":\"个人投资者\",\"risklevelValue\":\"\",\"risklevelDesc\":\"\","
            + "\"riskTest\":false,\"flag\":\"1\",\"conference\":false,\"sumIntegral\":\"0\",\"investorStep\":\"1\","
            + "\"order\":false,\"notReadMessageNumber\":\"0\",\"idcardFile\":\"\",\"investorFile\":\"[]\",\"investorRemark\":\"\"}";

    private final WealthServer server;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    // 重新绑定设备: v114/app_1110 校验通过的验证码, 按手机号
    private final Map<String, String> rebindCodes = new HashMap<>();

    Accounts(WealthServer server) {
        this.server = server;
        JSONArray seed = server.data().array("accounts");
        for (int i = 0; i < seed.size(); i++) {
            JSONObject item = seed.getJSONObject(i);
            Account a = new Account();
            a.password = item.getString("password");
            a.auth = newKey();
            a.user = item.getJSONObject("user");
            a.cust = item.getJSONObject("cust");
            a.sales = item.getJSONObject("sales");
            a.employee = item.getJSONObject("employee");
            a.org = item.getJSONArray("org");
            a.family = item.getJSONArray("family");
            a.familyUi = item.getString("familyUi");
            accounts.put(a.loginName(), a);
        }
    }

    static void register(WealthServer s) {
        final Accounts accounts = s.accounts();
        s.route("POST", "v115/app_1105", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return accounts.login(r);
            }
        });
        s.route("GET", "app_1106", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return accounts.logout(r);
            }
        });
        s.route("GET", "auth/v115/app_1103", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return accounts.current(r);
            }
        });
        final Sms sms = s.sms();
        WealthServer.Route sendCode = new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                String phone = r.get("phone");
                return WealthServer.reply(phone == null || phone.isEmpty() ? "7101" : sms.send(phone));
            }
        };
        s.route("GET", "app_1107", sendCode);
        s.route("GET", "app_1108", sendCode);
        s.route("GET", "v102/app_1127", sendCode);
        s.route("POST", "v121/app_1111", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return accounts.signUp(r);
            }
        });
        s.route("POST", "v102/app_1109", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return accounts.resetPassword(r);
            }
        });
        s.route("POST", "auth/app_1102", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return accounts.changePassword(r);
            }
        });
        s.route("GET", "v114/app_1110", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return accounts.checkRebindCode(r);
            }
        });
        s.route("POST", "v103/app_1126", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return accounts.rebind(r);
            }
        });
    }

    public synchronized Account find(String loginName) {
        return loginName == null ? null : accounts.get(loginName);
    }

    public synchronized List<Account> all() {
        return new ArrayList<>(accounts.values());
    }

    /**
     * auth (userJson.auth) 所属的账户, 没有时为null
     */
    public synchronized Account byAuth(String auth) {
        for (Account a : accounts.values()) {
            if (a.auth.equals(auth)) {
                return a;
            }
        }
        return null;
    }

    /**
     * userId 所属的账户, 没有时为null
     */
    public synchronized Account byUserId(String userId) {
        for (Account a : accounts.values()) {
            if (a.userId().equals(userId)) {
                return a;
            }
        }
        return null;
    }

    /**
     * salesId 所属的理财师账户, 没有时为null
     */
    public synchronized Account bySalesId(String salesId) {
        for (Account a : accounts.values()) {
            if (a.sales != null && a.sales.getString("salesId").equals(salesId)) {
                return a;
            }
        }
        return null;
    }

    /**
     * auth/... 接口的登录检查: 参数 loginname 和 token 有效时返回账户, 否则null (应答 "997")
     */
    public synchronized Account session(WealthServer.Request r) {
        Account a = find(r.get("loginname"));
        return a != null && a.tokens.contains(r.get("token")) ? a : null;
    }

    /**
     * 登录返回的 data: User 的六个布尔值和各个JSON字符串
     */
    public synchronized JSONObject payload(Account a) {
        JSONObject user = (JSONObject) server.absolute(a.user);
        user.put("auth", a.auth);
        // 是否有产品, 以及各机构和家族成员是否有产品 (财富页按这些选择), 都按当前的订单
        Orders orders = Orders.of(server);
        user.put("order", a.cust != null && !orders.ofCustomers(a.cust.getString("custId")).isEmpty());
        user.put("notReadMessageNumber", String.valueOf(Messages.of(server).unread(a.userId())));
        for (String key : new String[]{"approveCode", "idCard", "loginName"}) {
            if (user.getString(key) == null) {
                user.put(key, "");
            }
        }
        JSONObject cust = new JSONObject(true);
        if (a.cust != null) {
            cust.putAll(a.cust);
            cust.put("custPhone", a.loginName());
            cust.put("userId", a.userId());
            Account planner = bySalesId(a.cust.getString("salesId"));
            cust.put("sales", planner != null);
            if (planner != null) {
                cust.put("salesName", planner.user.getString("userName"));
                cust.put("salesPhone", planner.loginName());
                cust.put("salesUserId", planner.userId());
            }
        }
        JSONObject payload = new JSONObject(true);
        payload.put("employee", a.employee != null);
        payload.put("sales", a.sales != null);
        payload.put("user", true);
        payload.put("org", !a.org.isEmpty());
        payload.put("family", a.cust != null || !a.family.isEmpty());
        payload.put("cust", a.cust != null);
        payload.put("userJson", user.toJSONString());
        payload.put("custJson", cust.toJSONString());
        payload.put("salesJson", a.sales == null ? "{}" : a.sales.toJSONString());
        payload.put("employeeJson", a.employee == null ? "{}" : a.employee.toJSONString());
        payload.put("orgJson", Family.withOrder(a.org, "orgId", orders).toJSONString());
        payload.put("familyJson", Family.members(a.family, orders).toJSONString());
        payload.put("familyUi", a.familyUi);
        return payload;
    }

    /**
     * 发一个新token
     */
    public synchronized String newToken(Account a) {
        String token = newKey();
        a.tokens.add(token);
        return token;
    }

    private static String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 200 + 用户 + 新token; 904 用户不存在, 902 密码错误; 账户已绑定其他设备时:
     * 901 在绑定的设备上仍在登录中, 903 需要重新绑定
     */
    synchronized JSONObject login(WealthServer.Request r) {
        Account a = find(r.get("loginName"));
        if (a == null) {
            return WealthServer.reply("904");
        }
        if (!a.password.equals(r.get("loginPwd"))) {
            return WealthServer.reply("902");
        }
        String deviceId = r.get("deviceId") == null ? "" : r.get("deviceId");
        if (a.deviceId == null) {
            a.deviceId = deviceId;
        } else if (!a.deviceId.equals(deviceId)) {
            return WealthServer.reply(a.tokens.isEmpty() ? "903" : "901");
        }
        return WealthServer.reply("200", payload(a)).fluentPut("token", newToken(a));
    }

    /**
     * 结束该用户的所有token; 没有登录也返回200
     */
    synchronized JSONObject logout(WealthServer.Request r) {
        Account a = find(r.get("loginname"));
        if (a != null) {
            a.tokens.clear();
        }
        return WealthServer.reply("200");
    }

    /**
     * 200 + 用户 + token; 3102 用户不存在, 997 token无效
     */
    synchronized JSONObject current(WealthServer.Request r) {
        Account a = find(r.get("loginname"));
        if (a == null) {
            return WealthServer.reply("3102");
        }
        if (session(r) == null) {
            return WealthServer.reply("997");
        }
        return WealthServer.reply("200", payload(a)).fluentPut("token", r.get("token"));
    }

    /**
     * 注册: 7104/7105 验证码错误/过期, 1101 手机号已注册, 1105 信息不全或密码不合规则,
     * 1103 不是正确的身份证号码, 1108/1107 身份证号/护照号已注册; 200 + 用户 + token, 并绑定设备
     */
    synchronized JSONObject signUp(WealthServer.Request r) {
        String phone = r.get("loginName");
        String code = server.sms().check(phone, r.get("smsCode"));
        if (!"7103".equals(code)) {
            return WealthServer.reply(code);
        }
        if (find(phone) != null) {
            return WealthServer.reply("1101");
        }
        String name = r.get("userName");
        String cardType = r.get("cardType");
        String idCard = r.get("idCard") == null ? "" : r.get("idCard").toUpperCase();
        String password = r.get("loginPwd");
        if (name == null || name.isEmpty() || cardType == null || idCard.isEmpty()
                || password == null || !password.matches(PASSWORD_RULE)) {
            return WealthServer.reply("1105");
        }
        boolean idcard = "idcard".equals(cardType);
        if (idcard && !validIdCard(idCard)) {
            return WealthServer.reply("1103");
        }
        for (Account other : accounts.values()) {
            if (cardType.equals(other.user.getString("cardType")) && idCard.equals(other.user.getString("idCard"))) {
                return WealthServer.reply(idcard ? "1108" : "1107");
            }
        }
        Account a = new Account();
        a.password = password;
        a.deviceId = r.get("deviceId") == null ? "" : r.get("deviceId");
        a.auth = newKey();
        a.user = JSON.parseObject(NEW_USER);
        a.user.put("userId", "U" + (9001 + accounts.size()));
        a.user.put("loginName", phone);
        a.user.put("userName", name);
        a.user.put("cardType", cardType);
        a.user.put("idCard", idCard);
        if (idcard) {
            // 身份证号码中的出生日期
            a.user.put("birthday", idCard.substring(6, 10) + "." + idCard.substring(10, 12) + "." + idCard.substring(12, 14));
        }
        a.org = new JSONArray();
        a.family = new JSONArray();
        a.familyUi = "3";
        accounts.put(phone, a);
        return WealthServer.reply("200", payload(a)).fluentPut("token", newToken(a));
    }

    /**
     * 18位身份证号码: 前17位数字, 最后一位是按 GB 11643 计算的校验码
     */
    static boolean validIdCard(String idCard) {
        if (!idCard.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == idCard.charAt(17);
    }

    /**
     * 用短信验证码重置密码: 904 用户不存在, 7104/7105 验证码错误/过期, 6102 新密码不合规则, 6100 成功
     */
    synchronized JSONObject resetPassword(WealthServer.Request r) {
        Account a = find(r.get("loginname"));
        if (a == null) {
            return WealthServer.reply("904");
        }
        String code = server.sms().check(a.loginName(), r.get("smscode"));
        if (!"7103".equals(code)) {
            return WealthServer.reply(code);
        }
        String password = r.get("newloginpwd");
        if (password == null || !password.matches(PASSWORD_RULE)) {
            return WealthServer.reply("6102");
        }
        a.password = password;
        return WealthServer.reply("6100");
    }

    /**
     * 修改密码: 997 token无效, 6101 原密码错误, 6102 新密码不合规则, 6100 + 用户 + token
     */
    synchronized JSONObject changePassword(WealthServer.Request r) {
        Account a = session(r);
        if (a == null) {
            return WealthServer.reply("997");
        }
        if (!a.password.equals(r.get("loginpwd"))) {
            return WealthServer.reply("6101");
        }
        String password = r.get("newloginpwd");
        if (password == null || !password.matches(PASSWORD_RULE)) {
            return WealthServer.reply("6102");
        }
        a.password = password;
        return WealthServer.reply("6100", payload(a)).fluentPut("token", r.get("token"));
    }

    /**
     * 重新绑定设备前校验验证码: 7103 正确 (记下, 绑定时再查), 7104 错误, 7105 过期
     */
    synchronized JSONObject checkRebindCode(WealthServer.Request r) {
        String phone = r.get("phone");
        String state = server.sms().check(phone, r.get("smscode"));
        if ("7103".equals(state)) {
            rebindCodes.put(phone, r.get("smscode"));
        }
        return WealthServer.reply(state);
    }

    /**
     * 重新绑定设备: 904 用户不存在, 7104/7105 没有校验过的验证码/已过期, 1103 不是正确的身份证号码,
     * 996 证件号码与账号不匹配; 200 时账户绑定到该设备, 原设备上的登录结束
     */
    synchronized JSONObject rebind(WealthServer.Request r) {
        Account a = find(r.get("loginName"));
        if (a == null) {
            return WealthServer.reply("904");
        }
        String code = server.sms().check(a.loginName(), rebindCodes.get(a.loginName()));
        if (!"7103".equals(code)) {
            return WealthServer.reply(code);
        }
        String idCard = r.get("idCard") == null ? "" : r.get("idCard").toUpperCase();
        if ("idcard".equals(a.user.getString("cardType")) && !validIdCard(idCard)) {
            return WealthServer.reply("1103");
        }
        if (!idCard.equals(a.user.getString("idCard"))) {
            return WealthServer.reply("996");
        }
        rebindCodes.remove(a.loginName());
        a.deviceId = r.get("deviceId") == null ? "" : r.get("deviceId");
        a.tokens.clear();
        return WealthServer.reply("200");
    }
}
