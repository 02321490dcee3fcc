/*
 * Sends each server request. Most endpoint methods give a path under getServer and their
 * parameters to post, which turns every value into a string, while uploadFile builds its request
 * directly. Both routes end in execute, which adds the token header and maps the reply onto the
 * ResultListener: exactly one of onSuccess or onFailure, then onFinsh.
 */
package com.garderio.wao.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garderio.wao.util.Storage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 服务器接口。每个接口一次 POST 请求，请求头 token 为登录用户的 token；
 * 返回 {code, msg, data}：code 200 回调 onSuccess(data 文本, msg)，其他 code 或网络错误回调 onFailure(msg)，最后回调 onFinsh()
 */
public class AppConfig {

    /**
     * 服务器地址：系统属性 app.server，每次调用时读取
     */
    public static String getServer() {
        return System.getProperty("app.server", "https://www.app-server.example/front/");
    }

    //按景区名取 appId，景区名为空时取默认
    public static void getAppId(Map<String, ?> map, ResultListener listener) {
        post("applies/getAppId", map, listener);
    }

    //上传文件，返回 fileUrl
    public static void uploadFile(Context context, File file, String type, ResultListener listener) {
        // Builds the request without post, adding the type parameter and a file part named file
        // that carries the file's own name. execute still adds the header and handles the reply.
        execute(OkHttpUtils.post().url(getServer() + "file/upload")
                .addParams("type", type)
                .addFile("file", file.getName(), file), listener);
    }

    //上报耳机连接状态 deviceId、status（0 连接，1 断开）
    public static void operateDevice(Map<String, ?> map, ResultListener listener) {
        post("device/operate", map, listener);
    }

    public static void allRead(Context context, ResultListener listener) {
        post("message/allRead", null, listener);
    }

    /**
     * Numbers become text in post. For example, messagelist(ctx, 2, 10) sends pageNum=2 and
     * pageSize=10 to the message/list path.
     */
    public static void messagelist(Context context, int pageNum, int pageSize, ResultListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        post("message/list", map, listener);
    }

    public static void messageinfo(Context context, String id, ResultListener listener) {
        post("message/info", single("id", id), listener);
    }

    public static void countNoRead(Context context, ResultListener listener) {
        post("message/countNoRead", null, listener);
    }

    //使用指南图片
    public static void user_guide(Context context, ResultListener listener) {
        post("config/userGuide", null, listener);
    }

    public static void service_hotline(Context context, ResultListener listener) {
        post("config/hotline", null, listener);
    }

    //协议 type：1 用户协议，2 隐私协议，3 关于我们，4 使用指南
    public static void agreement(Context context, String type, ResultListener listener) {
        post("config/agreement", single("type", type), listener);
    }

    //发送验证码 phone、type（login / changePhone）
    public static void sendCode(Context context, Map<String, ?> map, ResultListener listener) {
        post("user/sendCode", map, listener);
    }

    //手机号登录 phone、captcha
    public static void sjhLogin(Context context, Map<String, ?> map, ResultListener listener) {
        post("user/phoneLogin", map, listener);
    }

    public static void wxLogin(Context context, String code, ResultListener listener) {
        post("user/wxLogin", single("code", code), listener);
    }

    //换绑手机号 newPhone、newCaptcha
    public static void changePhoneCaptcha(Context context, Map<String, ?> map, ResultListener listener) {
        post("user/changePhone", map, listener);
    }

    public static void updateName(Context context, String name, ResultListener listener) {
        post("user/updateName", single("name", name), listener);
    }

    //绑定微信，data 为 openId
    public static void bindWx(Context context, String code, ResultListener listener) {
        post("user/bindWx", single("code", code), listener);
    }

    public static void unbindWx(Context context, Map<String, ?> map, ResultListener listener) {
        post("user/unbindWx", map, listener);
    }

    //附近点位 latitude、longitude
    public static void getNearbyPoints(Context context, Map<String, ?> map, ResultListener listener) {
        post("point/nearby", map, listener);
    }

    //意见反馈 content、picture
    public static void adviceAdd(Context context, Map<String, ?> map, ResultListener listener) {
        post("advice/add", map, listener);
    }

    /**
     * Builds a one-entry map for post. A null value is kept and later sent as the text null.
     */
    private static Map<String, Object> single(String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Copies the map into string parameters and posts them to getServer plus path. The server
     * address is read anew on each call.
     */
    private static void post(String path, Map<String, ?> map, ResultListener listener) {
        Map<String, String> params = new HashMap<>();
        // allRead, countNoRead and the other calls without parameters pass null here and send no
        // parameters.
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // String.valueOf maps a null value to the text null and a number such as 10 to the
                // text 10.
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        execute(OkHttpUtils.post().url(getServer() + path).params(params), listener);
    }

    /**
     * Shared by post and uploadFile. Each request carries Storage.getToken() as the token header
     * and gets one StringCallback.
     */
    private static void execute(OkHttpRequestBuilder builder, final ResultListener listener) {
        builder.addHeader("token", Storage.getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any error the request reports ends here with a fixed message rather than a
                // server msg.
                listener.onFailure("网络连接失败，请稍后重试");
                listener.onFinsh();
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject reply = null;
                // A parse exception is printed and leaves reply null. It then joins the
                // null-result case below and reports the parse-failure message.
                try {
                    reply = JSON.parseObject(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (reply == null) {
                    listener.onFailure("数据解析失败");
                } else if (reply.getIntValue("code") == 200) {
                    Object data = reply.get("data");
                    // A null data becomes an empty string, and any other value is passed as its
                    // toString text. So code 200 with msg ok and data {fileUrl:a} calls onSuccess
                    // with that object's JSON text and ok.
                    listener.onSuccess(data == null ? "" : data.toString(), reply.getString("msg"));
                } else {
                    listener.onFailure(reply.getString("msg"));
                }
                // Runs after every branch, so onFinsh follows each reply exactly once, whether it
                // parsed or not.
                listener.onFinsh();
            }
        });
    }
}
