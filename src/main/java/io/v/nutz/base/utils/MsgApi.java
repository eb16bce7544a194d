/*
 * Posts one message as JSON to the platform address configured as msg.url and returns the raw
 * reply body. sendTool names the channels a caller can list in tools.
 */
package io.v.nutz.base.utils;

import java.util.List;
import java.util.Map;

import org.nutz.http.Header;
import org.nutz.http.Http;
import org.nutz.ioc.loader.annotation.IocBean;
import org.nutz.ioc.loader.annotation.Value;
import org.nutz.json.Json;
import org.nutz.lang.util.NutMap;

/**
 * 消息平台接口
 */
@IocBean
public class MsgApi {

    public enum sendTool {
        wechat_enterprise
    }

    @Value(name = "msg.url")
    private String url;

    /** 把 content 发给 userlist 中的用户, tools 为发送渠道; 返回消息平台的应答 */
    public String sendMsg(String content, List<Map> userlist, List<Map> tools) {
        // Body shape: {"content": ..., "userlist": [...], "tools": [...]}, with the lists
        // serialised as given.
        String body = Json.toJson(NutMap.NEW().setv("content", content).setv("userlist", userlist).setv("tools", tools));
        // The last argument is the request timeout; the reply body is returned unparsed.
        return Http.post3(url, body, Header.create().asJsonContentType(), 10000).getContent();
    }
}
