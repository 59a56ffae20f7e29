// Stand-in for the app's backend server: each user's messages, the registered push device tokens and the pushes sent again.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;

/**
 * 每个用户的消息 {messageId, title, type, desc, amContent, url, createTime, isRead ("1" 已读), other}, 由这些事件生成:
 * 视频会议的邀请 (type 1, 发给被邀请人; 群组的 conferenceState 不是 "200" 时 other.end 为 "1", 会议已结束),
 * 理财师提交的产品预约 (type 8, 发给理财师), 以及后台发的消息 (data.json 的 messages, 没有 userId 的发给每个用户;
 * other.productId 的产品放在 other.productPrivate.productHome).
 * 接口: GET v111/app_2101 消息列表 (新的在前, 每页10条), POST v111/app_2102 标记已读,
 * POST v111/app_11381 向被邀请人的设备再推送一次会议邀请, POST v111/app_2104 登记推送的设备token.
 * 用户的未读数是登录返回的 notReadMessageNumber. 一个服务实例的消息用 Messages.of(server) 读取.
 */
public class Messages {

    private static final Map<Accounts, Messages> BY_ACCOUNTS = new WeakHashMap<>();

    private final Data data;
    // userId -> 消息
    private final Map<String, List<JSONObject>> byUser = new HashMap<>();
    // 会议邀请消息的群组, 按 messageId
    private final Map<String, Conferences.Group> groups = new HashMap<>();
    // 已生成消息的预约
    private final Set<JSONObject> booked = Collections.newSetFromMap(new IdentityHashMap<JSONObject, Boolean>());
    // userId -> {deviceToken, sendModel}
    private final Map<String, JSONObject> tokens = new HashMap<>();
    // 再推送的会议邀请: {messageId, groupId, userId, deviceToken, sendModel}
    private final List<JSONObject> pushes = new ArrayList<>();
    private int count;

    private Messages(Data data) {
        this.data = data;
    }

    public static Messages of(WealthServer s) {
        return of(s.accounts());
    }

    static Messages of(Accounts accounts) {
        synchronized (BY_ACCOUNTS) {
            return BY_ACCOUNTS.get(accounts);
        }
    }

