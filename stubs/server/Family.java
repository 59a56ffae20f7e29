// Stand-in for the app's backend server: the customers' families (applying for one, its members, removing a member).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

/**
 * 家族保存在账户中: Account.family 的每一项即 FamilyJson (relaId, custId, name, status "1" 成员 / "2" 加入审核中,
 * 以及 relaPhone, relation, createTime), Account.familyUi 为 "3" 没有家族, "1" 已申请, "0" 申请未通过, "4" 显示成员.
 * 审核 (status "2" 变为 "1", familyUi 变为 "4" 或 "0") 是后台的事, 已审核的家族来自 data.json.
 * 接口: GET v115/app_1111 家族成员, POST v114/app_1113 申请创建家族或添加成员, POST v114/app_1114 移除成员.
 */
public class Family {

    static void register(final WealthServer s) {
        final Accounts accounts = s.accounts();
        final Orders orders = Orders.of(s);
        s.route("GET", "v115/app_1111", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                synchronized (accounts) {
                    Accounts.Account a = accounts.find(r.get("custPhone"));
                    return a == null ? WealthServer.reply("400") : WealthServer.reply("200", withOrder(a.family, "custId", orders));
                }
            }
        });
        s.route("POST", "v114/app_1113", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                synchronized (accounts) {
                    return apply(accounts, Planner.of(s), r);
                }
            }
        });
        s.route("POST", "v114/app_1114", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                synchronized (accounts) {
                    return remove(accounts, r.get("relId"));
                }
            }
        });
    }

    /**
     * 复制各项 (家族成员或机构), order 为 idKey 所指的客户是否有订单
     */
    static JSONArray withOrder(JSONArray entries, String idKey, Orders orders) {
        JSONArray copy = new JSONArray();
        for (int i = 0; i < entries.size(); i++) {
            JSONObject entry = (JSONObject) entries.getJSONObject(i).clone();
            entry.put("order", !orders.ofCustomers(entry.getString(idKey)).isEmpty());
            copy.add(entry);
        }
        return copy;
    }

    /**
     * 登录数据中的家族: 只有已审核的成员, 其财富才算入家族财富
     */
    static JSONArray members(JSONArray family, Orders orders) {
        JSONArray members = new JSONArray();
        for (Object entry : withOrder(family, "custId", orders)) {
            if ("1".equals(((JSONObject) entry).getString("status"))) {
                members.add(entry);
            }
        }
        return members;
    }

    /**
     * groupId (申请人的userId) 的家族加入一位成员, 待后台审核; 没有家族时即申请创建 (familyUi "1").
     * 成员的custId 按手机号在客户中查找. 900 没有该用户, 400 该手机号是本人或已在家族中.
     */
    private static JSONObject apply(Accounts accounts, Planner planner, WealthServer.Request r) {
        Accounts.Account a = accounts.byUserId(r.get("groupId"));
        if (a == null) {
            return WealthServer.reply("900");
        }
        String phone = String.valueOf(r.get("relaPhone"));
        if (phone.equals(a.loginName()) || member(a, "relaPhone", phone) != null) {
            return WealthServer.reply("400");
        }
        Accounts.Account account = accounts.find(phone);
        JSONObject client = planner.clientByPhone(phone);
        String custId = account != null && account.cust != null ? account.cust.getString("custId")
                : client != null ? client.getString("custId") : "";
        JSONObject m = new JSONObject(true);
        m.put("relaId", a.userId() + "-" + phone);
        m.put("custId", custId);
        m.put("name", r.get("relaName"));
        m.put("status", "2");
        m.put("relaPhone", phone);
        m.put("relation", r.get("relation"));
        m.put("createTime", r.get("createTime"));
        a.family.add(m);
        if (!"4".equals(a.familyUi)) {
            a.familyUi = "1";
        }
        return WealthServer.reply("200");
    }

    private static JSONObject member(Accounts.Account a, String key, String value) {
        for (int i = 0; i < a.family.size(); i++) {
            if (value.equals(a.family.getJSONObject(i).getString(key))) {
                return a.family.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * 移除 relaId 为 relId 的成员; 没有该成员时 400
     */
    private static JSONObject remove(Accounts accounts, String relId) {
        for (Accounts.Account a : accounts.all()) {
            for (Iterator<Object> it = a.family.iterator(); it.hasNext(); ) {
                if (((JSONObject) it.next()).getString("relaId").equals(relId)) {
                    it.remove();
                    return WealthServer.reply("200");
                }
            }
        }
        return WealthServer.reply("400");
    }
}
