// Stand-in for the app's backend server: video conference groups, their invitations and each user's contact history.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

/**
 * 视频会议: 会议群组, 每个被邀请人的邀请, 每个用户一起开过会的人 (最近的在前).
 * 接口: GET v110/app_1128 按手机号查用户, GET v110/app_1129 联系人历史, POST v111/app_1130 创建会议群组,
 * POST v111/app_t 向群组添加被邀请人, GET v110/app_1137 融云用的用户信息.
 * 一个服务实例的会议状态用 Conferences.of(server) 读取.
 */
public class Conferences {

    /**
     * 一个会议群组; invitees 为被邀请人的userId (不含发起人), 按邀请的先后
     */
    public static class Group {
        public String groupId;
        public String sdkConferenceId;
        public String sponsor;
        public String conferenceState;
        public String createTime;
        public final List<String> invitees = new ArrayList<>();
    }

    /**
     * 一次邀请: 邀请人(群组的发起人)请被邀请人加入群组
     */
    public static class Invitation {
        public String groupId;
        public String inviterUserId;
        public String inviteeId;
        public String createTime;
    }

    private static final Map<WealthServer, Conferences> BY_SERVER = new WeakHashMap<>();

    private final Accounts accounts;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<Invitation> invitations = new ArrayList<>();
    private final Map<String, List<String>> history = new HashMap<>();

    private Conferences(Accounts accounts) {
        this.accounts = accounts;
    }

    public static Conferences of(WealthServer s) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(s);
        }
    }

    static void register(final WealthServer s) {
        final Conferences c = new Conferences(s.accounts());
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, c);
        }
        s.route("GET", "v110/app_1128", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                Accounts.Account a = s.accounts().find(r.get("loginname"));
                return a == null ? WealthServer.reply("3103") : WealthServer.reply("200", c.searchUser(a));
            }
        });
        s.route("GET", "v110/app_1129", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                Accounts.Account a = s.accounts().find(r.get("loginname"));
                if (a == null) {
                    return WealthServer.reply("3103");
                }
                JSONArray array = new JSONArray();
                for (String userId : c.history(a.userId())) {
                    array.add(c.searchUser(s.accounts().byUserId(userId)));
                }
                return WealthServer.reply("200", new JSONObject().fluentPut("array", array));
            }
        });
        s.route("POST", "v111/app_1130", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return c.create(r);
            }
        });
        s.route("POST", "v111/app_t", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return c.invite(r);
            }
        });
        s.route("GET", "v110/app_1137", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                Accounts.Account a = s.accounts().byUserId(r.get("userId"));
                if (a == null) {
                    return WealthServer.reply("3103");
                }
                JSONObject info = new JSONObject(true);
                info.put("userId", a.userId());
                info.put("name", a.user.getString("userName"));
                String icon = a.user.getString("icon");
                info.put("portraitUri", icon == null ? "" : icon);
                return WealthServer.reply("200", info);
            }
        });
    }

    /**
     * 群组, 没有时为null
     */
    public synchronized Group group(String groupId) {
        return groups.get(groupId);
    }

    public synchronized List<Group> groups() {
        return new ArrayList<>(groups.values());
    }

    /**
     * 发给该用户的邀请, 按先后
     */
    public synchronized List<Invitation> invitations(String inviteeId) {
        List<Invitation> list = new ArrayList<>();
        for (Invitation invitation : invitations) {
            if (invitation.inviteeId.equals(inviteeId)) {
                list.add(invitation);
            }
        }
        return list;
    }

    /**
     * 和该用户一起开过会的人的userId, 最近的在前
     */
    public synchronized List<String> history(String userId) {
        List<String> list = history.get(userId);
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }

    /**
     * SearchUser: userId, name, icon, desc (员工的职位, 其他人为空)
     */
    private JSONObject searchUser(Accounts.Account a) {
        JSONObject user = new JSONObject(true);
        user.put("userId", a.userId());
        user.put("name", a.user.getString("userName"));
        user.put("icon", a.user.getString("icon"));
        user.put("desc", a.employee == null ? "" : a.employee.getString("positionDesc"));
        return user;
    }

    /**
     * 200 + 群组; 3103 发起人或某个被邀请人不存在
     */
    synchronized JSONObject create(WealthServer.Request r) {
        List<String> invitees = invitees(r);
        if (accounts.byUserId(r.get("sponsor")) == null || invitees == null) {
            return WealthServer.reply("3103");
        }
        Group g = new Group();
        g.groupId = "G" + (1001 + groups.size());
        g.sdkConferenceId = r.get("sdkConferenceId");
        g.sponsor = r.get("sponsor");
        g.conferenceState = r.get("conferenceState");
        g.createTime = r.get("createTime");
        groups.put(g.groupId, g);
        add(g, invitees, g.createTime);
        return WealthServer.reply("200", json(g));
    }

    /**
     * 200 + 群组; 3103 群组或某个被邀请人不存在
     */
    synchronized JSONObject invite(WealthServer.Request r) {
        Group g = groups.get(r.get("groupId"));
        List<String> invitees = invitees(r);
        if (g == null || invitees == null) {
            return WealthServer.reply("3103");
        }
        if (r.get("conferenceState") != null) {
            g.conferenceState = r.get("conferenceState");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        add(g, invitees, format.format(new Date()));
        return WealthServer.reply("200", json(g));
    }

    /**
     * array 中的 inviteeId; 有不存在的用户时为null
     */
    private List<String> invitees(WealthServer.Request r) {
        JSONArray array = r.params.getJSONArray("array");
        List<String> ids = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            String id = array.getJSONObject(i).getString("inviteeId");
            if (accounts.byUserId(id) == null) {
                return null;
            }
            ids.add(id);
        }
        return ids;
    }

    /**
     * 邀请还不在群组中的人 (各收到一条消息), 并让群组的每个成员互相记入联系人历史
     */
    private void add(Group g, List<String> invitees, String time) {
        for (String id : invitees) {
            if (!id.equals(g.sponsor) && !g.invitees.contains(id)) {
                g.invitees.add(id);
                Invitation invitation = new Invitation();
                invitation.groupId = g.groupId;
                invitation.inviterUserId = g.sponsor;
                invitation.inviteeId = id;
                invitation.createTime = time;
                invitations.add(invitation);
                Messages.of(accounts).invited(invitation, g, accounts.byUserId(g.sponsor));
            }
        }
        List<String> members = new ArrayList<>(g.invitees);
        members.add(0, g.sponsor);
        for (String member : members) {
            List<String> contacts = history.get(member);
            if (contacts == null) {
                contacts = new ArrayList<>();
                history.put(member, contacts);
            }
            for (String other : members) {
                if (!other.equals(member)) {
                    contacts.remove(other);
                    contacts.add(0, other);
                }
            }
        }
    }

    private static JSONObject json(Group g) {
        JSONObject group = new JSONObject(true);
        group.put("groupId", g.groupId);
        group.put("sdkConferenceId", g.sdkConferenceId);
        group.put("sponsor", g.sponsor);
        group.put("conferenceState", g.conferenceState);
        group.put("createTime", g.createTime);
        JSONArray array = new JSONArray();
        for (String id : g.invitees) {
            array.add(new JSONObject().fluentPut("inviteeId", id));
        }
        group.put("array", array);
        return group;
    }
}
