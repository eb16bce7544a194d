/*
 * Runs a database query on the WeChat cloud database in two requests: it fetches an access token
 * with the app id and secret, then posts the env and query to the given url with that token. reply
 * checks both answers and throws IOException on a nonzero errcode, so a failed token request stops
 * the call before the query is sent. No token is cached, so every call makes both requests. The
 * query reply's data array holds JSON strings, which are parsed into maps before the result is
 * returned.
 */
package io.v.nutz.base.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.nutz.http.Header;
import org.nutz.http.Http;
import org.nutz.http.Response;
import org.nutz.ioc.loader.annotation.IocBean;
import org.nutz.ioc.loader.annotation.Value;
import org.nutz.json.Json;
import org.nutz.lang.util.NutMap;

/**
 * 微信云开发数据库 HTTP API 客户端
 */
@IocBean
public class WxHttpUtil {

    /**
     * Public and mutable; JobsTest rewrites it temporarily to make the activity query fail.
     */
    @Value(name = "wx.queryUrl")
    public String queryUrl;

    @Value(name = "wx.tokenUrl")
    private String tokenUrl;

    @Value(name = "wx.appId")
    private String appId;

    @Value(name = "wx.secret")
    private String secret;

    @Value(name = "wx.env")
    private String env;

    /**
     * 以 access_token 向 url 提交数据库查询, 返回的 data 中每条记录(JSON 字符串)转为 Map
     */
    public NutMap getWxResult(String url, String query) throws IOException {
        // The token request sends grant_type=client_credential with the app id and secret as GET
        // parameters.
        NutMap token = reply(Http.get(tokenUrl, NutMap.NEW().setv("grant_type", "client_credential").setv("appid", appId).setv("secret", secret), 10000));
        String body = Json.toJson(NutMap.NEW().setv("env", env).setv("query", query));
        // The token goes on the url as the access_token query parameter.
        NutMap result = reply(Http.post3(url + "?access_token=" + token.getString("access_token"), body, Header.create().asJsonContentType(), 10000));
        List<NutMap> data = new ArrayList<>();
        // Each data element arrives as a JSON string, not an object, so it is parsed one by one.
        for (String record : result.getList("data", String.class))
            data.add(Json.fromJson(NutMap.class, record));
        // Replaces the strings in place, so callers read data as a List of NutMap.
        result.put("data", data);
        return result;
    }

    /**
     * A missing errcode counts as 0, meaning success. A reply such as {"errcode":5,"errmsg":"x"}
     * throws IOException with the message "errcode 5: x".
     */
    private NutMap reply(Response response) throws IOException {
        NutMap map = Json.fromJson(NutMap.class, response.getContent());
        if (map.getInt("errcode", 0) != 0)
            throw new IOException("errcode " + map.get("errcode") + ": " + map.getString("errmsg"));
        return map;
    }
}
