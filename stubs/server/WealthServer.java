// Stand-in for the app's backend server: a small HTTP server the app can talk to in place of the real one.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * 后台服务的替身. 接口按 请求方法 + 地址中 /app/ 之后的部分 (如 auth/v115/app_1103) 查路由表;
 * 另外以GET提供 /page/名称 (H5页面) 和 /img/名称 (图片).
 */
public class WealthServer {

    /**
     * 一个接口的处理: 返回完整的应答(用 reply 构造)
     */
    public interface Route {
        JSONObject handle(Request r);
    }

    /**
     * 一次请求: GET的查询参数和POST的JSON体合并在 params 中
     */
    public static class Request {
        public final JSONObject params;

        Request(JSONObject params) {
            this.params = params;
        }

        /**
         * 参数的字符串值, 没有时为null
         */
        public String get(String key) {
            return params.getString(key);
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Data data;
    private final Sms sms;
    private final Accounts accounts;

    private WealthServer(int port) throws IOException {
        data = Data.load();
        sms = new Sms();
        accounts = new Accounts(this);
        Accounts.register(this);
        Content.register(this);
        Conferences.register(this);
        Discovery.register(this);
        Planner.register(this);
        Profile.register(this);
        Family.register(this);
        Messages.register(this);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "wealth-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    /**
     * 启动, port为0时取一个空闲端口
     */
    public static WealthServer start(int port) {
        try {
            return new WealthServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("server can't listen on port " + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        WealthServer server = start(port);
        System.out.println("server listening on " + server.origin());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String origin() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Data data() {
        return data;
    }

    public Sms sms() {
        return sms;
    }

    public Accounts accounts() {
        return accounts;
    }

    /**
     * 登记一个接口: method为"GET"或"POST", path为 /app/ 之后的部分, 如 "auth/v115/app_1103"
     */
    public void route(String method, String path, Route handler) {
        routes.put(method + " " + path, handler);
    }

    /**
     * 保存一张图片, 之后在 /img/name 提供
     */
    public void storeImage(String name, byte[] png) {
        images.put(name, png);
    }

    /**
     * 应答的公共结构: {"state": state}, 其余键用 fluentPut 添加
     */
    public static JSONObject reply(String state) {
        JSONObject reply = new JSONObject(true);
        reply.put("state", state);
        return reply;
    }

    public static JSONObject reply(String state, Object data) {
        return reply(state).fluentPut("data", data);
    }

    /**
     * 复制json, 其中以 /page/ 或 /img/ 开头的字符串变成本服务上的绝对地址
     */
    public Object absolute(Object json) {
        if (json instanceof JSONObject) {
            JSONObject copy = new JSONObject(true);
            for (Map.Entry<String, Object> entry : ((JSONObject) json).entrySet()) {
                copy.put(entry.getKey(), absolute(entry.getValue()));
            }
            return copy;
        }
        if (json instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (Object item : (JSONArray) json) {
                copy.add(absolute(item));
            }
            return copy;
        }
        if (json instanceof String) {
            String s = (String) json;
            if (s.startsWith("/page/") || s.startsWith("/img/")) {
                return origin() + s;
            }
        }
        return json;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        if ("GET".equals(method) && path.startsWith("/page/")) {
            JSONObject page = data.page(path.substring("/page/".length()));
            if (page == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "text/html; charset=utf-8", html(page).getBytes("UTF-8"));
            }
            return;
        }
        if ("GET".equals(method) && path.startsWith("/img/")) {
            String name = path.substring("/img/".length());
            byte[] png = images.get(name);
            send(exchange, 200, "image/png", png != null ? png : png(0xFF000000 | name.hashCode()));
            return;
        }
        int at = path.indexOf("/app/");
        Route route = at < 0 ? null : routes.get(method + " " + path.substring(at + "/app/".length()));
        if (route == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        JSONObject params = new JSONObject(true);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }
        String body = new String(readAll(exchange.getRequestBody()), "UTF-8").trim();
        if (body.length() > 0) {
            params.putAll(JSON.parseObject(body));
        }
        JSONObject reply = route.handle(new Request(params));
        send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(absolute(reply)).getBytes("UTF-8"));
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * H5页面: 标题, 正文(按行分段), 页面的script, 每个action一个按钮, 点击执行其js(调用App注入的对象)
     */
    private static String html(JSONObject page) {
        String title = escape(page.getString("title"));
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(title).append("</title></head><body>")
                .append("<h2>").append(title).append("</h2>");
        String text = page.getString("text");
        if (text != null) {
            for (String line : text.split("\n")) {
                sb.append("<p>").append(escape(line)).append("</p>");
            }
        }
        if (page.getString("script") != null) {
            sb.append("<script>").append(page.getString("script")).append("</script>");
        }
        JSONArray actions = page.getJSONArray("actions");
        if (actions != null) {
            for (int i = 0; i < actions.size(); i++) {
                JSONObject action = actions.getJSONObject(i);
                sb.append("<p><button onclick=\"").append(escape(action.getString("js"))).append("\">")
                        .append(escape(action.getString("label"))).append("</button></p>");
            }
        }
        return sb.append("</body></html>").toString();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /**
     * 64x64的单色PNG
     */
    private static byte[] png(int argb) throws IOException {
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (argb >> 16);
                raw[row + 2 + x * 3] = (byte) (argb >> 8);
                raw[row + 3 + x * 3] = (byte) argb;
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(idat);
        deflater.write(raw);
        deflater.close();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeInt(body.length);
        out.write(typeBytes);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
