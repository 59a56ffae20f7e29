// Stand-in for the app's backend server: the customers' orders (holdings), back-office records shared by the wealth lists.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 客户的订单 (持有的产品), 由 data.json 的 orders 初始化, 每个服务实例一份 (Orders.of).
 * 一条订单: orderId, custId (个人客户或机构的id), salesId (成交的理财师), orderTime, amount/paid/allocated
 * (认购/实缴/已分配, 万元), 其余字段即列表中的 Existence (productId, productName, validState, value1..4 ...).
 * 接口 (在 Planner 中登记): GET v114/app_1113 按 custIds 的财富列表, GET v114/app_1114 一条订单的详情,
 * GET v114/app_1118 理财师的客户下单.
 */
public class Orders {

    public static final int PAGE_SIZE = 10;

    private static final Map<WealthServer, Orders> INSTANCES = new WeakHashMap<>();

    private final Data data;
    private final List<JSONObject> orders = new ArrayList<>();

    private Orders(Data data) {
        this.data = data;
        JSONArray seed = data.array("orders");
        for (int i = 0; i < seed.size(); i++) {
            orders.add(seed.getJSONObject(i));
        }
    }

    /**
     * 该服务实例的订单 (第一次用到时由 data.json 建立)
     */
    public static synchronized Orders of(WealthServer s) {
        Orders orders = INSTANCES.get(s);
        if (orders == null) {
            orders = new Orders(s.data());
            INSTANCES.put(s, orders);
        }
        return orders;
    }

    public synchronized JSONObject find(String orderId) {
        for (JSONObject order : orders) {
            if (order.getString("orderId").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /**
     * 客户 custId 的订单 orderId 的详情 (应答的 productPrivate): productCustHome 为订单在列表中的三项和已分配收益,
     * items 为产品 (products) 的类型和三项要素, itemsDynamic 为该产品的报告 (reports); 没有该客户的该产品的订单时 400
     */
    public synchronized JSONObject detail(String custId, String productId, String orderId) {
        JSONObject order = orderId == null ? null : find(orderId);
        if (order == null || !order.getString("custId").equals(custId) || !order.getString("productId").equals(productId)) {
            return WealthServer.reply("400");
        }
        JSONObject home = new JSONObject(true);
        for (String key : new String[]{"productId", "productName", "productTypeDesc",
                "value1", "value1Desc", "value2", "value2Desc", "value3", "value3Desc"}) {
            home.put(key, order.getString(key));
        }
        home.put("value4", order.getString("allocated"));
        home.put("value4Desc", "已分配收益(万元)");
        JSONArray items = new JSONArray();
        JSONArray products = data.array("products");
        for (int i = 0; i < products.size(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (p.getString("productId").equals(productId)) {
                items.add(new JSONObject(true).fluentPut("desc", "产品类型").fluentPut("vlaue", p.getString("productTypeDesc")));
                for (int n = 1; n <= 3; n++) {
                    items.add(new JSONObject(true).fluentPut("desc", p.getString("value" + n + "Desc"))
                            .fluentPut("vlaue", p.getString("value" + n) + p.getString("value" + n + "Unit")));
                }
            }
        }
        JSONArray reports = new JSONArray();
        JSONArray all = data.array("reports");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("productId").equals(productId)) {
                reports.add(all.getJSONObject(i));
            }
        }
        JSONObject detail = new JSONObject(true);
        detail.put("productCustHome", home);
        detail.put("items", items);
        detail.put("itemsDynamic", reports);
        return WealthServer.reply("200").fluentPut("productPrivate", detail);
    }

    /**
     * custIds (逗号分隔) 中各客户的订单
     */
    public synchronized List<JSONObject> ofCustomers(String custIds) {
        List<String> ids = Arrays.asList(String.valueOf(custIds).split(","));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orders) {
            if (ids.contains(order.getString("custId"))) {
                list.add(order);
            }
        }
        return list;
    }

    /**
     * 理财师 salesId 成交的订单
     */
    public synchronized List<JSONObject> ofSales(String salesId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orders) {
            if (order.getString("salesId").equals(salesId)) {
                list.add(order);
            }
        }
        return list;
    }

    /**
     * 财富列表的一页: data = {productCustTitle: 全部订单的总资产/实缴资产/已分配收益, array: 第page页的订单},
     * 以及 totalCount, currentPage 和空的 token (客户端保留原token)
     */
    public static JSONObject page(List<JSONObject> list, String page) {
        int current = page != null && page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
        int from = Math.min((current - 1) * PAGE_SIZE, list.size());
        JSONObject title = new JSONObject(true);
        title.put("value1", sum(list, "amount"));
        title.put("value1Desc", "总资产(万元)");
        title.put("value2", sum(list, "paid"));
        title.put("value2Desc", "实缴资产(万元)");
        title.put("value3", sum(list, "allocated"));
        title.put("value3Desc", "已分配收益(万元)");
        JSONObject wealth = new JSONObject(true);
        wealth.put("productCustTitle", title);
        wealth.put("array", new JSONArray(new ArrayList<Object>(
                list.subList(from, Math.min(from + PAGE_SIZE, list.size())))));
        return WealthServer.reply("200", wealth)
                .fluentPut("totalCount", String.valueOf(list.size()))
                .fluentPut("currentPage", String.valueOf(current))
                .fluentPut("token", "");
    }

    /**
     * 各订单中 key (万元) 的和, 如 "612.3"
     */
    public static String sum(List<JSONObject> list, String key) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject order : list) {
            sum = sum.add(new BigDecimal(order.getString(key)));
        }
        return sum.stripTrailingZeros().toPlainString();
    }
}
