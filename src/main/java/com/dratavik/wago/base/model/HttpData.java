/*
 * Sends each backend request through LaneHttp and turns the text reply into a call on a
 * HttpDataCallback. Every request method builds its form map with the matching HttpRequest
 * builder, resolves the optional shown flag with tickShown, and posts. The anonymous callback then
 * screens out null, blank, "null" and one-character bodies and parses the rest with formatResp. It
 * calls handComp with the result field when code is 1, or handError with the message otherwise.
 * The six request methods repeat this callback logic line for line, so any change to how replies
 * are judged has to be made in each of them.
 */
package com.dratavik.wago.base.model;

import android.content.Context;

import com.dratavik.wago.base.bean.ConnBack;
import com.dratavik.wago.base.callback.HttpDataCallback;
import com.dratavik.wago.base.http.LaneHttp;

import org.json.JSONObject;

public class HttpData {

    /**
     * The callbacks' status is the spinner flag that LaneHttp hands back. With it on, a request that
     * got no answer is offered again by LaneHttp's retry prompt with the same callback; any other
     * empty or missing answer reaches the callback's handError.
     */
    public static LaneHttp http(Context context) {
        // Every request method in this class gets its LaneHttp here, passing on the caller's
        // Context.
        return LaneHttp.create(context);
    }

