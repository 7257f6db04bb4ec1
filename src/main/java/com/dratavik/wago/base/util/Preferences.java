/*
 * Gives named get, set and remove calls for string values stored through SharedPrefsUtil, with one
 * fixed key per value. Each getter passes an empty string as its default, and each setter writes
 * under the same key its getter reads.
 */
package com.dratavik.wago.base.util;

import android.content.Context;

public class Preferences extends SharedPrefsUtil {


    /**
     * 登陆
     */
    public static String getIsLogin(Context mContext) {
        // The login state is held as a string, not a boolean. A remove call exists only for this
        // key, so the other values can be overwritten through this class but not removed.
        return SharedPrefsUtil.getValue(mContext, "isLogin", "");
    }

    public static void setIsLogin(Context mContext, String isLogin) {
        SharedPrefsUtil.putValue(mContext, "isLogin", isLogin);
    }

    public static void removeIsLogin(Context mContext) {
        SharedPrefsUtil.removeValue(mContext, "isLogin");
    }

    /**
     * 类型
     */
    public static String getProductType(Context mContext) {
        // Key spelling varies between entries, such as ProductType in capitals and game_url in
        // snake case. The identical string in getter and setter is the only link between them, so
        // both must change together.
        return SharedPrefsUtil.getValue(mContext, "ProductType", "");
    }

    public static void setProductType(Context mContext, String productType) {
        SharedPrefsUtil.putValue(mContext, "ProductType", productType);
    }

    /**
     * 游戏地址
     */
    public static String getGameUrl(Context mContext) {
        return SharedPrefsUtil.getValue(mContext, "game_url", "");
    }

    public static void setGameUrl(Context mContext, String gameUrl) {
        SharedPrefsUtil.putValue(mContext, "game_url", gameUrl);
    }

    /**
     * 投票地址
     */
    public static String getVoteUrl(Context mContext) {
        return SharedPrefsUtil.getValue(mContext, "vote_url", "");
    }

    public static void setVoteUrl(Context mContext, String vote_url) {
        SharedPrefsUtil.putValue(mContext, "vote_url", vote_url);
    }

    /**
     * 电话号码
     */
    public static String getPhone(Context mContext) {
        return SharedPrefsUtil.getValue(mContext, "phone", "");
    }

    public static void setPhone(Context mContext, String phone) {
        SharedPrefsUtil.putValue(mContext, "phone", phone);
    }

    /**
     * 电子邮箱
     */
    public static String getEmail(Context mContext) {
        return SharedPrefsUtil.getValue(mContext, "email", "");
    }

    public static void setEmail(Context mContext, String email) {
        SharedPrefsUtil.putValue(mContext, "email", email);
    }

    /**
     * 介绍
     */
    public static String getIntroduce(Context mContext) {
        return SharedPrefsUtil.getValue(mContext, "introduce", "");
    }

    public static void setIntroduce(Context mContext, String introduce) {
        SharedPrefsUtil.putValue(mContext, "introduce", introduce);
    }

    /**
     * logo
     */
    public static String getLogo(Context mContext) {
        return SharedPrefsUtil.getValue(mContext, "logo", "");
    }

    public static void setLogo(Context mContext, String logo) {
        SharedPrefsUtil.putValue(mContext, "logo", logo);
    }


}
