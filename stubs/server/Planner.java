// Stand-in for the app's backend server: the financial planner's tools (dashboard, clients, activities, appointments, orders).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

/**
 * 理财师的客户 (由 data.json 的 clients 初始化, 理财师可添加和修改) 和产品预约 (理财师添加, 修改, 取消).
 * 接口: GET v115/app_1106 工作台, GET v115/app_1102 客户列表, POST v115/app_1101 添加客户,
 * GET v115/app_1113 客户详情, POST v115/app_1114 修改客户, GET v115/app_1107 客户代表的公司,
 * GET v115/app_1104 活动列表, GET v114/app_1119 可预约的产品, GET v115/app_1109 一个产品的预约,
 * GET v115/app_1112 / app_1110 添加 / 修改预约的表单数据, POST v115/app_1102 添加或取消预约,
 * GET v114/app_1113 财富列表, GET v114/app_1114 财富详情和 GET v114/app_1118 客户下单 (订单见 Orders).
 */
public class Planner {

    private static final Map<WealthServer, Planner> INSTANCES = new WeakHashMap<>();

    private final Data data;
    // 新添加的客户在前
    private final List<JSONObject> clients = new ArrayList<>();
    // 每条: salesId, productId, custId, custName, appointmentMoney (元), appointmentTimeDesc, endAuthor
    private final List<JSONObject> appointments = new ArrayList<>();
    private int added;

    private Planner(Data data) {
        this.data = data;
        JSONArray seed = data.array("clients");
        for (int i = 0; i < seed.size(); i++) {
            clients.add(seed.getJSONObject(i));
        }
    }

    /**
     * 该服务实例的客户和预约 (第一次用到时由 data.json 建立)
     */
    public static synchronized Planner of(WealthServer s) {
        Planner planner = INSTANCES.get(s);
        if (planner == null) {
            planner = new Planner(s.data());
            INSTANCES.put(s, planner);
        }
        return planner;
    }