    /**
     * 登录
     */
    public static void httpIndexLogin(final Context context, String login_type, String mobile, String mobile_passwd,
                                      String mobile_reg, String wx_id, String uid, String usr_name, String usr_picb,
                                      String usr_sex, String igetui_cid, String mac, String brand, String model,
                                      String os, String ostype, String app_ver, String channel_id, final HttpDataCallback<String> callback,
                                      boolean... shown) {
        // The seventeen login fields go to loginMap positionally, in the same order as this
        // method's parameters. All are Strings, so a reordering compiles without error; both
        // signatures have to change together.
        http(context).httpPost(HttpRequest.loginMap(login_type, mobile, mobile_passwd, mobile_reg, wx_id, uid, usr_name,
                usr_picb, usr_sex, igetui_cid, mac, brand, model, os, ostype, app_ver, channel_id), tickShown(shown),
                new LaneHttp.HttpCallback() {
                    @Override
                    public void callback(String response, boolean status) {
                        // The try also wraps the caller's handComp and handError, so an exception
                        // thrown inside the caller's code is printed here and does not propagate
                        // out of the callback.
                        try {
                            // Bodies that are null, blank, the text null in any letter case, or a
                            // single character after trimming skip parsing. For example, a body of
                            // "1" or "{" goes to the else branch.
                            if (response != null && !response.trim().equals("")
                                    && !response.trim().equalsIgnoreCase("null") && response.trim().length() != 1) {
                                ConnBack cback = formatResp(response);
                                // formatResp always returns an object, so cback needs no null
                                // check. Code 1 is the only success value, and getResult hands
                                // over the result field as text even when the reply held a JSON
                                // object or array there.
                                if (cback.getCode() == 1) {
                                    callback.handComp(cback.getResult());
                                } else {
                                    callback.handError(cback.getMsg());
                                }
                            } else if (response != null || !status) {
                                callback.handError("未知错误 !");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    public static void getTypeList(final Context context, final HttpDataCallback<String> callback,
                                   boolean... shown) {
        // No fields are sent here beyond the endpoint URL and any extras that
        // HttpRequest.appendMap copies in.
        http(context).httpPost(HttpRequest.getTypeList(), tickShown(shown), new LaneHttp.HttpCallback() {
            @Override
            public void callback(String response, boolean status) {
                try {
                    if (response != null && !response.trim().equals("")
                            && !response.trim().equalsIgnoreCase("null") && response.trim().length() != 1) {
                        ConnBack cback = formatResp(response);
                        if (cback.getCode() == 1) {
                            callback.handComp(cback.getResult());
                        } else {
                            callback.handError(cback.getMsg());
                        }
                    } else if (response != null || !status) {
                        callback.handError("未知错误 !");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void getProductList(final Context context, String type, String page, String num, final HttpDataCallback<String> callback,
                                      boolean... shown) {
        // type, page and num are passed through unchanged as strings, with no range check on the
        // paging values here.
        http(context).httpPost(HttpRequest.getProductList(type, page, num), tickShown(shown), new LaneHttp.HttpCallback() {
            @Override
            public void callback(String response, boolean status) {
                try {
                    if (response != null && !response.trim().equals("")
                            && !response.trim().equalsIgnoreCase("null") && response.trim().length() != 1) {
                        ConnBack cback = formatResp(response);
                        if (cback.getCode() == 1) {
                            callback.handComp(cback.getResult());
                        } else {
                            callback.handError(cback.getMsg());
                        }
                    } else if (response != null || !status) {
                        callback.handError("未知错误 !");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void getParams(final Context context, final HttpDataCallback<String> callback,
                                 boolean... shown) {
        http(context).httpPost(HttpRequest.getParams(), tickShown(shown), new LaneHttp.HttpCallback() {
            @Override
            public void callback(String response, boolean status) {
                try {
                    if (response != null && !response.trim().equals("")
                            && !response.trim().equalsIgnoreCase("null") && response.trim().length() != 1) {
                        ConnBack cback = formatResp(response);
                        if (cback.getCode() == 1) {
                            callback.handComp(cback.getResult());
                        } else {
                            callback.handError(cback.getMsg());
                        }
                    } else if (response != null || !status) {
                        callback.handError("未知错误 !");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void getPicSize(final Context context, String url, final HttpDataCallback<String> callback,
                                  boolean... shown) {
        // url travels as its own form field, separate from the laneUrl entry that holds the
        // endpoint address.
        http(context).httpPost(HttpRequest.getPicSize(url), tickShown(shown), new LaneHttp.HttpCallback() {
            @Override
            public void callback(String response, boolean status) {
                try {
                    if (response != null && !response.trim().equals("")
                            && !response.trim().equalsIgnoreCase("null") && response.trim().length() != 1) {
                        ConnBack cback = formatResp(response);
                        if (cback.getCode() == 1) {
                            callback.handComp(cback.getResult());
                        } else {
                            callback.handError(cback.getMsg());
                        }
                    } else if (response != null || !status) {
                        callback.handError("未知错误 !");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 登出
     *
     * @param context
     * @param sid
     * @param callback
     * @param shown
     */
    public static void httpIndexLogout(final Context context, String sid,
                                       final HttpDataCallback<String> callback, boolean... shown) {
        // sid is the only field sent, and the reply goes through the same screening as login.
        http(context).httpPost(HttpRequest.logoutMap(sid), tickShown(shown), new LaneHttp.HttpCallback() {
            @Override
            public void callback(String response, boolean status) {
                try {
                    if (response != null && !response.trim().equals("")
                            && !response.trim().equalsIgnoreCase("null") && response.trim().length() != 1) {
                        ConnBack cback = formatResp(response);
                        if (cback.getCode() == 1) {
                            callback.handComp(cback.getResult());
                        } else {
                            callback.handError(cback.getMsg());
                        }
                    } else if (response != null || !status) {
                        callback.handError("未知错误 !");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 格式化返回数据
    public static ConnBack formatResp(String response) {
        ConnBack conn = null;
        // response must be non-null, because trim is called on it directly; the request callbacks
        // check for null first. The same blank, null-text and one-character screen is repeated
        // here so formatResp can also be called on its own.
        if (!response.trim().equals("")
                && !response.trim().equalsIgnoreCase("null") && response.trim().length() != 1) {
            JSONObject jsono = null;
            // 预防格式化错误的一次捕获
            try {
                // A parse failure is swallowed and leaves jsono null, which falls through to the
                // fallback object below. A JSON array or plain-text body ends up there as well.
                jsono = new JSONObject(response);
            } catch (Exception convert) {
            }
            if (jsono != null) {
                // optInt gives 0 when code is missing or not numeric, so a reply without a usable
                // code counts as a failure. optString gives an empty string for a missing msg or
                // result.
                int code = jsono.optInt("code");
                String msg = jsono.optString("msg");
                String result = jsono.optString("result");
                // Only failures get the fallback message, so a parsed failure never hands
                // handError an empty text; a success with an empty msg keeps it empty. Example:
                // {"code":0} yields code 0 and the fallback message.
                if (code != 1 && msg.length() == 0) {
                    msg = "未知错误 !";
                }
                conn = new ConnBack();
                conn.setCode(code);
                conn.setMsg(msg);
                conn.setResult(result);
            }
        }
        // A body that is not a JSON object is an unknown error too, so the caller's handError runs.
        if (conn == null) {
            conn = new ConnBack();
            conn.setMsg("未知错误 !");
        }
        return conn;
    }

    /**
     * Unlike formatResp, this accepts any non-null text without the blank or one-character screen
     * and skips the result field. It returns null when response is null or does not parse as a
     * JSON object, so callers must check for null.
     */
    public static ConnBack formatResp4Remind(String response) {
        ConnBack conn = null;
        if (response != null) {
            JSONObject jsono = null;
            // 预防格式化错误的一次捕获
            try {
                jsono = new JSONObject(response);
            } catch (Exception convert) {
            }
            if (jsono != null) {
                int code = jsono.optInt("code");
                String msg = jsono.optString("msg");
                if (code != 1 && msg.length() == 0) {
                    msg = "未知错误 !";
                }
                conn = new ConnBack();
                conn.setCode(code);
                conn.setMsg(msg);
            }
        }
        return conn;
    }

    public static boolean tickShown(boolean... shown) {
        // An omitted shown argument arrives as an empty array, and an explicit null array is also
        // accepted; both give true.
        if (shown == null || shown.length == 0) {
            return true;
        }
        // Only the first value counts: tickShown(false, true) returns false.
        return shown[0];
    }

}
