// Stand-in for the app's backend server: the version check with the H5 addresses, and the home page.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 接口: GET v102/app_1125 版本检查和H5地址, GET v114/app_1116 首页(游客), GET v114/app_1117 首页(已登录, 参数auth)
 */
public class Content {

    // 首页显示的产品数和视野文章数
    private static final int HOME_PRODUCTS = 3;
    private static final int HOME_VISIONS = 3;

    static void register(final WealthServer s) {
        s.route("GET", "v102/app_1125", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return WealthServer.reply("200", version(s, r.get("code")));
            }
        });
        s.route("GET", "v114/app_1116", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return WealthServer.reply("200", home(s));
            }
        });
        s.route("GET", "v114/app_1117", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                if (s.accounts().byAuth(r.get("auth")) == null) {
                    return WealthServer.reply("997");
                }
                return WealthServer.reply("200", home(s));
            }
        });
    }

    /**
     * versionCode 为版本名去掉点 ("1.0.0" -> "100"); 客户端的 code 低于 minVersionName 时强制更新
     */
    private static JSONObject version(WealthServer s, String clientCode) {
        JSONObject version = s.data().object("version");
        String minCode = version.getString("minVersionName").replace(".", "");
        boolean forced = clientCode != null && clientCode.matches("\\d+")
                && Integer.parseInt(clientCode) < Integer.parseInt(minCode);
        JSONObject data = new JSONObject(true);
        data.put("versionCode", version.getString("versionName").replace(".", ""));
        data.put("versionUrl", version.getString("versionUrl"));
        data.put("isNewUpdate", forced ? "1" : "0");
        data.put("htmlUrl", s.data().array("htmlUrl"));
        return data;
    }

    /**
     * 首页: 标题图, 品牌页, 今天的黄历, 前几个产品, 活动横幅, 前几篇视野文章, 第一篇品味文章
     */
    private static JSONObject home(WealthServer s) {
        Data data = s.data();
        JSONObject home = data.object("home");
        JSONObject doc = new JSONObject(true);
        doc.put("titleImg", home.getString("titleImg"));
        doc.put("titleHtmlUrl", home.getString("titleHtmlUrl"));
        JSONObject almanac = almanac(data.array("almanac"));
        if (almanac != null) {
            doc.put("HL", new JSONObject().fluentPut("result", almanac));
        }
        doc.put("productArray", first(data.array("products"), HOME_PRODUCTS));
        doc.put("activityArray", data.array("banners"));
        doc.put("horizonArray", first(data.array("vision"), HOME_VISIONS));
        JSONArray taste = data.array("taste");
        if (!taste.isEmpty()) {
            doc.put("taste", taste.get(0));
        }
        return doc;
    }

    /**
     * 今天(北京时间)的黄历; 没有今天的就用今天之前最近的一天, 再没有就用第一条
     */
    private static JSONObject almanac(JSONArray days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String today = format.format(new Date());
        JSONObject found = null;
        for (int i = 0; i < days.size(); i++) {
            JSONObject day = days.getJSONObject(i);
            String date = day.getString("yangli");
            if (date.compareTo(today) <= 0
                    && (found == null || date.compareTo(found.getString("yangli")) > 0)) {
                found = day;
            }
        }
        if (found == null && !days.isEmpty()) {
            found = days.getJSONObject(0);
        }
        return found;
    }

    private static JSONArray first(JSONArray list, int count) {
        return new JSONArray(list.subList(0, Math.min(count, list.size())));
    }
}