    static void register(final WealthServer s) {
        final Messages m = new Messages(s.data());
        synchronized (BY_ACCOUNTS) {
            BY_ACCOUNTS.put(s.accounts(), m);
        }
        s.route("GET", "v111/app_2101", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                Accounts.Account a = s.accounts().find(r.get("loginname"));
                return a == null ? WealthServer.reply("3102") : WealthServer.reply("200", m.page(a.userId(), r.get("page")));
            }
        });
        s.route("POST", "v111/app_2102", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return m.read(r.get("messageId"));
            }
        });
        s.route("POST", "v111/app_11381", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return m.pushAgain(r.get("messageId"), r.get("inviterUserId"), r.get("sendModel"));
            }
        });
        s.route("POST", "v111/app_2104", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                if (s.accounts().byUserId(r.get("dUserId")) == null) {
                    return WealthServer.reply("3102");
                }
                return m.register(r.get("dUserId"), r.get("deviceToken"), r.get("sendModel"));
            }
        });
    }

    /**
     * 该用户的消息, 新的在前
     */
    public synchronized List<JSONObject> list(String userId) {
        List<JSONObject> list = new ArrayList<>(messages(userId));
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("createTime").compareTo(a.getString("createTime"));
            }
        });
        return list;
    }

    /**
     * 该用户的消息 (第一次用到时收到 data.json 中发给他的消息)
     */
    private List<JSONObject> messages(String userId) {
        List<JSONObject> list = byUser.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            byUser.put(userId, list);
            JSONArray seed = data.array("messages");
            for (int i = 0; i < seed.size(); i++) {
                JSONObject item = seed.getJSONObject(i);
                if (item.getString("userId") == null || item.getString("userId").equals(userId)) {
                    JSONObject other = (JSONObject) item.getJSONObject("other").clone();
                    if (other.getString("productId") != null) {
                        other.put("productPrivate", new JSONObject().fluentPut("productHome", product(other.getString("productId"))));
                    }
                    add(userId, item.getString("type"), item.getString("title"), item.getString("desc"),
                            item.getString("amContent"), item.getString("url"), item.getString("createTime"), other);
                }
            }
        }
        return list;
    }

    public synchronized int unread(String userId) {
        int unread = 0;
        for (JSONObject message : messages(userId)) {
            if (!"1".equals(message.getString("isRead"))) {
                unread++;
            }
        }
        return unread;
    }

    /**
     * 登记的 {deviceToken, sendModel}, 没有时为null
     */
    public synchronized JSONObject deviceToken(String userId) {
        return tokens.get(userId);
    }

    public synchronized List<JSONObject> pushes() {
        return new ArrayList<>(pushes);
    }

    /**
     * 会议邀请 (Conferences 邀请一个人时调用): 发给被邀请人
     */
    synchronized void invited(Conferences.Invitation invitation, Conferences.Group g, Accounts.Account sponsor) {
        JSONObject message = add(invitation.inviteeId, "1", "视频会议邀请", sponsor.user.getString("userName") + "邀请您参加视频会议",
                "", "/page/conference-end", invitation.createTime, new JSONObject(true));
        groups.put(message.getString("messageId"), g);
    }

    /**
     * 理财师 sales 的预约 (提交预约后调用): 新的预约各发给理财师一条
     */
    synchronized void booked(Accounts.Account sales, List<JSONObject> appointments) {
        for (JSONObject a : appointments) {
            if (sales != null && booked.add(a)) {
                JSONObject product = product(a.getString("productId"));
                String name = product.getString("productName");
                String wan = new BigDecimal(a.getString("appointmentMoney")).divide(new BigDecimal(10000))
                        .stripTrailingZeros().toPlainString();
                JSONObject other = new JSONObject(true);
                other.put("productId", a.getString("productId"));
                other.put("salesId", a.getString("salesId"));
                other.put("b", name);
                other.put("productPrivate", new JSONObject().fluentPut("productHome", product));
                add(sales.userId(), "8", "预约单已生成", "客户" + a.getString("custName") + "预约" + name + wan + "万元",
                        "您为客户" + a.getString("custName") + "提交的" + name + "预约单已生成，预约金额" + wan
                                + "万元，预约时间" + a.getString("appointmentTimeDesc") + "。", "", now(), other);
            }
        }
    }

    private JSONObject add(String userId, String type, String title, String desc, String amContent, String url,
                           String createTime, JSONObject other) {
        JSONObject message = new JSONObject(true);
        message.put("messageId", "M" + (1001 + count++));
        message.put("title", title);
        message.put("type", type);
        message.put("desc", desc);
        message.put("amContent", amContent == null ? "" : amContent);
        message.put("url", url == null ? "" : url);
        message.put("createTime", createTime);
        message.put("isRead", "0");
        message.put("other", other);
        messages(userId).add(message);
        return message;
    }

    /**
     * 第 page 页 (每页10条): totalCount, currentPage, array; 会议邀请的 other.end 按群组现在的状态
     */
    synchronized JSONObject page(String userId, String page) {
        List<JSONObject> list = list(userId);
        int current = page != null && page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
        JSONArray array = new JSONArray();
        for (int i = (current - 1) * 10; i < Math.min(current * 10, list.size()); i++) {
            JSONObject message = (JSONObject) list.get(i).clone();
            Conferences.Group g = groups.get(message.getString("messageId"));
            if (g != null) {
                message.put("other", new JSONObject().fluentPut("end", "200".equals(g.conferenceState) ? "0" : "1"));
            }
            array.add(message);
        }
        JSONObject result = new JSONObject(true);
        result.put("totalCount", String.valueOf(list.size()));
        result.put("currentPage", String.valueOf(current));
        result.put("array", array);
        return result;
    }

    private JSONObject find(String messageId) {
        for (List<JSONObject> list : byUser.values()) {
            for (JSONObject message : list) {
                if (message.getString("messageId").equals(messageId)) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * 200 已读; 400 没有该消息
     */
    synchronized JSONObject read(String messageId) {
        JSONObject message = find(messageId);
        if (message == null) {
            return WealthServer.reply("400");
        }
        message.put("isRead", "1");
        return WealthServer.reply("200");
    }

    /**
     * 向 userId 登记的设备再推送一次该消息的会议邀请: 200; 不是发给该用户的会议邀请或会议已结束时 400
     */
    synchronized JSONObject pushAgain(String messageId, String userId, String sendModel) {
        Conferences.Group g = groups.get(messageId);
        if (g == null || !messages(String.valueOf(userId)).contains(find(messageId)) || !"200".equals(g.conferenceState)) {
            return WealthServer.reply("400");
        }
        JSONObject token = tokens.get(userId);
        JSONObject push = new JSONObject(true);
        push.put("messageId", messageId);
        push.put("groupId", g.groupId);
        push.put("userId", userId);
        push.put("deviceToken", token == null ? null : token.getString("deviceToken"));
        push.put("sendModel", sendModel);
        pushes.add(push);
        return WealthServer.reply("200");
    }

    synchronized JSONObject register(String userId, String deviceToken, String sendModel) {
        tokens.put(userId, new JSONObject(true).fluentPut("deviceToken", deviceToken).fluentPut("sendModel", sendModel));
        return WealthServer.reply("200");
    }

    private JSONObject product(String productId) {
        JSONArray products = data.array("products");
        for (int i = 0; i < products.size(); i++) {
            if (products.getJSONObject(i).getString("productId").equals(productId)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date());
    }
}
