// Stand-in for the app's backend server: the user's own profile fields, avatar, investor step 1 and planner applications.
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 接口: POST auth/v115/app_1101 修改一项资料 (type 为 MODIFY_*), POST auth/app_1104 上传头像,
 * POST auth/v113/app_1190 完善合格投资者信息(第一步), POST v113/app_1198 申请专属理财师,
 * POST risk_level 风险测评页面记录测评结果.
 * 资料存在 Accounts.Account.user 中, 应答的 data 是 Accounts.payload.
 */
public class Profile {

    private static final String[] BLOODS = {"A型", "B型", "AB型", "O型"};
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    // 每月中下一个星座开始的日子
    private static final int[] CONSTELLATION_STARTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String ZODIACS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    private static final Map<WealthServer, Profile> PROFILES = Collections.synchronizedMap(new WeakHashMap<WealthServer, Profile>());

    // 申请专属理财师的userId, 等待后台分配
    private final Set<String> plannerApplications = new LinkedHashSet<>();
    private int avatars;

    static void register(final WealthServer s) {
        final Profile profile = new Profile();
        s.route("POST", "auth/v115/app_1101", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return profile.modify(s, r);
            }
        });
        s.route("POST", "auth/app_1104", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return profile.avatar(s, r);
            }
        });
        s.route("POST", "auth/v113/app_1190", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return profile.completeInfo(s, r);
            }
        });
        s.route("POST", "v113/app_1198", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return profile.applyPlanner(s, r);
            }
        });
        s.route("POST", "risk_level", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return profile.riskLevel(s, r);
            }
        });
        PROFILES.put(s, profile);
    }

    /**
     * 该服务实例的 Profile
     */
    public static Profile of(WealthServer s) {
        return PROFILES.get(s);
    }

    /**
     * 已申请专属理财师的userId
     */
    public synchronized Set<String> plannerApplications() {
        return new LinkedHashSet<>(plannerApplications);
    }

    /**
     * 6100 + 用户 + token; 6102 值不合格或type不认识, 1103 证件号码不合格, 997 未登录
     */
    synchronized JSONObject modify(WealthServer server, WealthServer.Request r) {
        Accounts.Account a = server.accounts().session(r);
        if (a == null) {
            return WealthServer.reply("997");
        }
        String type = r.get("type");
        String value = r.get("value") == null ? "" : r.get("value").trim();
        JSONObject user = a.user;
        if ("MODIFY_NICK_NAME".equals(type)) {
            // 昵称由App做了URL编码
            try {
                value = URLDecoder.decode(value, "UTF-8").trim();
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return WealthServer.reply("6102");
            }
            if (value.isEmpty()) {
                return WealthServer.reply("6102");
            }
            user.put("nickName", value);
        } else if ("MODIFY_SEX".equals(type)) {
            // 收 1/2, 存显示的文字
            if (!value.equals("1") && !value.equals("2")) {
                return WealthServer.reply("6102");
            }
            user.put("sex", value.equals("1") ? "男" : "女");
        } else if ("MODIFY_BIRTHDAY".equals(type)) {
            Date date = parseDate(value);
            if (date == null || date.after(new Date())) {
                return WealthServer.reply("6102");
            }
            int year = Integer.parseInt(value.substring(0, 4));
            int month = Integer.parseInt(value.substring(5, 7));
            int day = Integer.parseInt(value.substring(8, 10));
            user.put("birthday", value);
            user.put("constellation", CONSTELLATIONS[day < CONSTELLATION_STARTS[month - 1] ? month - 1 : month]);
            user.put("zodiac", String.valueOf(ZODIACS.charAt(((year - 4) % 12 + 12) % 12)));
        } else if ("MODIFY_EMAIL".equals(type)) {
            if (!value.matches("[^@\\s]+@[^@\\s]+")) {
                return WealthServer.reply("6102");
            }
            user.put("email", value);
        } else if ("MODIFY_PROFESSION".equals(type)) {
            if (value.isEmpty()) {
                return WealthServer.reply("6102");
            }
            user.put("profession", value);
        } else if ("MODIFY_BLOOD".equals(type)) {
            if (!Arrays.asList(BLOODS).contains(value)) {
                return WealthServer.reply("6102");
            }
            user.put("blood", value);
        } else if ("MODIFY_ID_CARD".equals(type) || "MODIFY_PASSPORT".equals(type)) {
            boolean idcard = "MODIFY_ID_CARD".equals(type);
            if (!(idcard ? "idcard" : "passport").equals(user.getString("cardType"))) {
                return WealthServer.reply("6102");
            }
            if (!value.matches(idcard ? "\\d{17}[\\dXx]" : "[A-Za-z0-9]{5,17}")) {
                return WealthServer.reply("1103");
            }
            user.put("idCard", value.toUpperCase());
        } else if ("MODIFY_MAIL_ADDRESS".equals(type)) {
            // 地区,省市,详细地址,邮编; 详细地址中可能有逗号
            int first = value.indexOf(',');
            int second = first < 0 ? -1 : value.indexOf(',', first + 1);
            int last = value.lastIndexOf(',');
            if (second < 0 || last <= second) {
                return WealthServer.reply("6102");
            }
            String area = value.substring(0, first).trim();
            String provinceCity = value.substring(first + 1, second).trim();
            String address = value.substring(second + 1, last).trim();
            String postCode = value.substring(last + 1).trim();
            if (area.isEmpty() || address.isEmpty() || postCode.isEmpty()
                    || ("中国大陆".equals(area) && provinceCity.isEmpty())) {
                return WealthServer.reply("6102");
            }
            user.put("mailAddress", area + "," + provinceCity + "," + address);
            user.put("postCode", postCode);
        } else {
            return WealthServer.reply("6102");
        }
        return WealthServer.reply("6100", server.accounts().payload(a)).fluentPut("token", r.get("token"));
    }

    /**
     * 头像 (icon 为base64的图片): 200 + 用户 + token, 用户的icon指向新图片; 400 图片为空或不是base64; 997 未登录
     */
    synchronized JSONObject avatar(WealthServer server, WealthServer.Request r) {
        Accounts.Account a = server.accounts().session(r);
        if (a == null) {
            return WealthServer.reply("997");
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(r.get("icon") == null ? "" : r.get("icon"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return WealthServer.reply("400");
        }
        // 每次一个新地址, 旧地址的缓存不会挡住新头像
        String name = "avatar-" + a.userId() + "-" + (++avatars) + "." + (r.get("format") == null ? "png" : r.get("format"));
        server.storeImage(name, image);
        a.user.put("icon", "/img/" + name);
        return WealthServer.reply("200", server.accounts().payload(a)).fluentPut("token", r.get("token"));
    }

    /**
     * 合格投资者认证第一步 (sex 1/2, position 即职业, email): 200 + 用户 + token, 之后 investorStep 为 "2";
     * 400 资料不全或userId不是本人; 3102 用户不存在; 997 未登录
     */
    synchronized JSONObject completeInfo(WealthServer server, WealthServer.Request r) {
        Accounts.Account a = server.accounts().find(r.get("loginname"));
        if (a == null) {
            return WealthServer.reply("3102");
        }
        if (server.accounts().session(r) == null) {
            return WealthServer.reply("997");
        }
        String sex = r.get("sex");
        String position = r.get("position") == null ? "" : r.get("position").trim();
        String email = r.get("email") == null ? "" : r.get("email").trim();
        if (!a.userId().equals(r.get("userId")) || !("1".equals(sex) || "2".equals(sex))
                || position.isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+")) {
            return WealthServer.reply("400");
        }
        a.user.put("sex", "1".equals(sex) ? "男" : "女");
        a.user.put("profession", position);
        a.user.put("email", email);
        a.user.put("investorStep", "2");
        return WealthServer.reply("200", server.accounts().payload(a)).fluentPut("token", r.get("token"));
    }

    /**
     * 申请专属理财师: 200 已登记 (重复申请也是200); 400 用户不存在或已有专属理财师
     */
    synchronized JSONObject applyPlanner(WealthServer server, WealthServer.Request r) {
        Accounts.Account a = server.accounts().byUserId(r.get("userId"));
        if (a == null || (a.cust != null && server.accounts().bySalesId(a.cust.getString("salesId")) != null)) {
            return WealthServer.reply("400");
        }
        plannerApplications.add(a.userId());
        return WealthServer.reply("200");
    }

    /**
     * 风险测评页面 (/page/evaluate, /page/retest) 记录用户选择的风险承受类型: 3102 用户不存在, 200
     */
    synchronized JSONObject riskLevel(WealthServer server, WealthServer.Request r) {
        Accounts.Account a = server.accounts().find(r.get("loginname"));
        if (a == null) {
            return WealthServer.reply("3102");
        }
        a.user.put("risklevelDesc", r.get("risklevelDesc"));
        a.user.put("riskTest", true);
        return WealthServer.reply("200");
    }

    private static Date parseDate(String value) {
        if (!value.matches("\\d{4}\\.\\d{2}\\.\\d{2}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        format.setLenient(false);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
