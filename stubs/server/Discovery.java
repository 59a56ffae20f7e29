// Stand-in for the app's backend server: the discovery tab's product list and its taste and vision articles.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 接口: GET v114/app_1112 产品列表, GET v111/app_1115 文章列表 (type 1 品味, 2 视野).
 * 参数 auth 为登录用户的auth (无效时 "997"), page 从1开始, 每页10条; 超出末页时 data 为空数组.
 */
public class Discovery {

    private static final int PAGE_SIZE = 10;

    static void register(final WealthServer s) {
        s.route("GET", "v114/app_1112", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                Accounts.Account a = s.accounts().byAuth(r.get("auth"));
                if (a == null) {
                    return WealthServer.reply("997");
                }
                JSONArray products = s.data().array("products");
                int page = page(r.get("page"));
                return WealthServer.reply("200", page(products, page))
                        .fluentPut("totalCount", String.valueOf(products.size()))
                        .fluentPut("currentPage", String.valueOf(page))
                        .fluentPut("token", s.accounts().newToken(a));
            }
        });
        s.route("GET", "v111/app_1115", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                if (s.accounts().byAuth(r.get("auth")) == null) {
                    return WealthServer.reply("997");
                }
                String section = "1".equals(r.get("type")) ? "taste" : "2".equals(r.get("type")) ? "vision" : null;
                if (section == null) {
                    return WealthServer.reply("400");
                }
                return WealthServer.reply("200", page(s.data().array(section), page(r.get("page"))));
            }
        });
    }

    /**
     * 页码, 缺少或不是正整数时为1
     */
    private static int page(String page) {
        return page != null && page.matches("0*[1-9]\\d{0,5}") ? Integer.parseInt(page) : 1;
    }

    private static JSONArray page(JSONArray list, int page) {
        int from = Math.min((page - 1) * PAGE_SIZE, list.size());
        return new JSONArray(list.subList(from, Math.min(from + PAGE_SIZE, list.size())));
    }
}