    static void register(final WealthServer s) {
        final Planner planner = of(s);
        final Orders orders = Orders.of(s);
        s.route("GET", "v115/app_1106", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return WealthServer.reply("200", planner.dashboard(r.get("salesId"), orders));
            }
        });
        s.route("GET", "v115/app_1102", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return WealthServer.reply("200", planner.clientList(r.get("salesId"), r.get("custName"), r.get("page"), orders));
            }
        });
        s.route("POST", "v115/app_1101", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return planner.addClient(r);
            }
        });
        s.route("GET", "v115/app_1113", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return planner.clientDetail(r.get("custPhone"), orders);
            }
        });
        s.route("POST", "v115/app_1114", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return planner.updateClient(r);
            }
        });
        s.route("GET", "v115/app_1107", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return WealthServer.reply("200", planner.companies(r.get("custId")));
            }
        });
        s.route("GET", "v115/app_1104", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return WealthServer.reply("200", planner.activities(r.get("avtivityName")));
            }
        });
        s.route("GET", "v114/app_1119", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return planner.appointableProducts(r.get("page"));
            }
        });
        s.route("GET", "v115/app_1109", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return WealthServer.reply("200", planner.appointmentList(r.get("salesId"), r.get("productId")));
            }
        });
        s.route("GET", "v115/app_1112", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return WealthServer.reply("200", planner.appointmentForm(r.get("salesId"), r.get("productId"), null));
            }
        });
        s.route("GET", "v115/app_1110", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return WealthServer.reply("200", planner.appointmentForm(r.get("salesId"), r.get("productId"), r.get("custId")));
            }
        });
        s.route("POST", "v115/app_1102", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                Accounts.Account sales = s.accounts().bySalesId(r.get("salesId"));
                JSONObject reply = planner.appoint(r, sales == null ? "" : sales.user.getString("userName"));
                Messages.of(s).booked(sales, planner.appointments(r.get("salesId"), r.get("productId")));
                return reply;
            }
        });
        // bizType ("1" 家庭/机构, "2" 个人) 不影响列表: 订单按 custIds 选出 (家庭和机构都发 "1", 只是 custIds 不同)
        s.route("GET", "v114/app_1113", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return Orders.page(orders.ofCustomers(r.get("custIds")), r.get("page"));
            }
        });
        s.route("GET", "v114/app_1114", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return orders.detail(r.get("custId"), r.get("productid"), r.get("orderid"));
            }
        });
        s.route("GET", "v114/app_1118", new WealthServer.Route() {
            @Override
            public JSONObject handle(WealthServer.Request r) {
                return Orders.page(orders.ofSales(r.get("salesId")), r.get("page"));
            }
        });
    }

    /**
     * 手机号为 custPhone 的客户, 没有时为null
     */
    public synchronized JSONObject clientByPhone(String custPhone) {
        for (JSONObject client : clients) {
            if (client.getString("custPhone").equals(custPhone)) {
                return client;
            }
        }
        return null;
    }

    /**
     * 理财师 salesId 为客户做的产品 productId 的预约
     */
    public synchronized List<JSONObject> appointments(String salesId, String productId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : appointments) {
            if (a.getString("salesId").equals(salesId) && a.getString("productId").equals(productId)) {
                list.add(a);
            }
        }
        return list;
    }

    private List<JSONObject> clientsOf(String salesId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject client : clients) {
            if (client.getString("salesId").equals(salesId)) {
                list.add(client);
            }
        }
        return list;
    }

    private JSONObject client(String key, String value) {
        for (JSONObject client : clients) {
            if (client.getString(key).equals(value)) {
                return client;
            }
        }
        return null;
    }

    private static String today(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date());
    }

    /**
     * 工作台: 本月达标订单和订单总金额 (万元), 客户总数, 本年新增客户数, 本年会见客户数,
     * 客户的custIds, 以及证件类型 (salesPublic.certificateList, JSON数组的字符串)
     */
    synchronized JSONObject dashboard(String salesId, Orders orders) {
        List<JSONObject> mine = clientsOf(salesId);
        StringBuilder custIds = new StringBuilder();
        int addedThisYear = 0;
        for (JSONObject client : mine) {
            custIds.append(custIds.length() == 0 ? "" : ",").append(client.getString("custId"));
            if (client.getString("createTime").startsWith(today("yyyy"))) {
                addedThisYear++;
            }
        }
        List<JSONObject> sold = orders.ofSales(salesId);
        List<JSONObject> thisMonth = new ArrayList<>();
        for (JSONObject order : sold) {
            if (order.getString("orderTime").startsWith(today("yyyy-MM"))) {
                thisMonth.add(order);
            }
        }
        String conference = "0";
        JSONArray planners = data.array("planners");
        for (int i = 0; i < planners.size(); i++) {
            if (planners.getJSONObject(i).getString("salesId").equals(salesId)) {
                conference = planners.getJSONObject(i).getString("thisYearConferenceCustNumber");
            }
        }
        JSONObject dashboard = new JSONObject(true);
        dashboard.put("salesPublic", new JSONObject().fluentPut("certificateList",
                data.object("salesPublic").getJSONArray("certificateList").toJSONString()));
        dashboard.put("custIds", custIds.toString());
        dashboard.put("marchOrder", Orders.sum(thisMonth, "amount") + "万");
        dashboard.put("totalOrder", Orders.sum(sold, "amount") + "万");
        dashboard.put("totalCustNumber", String.valueOf(mine.size()));
        dashboard.put("thisYearAddCustNumber", String.valueOf(addedThisYear));
        dashboard.put("thisYearConferenceCustNumber", conference);
        return dashboard;
    }

    /**
     * 理财师的客户中姓名含 custName 的第 page 页 (每页10个)
     */
    synchronized JSONArray clientList(String salesId, String custName, String page, Orders orders) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject client : clientsOf(salesId)) {
            if (client.getString("custName").contains(custName == null ? "" : custName)) {
                found.add(client);
            }
        }
        int current = page != null && page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
        JSONArray rows = new JSONArray();
        for (int i = (current - 1) * 10; i < Math.min(current * 10, found.size()); i++) {
            JSONObject client = found.get(i);
            JSONObject row = new JSONObject(true);
            row.put("custId", client.getString("custId"));
            row.put("custName", client.getString("custName"));
            row.put("custPhone", client.getString("custPhone"));
            row.put("custIdCard", client.getString("certificate"));
            row.put("check", client.getString("check"));
            row.put("investorTypeList", client.getJSONArray("investorTypeList").toJSONString());
            row.put("orderTotal", Orders.sum(orders.ofCustomers(client.getString("custId")), "amount"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * 性别按显示的文字保存: "1" 男, "0" 女, 已是文字的照旧
     */
    private static String sex(String custSex) {
        return "1".equals(custSex) ? "男" : "0".equals(custSex) ? "女" : custSex == null ? "" : custSex;
    }

    private static String text(WealthServer.Request r, String key) {
        return r.get(key) == null ? "" : r.get(key);
    }

    /**
     * 手机号 (custTel, 存为 custPhone) 和证件号都不能与已有的客户重复, 否则 4103
     */
    synchronized JSONObject addClient(WealthServer.Request r) {
        String certificate = text(r, "certificate");
        if (client("custPhone", text(r, "custTel")) != null
                || (!certificate.isEmpty() && client("certificate", certificate) != null)) {
            return WealthServer.reply("4103");
        }
        JSONObject client = new JSONObject(true);
        client.put("custId", "C" + (9001 + added++));
        client.put("salesId", text(r, "salesId"));
        client.put("userId", "");
        client.put("check", "1");
        client.put("investorTypeList", JSONArray.parseArray(
                "[{\"investorTypeItem\":\"个人投资者\"},{\"investorTypeItem\":\"未认定\"}]"));
        client.put("createTime", today("yyyy-MM-dd"));
        client.put("companies", new JSONArray());
        fill(client, r);
        clients.add(0, client);
        return WealthServer.reply("200");
    }

    private static void fill(JSONObject client, WealthServer.Request r) {
        client.put("custName", text(r, "custName"));
        client.put("custPhone", text(r, "custTel"));
        client.put("custSex", sex(r.get("custSex")));
        client.put("certificateTypeCode", text(r, "certificateTypeCode"));
        client.put("certificateTypeDesc", text(r, "certificateTypeDesc"));
        client.put("certificate", text(r, "certificate"));
        client.put("birthday", text(r, "birthday"));
        client.put("address", text(r, "address"));
    }

    /**
     * 客户详情 (CustJson), tradingRecord 为成交记录数; 没有该客户时 400
     */
    synchronized JSONObject clientDetail(String custPhone, Orders orders) {
        JSONObject client = clientByPhone(custPhone);
        if (client == null) {
            return WealthServer.reply("400");
        }
        JSONObject detail = new JSONObject(true);
        for (String key : new String[]{"custId", "userId", "salesId", "custName", "custPhone", "custSex",
                "certificateTypeCode", "certificateTypeDesc", "certificate", "birthday", "address"}) {
            detail.put(key, client.getString(key));
        }
        detail.put("tradingRecord", String.valueOf(orders.ofCustomers(client.getString("custId")).size()));
        return WealthServer.reply("200", detail);
    }

    /**
     * 按 custId 修改客户; 没有该客户时 400
     */
    synchronized JSONObject updateClient(WealthServer.Request r) {
        JSONObject client = client("custId", text(r, "custId"));
        if (client == null) {
            return WealthServer.reply("400");
        }
        fill(client, r);
        return WealthServer.reply("200");
    }

    synchronized JSONArray companies(String custId) {
        JSONObject client = client("custId", String.valueOf(custId));
        return client == null ? new JSONArray() : (JSONArray) client.getJSONArray("companies").clone();
    }

    /**
     * 名称含 activityName 的活动
     */
    JSONArray activities(String activityName) {
        JSONArray found = new JSONArray();
        JSONArray events = data.array("events");
        for (int i = 0; i < events.size(); i++) {
            JSONObject event = events.getJSONObject(i);
            if (event.getString("activityName").contains(activityName == null ? "" : activityName)) {
                found.add(event);
            }
        }
        return found;
    }

    /**
     * 预约中的产品的第 page 页 (每页10个)
     */
    JSONObject appointableProducts(String page) {
        List<JSONObject> open = new ArrayList<>();
        JSONArray products = data.array("products");
        for (int i = 0; i < products.size(); i++) {
            if ("预约中".equals(products.getJSONObject(i).getString("timeSate"))) {
                open.add(products.getJSONObject(i));
            }
        }
        int current = page != null && page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
        int from = Math.min((current - 1) * 10, open.size());
        return WealthServer.reply("200", new JSONArray(new ArrayList<Object>(
                        open.subList(from, Math.min(from + 10, open.size())))))
                .fluentPut("totalCount", String.valueOf(open.size()))
                .fluentPut("currentPage", String.valueOf(current));
    }

    /**
     * 一个产品的预约: 预约总额 (元) 和各条预约
     */
    synchronized JSONObject appointmentList(String salesId, String productId) {
        List<JSONObject> list = appointments(salesId, productId);
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject a : list) {
            total = total.add(new BigDecimal(a.getString("appointmentMoney")));
        }
        JSONObject appointment = new JSONObject(true);
        appointment.put("appointmentTotalMoney", total.toPlainString());
        appointment.put("list", list);
        return appointment;
    }

    /**
     * 预约表单: cust 为可选的客户 (添加时是还没有预约该产品的客户, 修改时是 custId 这一位), partner 为该产品的合作方和系数
     */
    synchronized JSONObject appointmentForm(String salesId, String productId, String custId) {
        JSONArray custs = new JSONArray();
        for (JSONObject client : clientsOf(salesId)) {
            String id = client.getString("custId");
            if (custId == null ? appointment(productId, id) == null : id.equals(custId)) {
                custs.add(new JSONObject(true).fluentPut("custName", client.getString("custName")).fluentPut("custId", id));
            }
        }
        JSONArray partners = new JSONArray();
        JSONArray all = data.array("partners");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("productId").equals(productId)) {
                partners.add(all.getJSONObject(i));
            }
        }
        JSONObject form = new JSONObject(true);
        form.put("cust", custs);
        form.put("partner", partners);
        return form;
    }

    private JSONObject appointment(String productId, String custId) {
        for (JSONObject a : appointments) {
            if (a.getString("productId").equals(productId) && a.getString("custId").equals(custId)) {
                return a;
            }
        }
        return null;
    }

    /**
     * actionType "1": 添加或修改客户对产品的预约 (金额 appointmentMoney 元, 时间 orderTimeDesc 存为 appointmentTimeDesc),
     * "0": 取消. 客户不是该理财师的或产品不存在时 400.
     */
    synchronized JSONObject appoint(WealthServer.Request r, String salesName) {
        String productId = text(r, "productId");
        String custId = text(r, "custId");
        JSONObject client = client("custId", custId);
        if ("0".equals(r.get("actionType"))) {
            for (Iterator<JSONObject> it = appointments.iterator(); it.hasNext(); ) {
                JSONObject a = it.next();
                if (a.getString("productId").equals(productId) && a.getString("custId").equals(custId)) {
                    it.remove();
                }
            }
            return WealthServer.reply("200");
        }
        if (client == null || !client.getString("salesId").equals(r.get("salesId")) || !product(productId)
                || !text(r, "appointmentMoney").matches("\\d+")) {
            return WealthServer.reply("400");
        }
        JSONObject a = appointment(productId, custId);
        if (a == null) {
            a = new JSONObject(true);
            a.put("salesId", client.getString("salesId"));
            a.put("productId", productId);
            a.put("custId", custId);
            appointments.add(a);
        }
        a.put("custName", client.getString("custName"));
        a.put("appointmentMoney", text(r, "appointmentMoney"));
        a.put("appointmentTimeDesc", text(r, "orderTimeDesc"));
        a.put("endAuthor", salesName);
        return WealthServer.reply("200");
    }

    private boolean product(String productId) {
        JSONArray products = data.array("products");
        for (int i = 0; i < products.size(); i++) {
            if (products.getJSONObject(i).getString("productId").equals(productId)) {
                return true;
            }
        }
        return false;
    }
}
