/*
 * Builds the form maps that HttpData posts, with one static builder per backend action. Each
 * builder puts the full endpoint URL, rootUrl followed by the action path, under the key laneUrl
 * beside its form fields. It then passes the map through appendMap, which copies in every extra
 * entry registered with appendAddEntry. The extras live in one static map shared by all builders,
 * so they stay in every later request until deleted or cleared.
 */
package com.dratavik.wago.base.model;

import com.dratavik.wago.base.util.Constant;

import java.util.HashMap;
import java.util.Map;

import zlin.lane.LaneLog;

public class HttpRequest {

    /**
     * The backend's address; the system property wago.rootUrl points it elsewhere (the tests and
     * the start command point it at the backend stand-in on this machine).
     */
    public static final String rootUrl = System.getProperty("wago.rootUrl", Constant.RELEASE_API);

    /**
     * 登出
     *
     * @param sid
     */
    public static Map<String, String> logoutMap(String sid) {
        String action = "/index/logout";
        // map is declared as HashMap rather than Map because appendMap takes a HashMap.
        HashMap<String, String> map = new MineHashMap();
        // When the wago.rootUrl property is unset, laneUrl becomes the address in
        // Constant.RELEASE_API followed by /index/logout.
        map.put("laneUrl", rootUrl + action);
        map.put("sid", sid);
        // Extras are applied after sid, so an extra registered under the key sid would replace the
        // value given here.
        return appendMap(map);
    }

    public static Map<String, String> loginMap(String login_type, String mobile, String mobile_passwd, String mobile_reg,
                                               String wx_id, String uid, String usr_name, String usr_picb, String usr_sex,
                                               String igetui_cid, String mac, String brand, String model, String os, String ostype, String app_ver,
                                               String channel_id) {
        String action = "/index/login";
        HashMap<String, String> map = new MineHashMap();
        map.put("laneUrl", rootUrl + action);
        map.put("login_type", login_type);
        map.put("mobile", mobile);
        map.put("mobile_passwd", mobile_passwd);
        map.put("mobile_reg", mobile_reg);
        map.put("wx_id", wx_id);
        map.put("uid", uid);
        map.put("usr_name", usr_name);
        map.put("usr_picb", usr_picb);
        map.put("usr_sex", usr_sex);
        map.put("igetui_cid", igetui_cid);
        map.put("mac", mac);
        map.put("brand", brand);
        map.put("model", model);
        map.put("os", os);
        map.put("ostype", ostype);
        map.put("app_ver", app_ver);
        map.put("channel_id", channel_id);
        return appendMap(map);
    }

    public static Map<String, String> getTypeList() {
        String action = "/product/getTypeList";
        HashMap<String, String> map = new MineHashMap();
        map.put("laneUrl", rootUrl + action);
        return appendMap(map);
    }

    public static Map<String, String> getProductList(String type, String page, String num) {
        String action = "/product/getProductList";
        HashMap<String, String> map = new MineHashMap();
        map.put("laneUrl", rootUrl + action);
        map.put("type", type);
        map.put("page", page);
        map.put("num", num);
        return appendMap(map);
    }

    public static Map<String, String> getParams() {
        String action = "/index/getParams";
        HashMap<String, String> map = new MineHashMap();
        map.put("laneUrl", rootUrl + action);
        return appendMap(map);
    }

    public static Map<String, String> getPicSize(String url) {
        String action = "/Pic/getPicSize";
        HashMap<String, String> map = new MineHashMap();
        map.put("laneUrl", rootUrl + action);
        map.put("url", url);
        return appendMap(map);
    }

    /**
     * 配置附加功能引入的附加参数
     */
    private static final Map<String, String> appendDatas = new HashMap<>();

    /**
     * The entry is added to every map built afterwards, by every builder. A second call with the
     * same key replaces the earlier value.
     */
    public static void appendAddEntry(String key, String value) {
        LaneLog.showLog("appendAddEntry", key + "  " + value);
        appendDatas.put(key, value);
    }

    public static void appendDeleteEntry(String key) {
        LaneLog.showLog("appendDeleteEntry", key);
        // Removing a key that was never added leaves the extras unchanged.
        appendDatas.remove(key);
    }

    public static void appendClearEntry() {
        LaneLog.showLog("appendClearEntry");
        appendDatas.clear();
    }

    /**
     * Mutates and returns the map it is given rather than a copy. Because extras are copied last,
     * they override any builder field with the same name, including laneUrl.
     */
    public static Map<String, String> appendMap(HashMap<String, String> map) {
        for (Map.Entry<String, String> entry : appendDatas.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
