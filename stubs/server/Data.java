// Stand-in for the app's backend server: the back office's data, read from the class path resource /server/data.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;

/**
 * data.json 的各部分: version, htmlUrl, pages, home, almanac, banners, events, products, taste, vision, accounts.
 * 其中的地址写成本服务上的路径 (/page/.., /img/..), 应答时才加上 origin.
 */
public class Data {

    private final JSONObject root;

    private Data(JSONObject root) {
        this.root = root;
    }

    /**
     * 每次读出一份新的 (每个服务实例各有一份)
     */
    static Data load() {
        InputStream in = Data.class.getResourceAsStream("/server/data.json");
        if (in == null) {
            throw new IllegalStateException("server/data.json is not on the class path");
        }
        try {
            return new Data(JSON.parseObject(new String(WealthServer.readAll(in), "UTF-8"), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("can't read server/data.json", e);
        }
    }

    public JSONObject object(String section) {
        return root.getJSONObject(section);
    }

    public JSONArray array(String section) {
        return root.getJSONArray(section);
    }

    /**
     * /page/name 的内容 {title, text, actions}: pages 中的页面, 或 articleUrl 为该地址的文章
     */
    public JSONObject page(String name) {
        JSONObject page = object("pages").getJSONObject(name);
        if (page != null) {
            return page;
        }
        String url = "/page/" + name;
        for (String section : new String[]{"taste", "vision"}) {
            JSONArray articles = array(section);
            for (int i = 0; i < articles.size(); i++) {
                JSONObject article = articles.getJSONObject(i);
                if (url.equals(article.getString("articleUrl"))) {
                    return new JSONObject()
                            .fluentPut("title", article.getString("articleTitle"))
                            .fluentPut("text", article.getString("content"));
                }
            }
        }
        return null;
    }
}
