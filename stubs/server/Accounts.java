// Stand-in for the app's backend server: user accounts, login sessions and the login payload.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 内存中的用户 (由 data.json 的 accounts 初始化), 登录的token, 绑定的设备.
 * 接口: POST v115/app_1105 登录, GET app_1106 退出, GET auth/v115/app_1103 当前用户.
 */
public class Accounts {

    /**
     * 一个账户. user 是 userJson 的字段 (不含auth); cust/sales/employee 为null表示没有该身份.
     */
    public static class Account {
        public String password;
        // 第一次登录时绑定的设备, 之前为null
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

    private final WealthServer server;
    private final Map<String, Account> accounts = new LinkedHashMap<>();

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
    }

    public synchronized Account find(String loginName) {
        return loginName == null ? null : accounts.get(loginName);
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
        payload.put("orgJson", a.org.toJSONString());
        payload.put("familyJson", a.family.toJSONString());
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
     * 200 + 用户 + 新token; 904 用户不存在, 902 密码错误, 903 账户已绑定其他设备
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
            return WealthServer.reply("903");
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
}
