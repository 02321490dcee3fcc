/*
 * Implements the update library's IUpdateHttpService on top of OkHttpUtils. asyncGet returns one
 * config value, and asyncPost posts the parameters as JSON and reshapes the server's data object
 * into the capitalised fields passed to onSuccess. download writes a file while reporting
 * progress. Downloads are tagged with their url, and that tag is what lets cancelDownload stop
 * them by the same url. Network errors and JSON parse failures are forwarded to the caller's
 * onError.
 */
package com.garderio.wao.util;

import androidx.annotation.NonNull;

import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.json.FastJsonUtil;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OKHttpUpdateHttpService implements IUpdateHttpService {
    private boolean mIsPostJson;

    public OKHttpUpdateHttpService() {
        this(false);
    }

    public OKHttpUpdateHttpService(boolean isPostJson) {
        this.mIsPostJson = isPostJson;

    }


    /**
     * Sends params as query parameters after transform has turned every value into a string.
     */
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {


        OkHttpUtils.get()
                .url(url)
                .params(transform(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onResponse(String body, int id) {
                        try {
                            // Only data.configValue is passed on, as a string. A missing data
                            // object or key throws JSONException, which is routed to onError.
                            callBack.onSuccess(new JSONObject(body).getJSONObject("data").getString("configValue"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(e);
                        }


                    }
                });

    }


    /**
     * The body is the params map serialised with FastJsonUtil and sent as application/json.
     */
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {

        OkHttpUtils.postString()
                .url(url)
                .content(FastJsonUtil.toJSONString(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onResponse(String body, int id) {

                        try {
                            JSONObject json = new JSONObject();
                            JSONObject response = new JSONObject(body);
                            JSONObject jsonObject = null;
                            // If data is missing or not an object, onError is reported and the
                            // null check below returns, so onSuccess never runs for that response.
                            try {
                                jsonObject = response.getJSONObject("data");
                            } catch (Exception e) {
                                callBack.onError(e);
                            }
                            if (jsonObject == null)
                                return;
                            // Code is fixed at 0, and the remaining keys are copied from data:
                            // updateState goes to UpdateStatus, verNumber to VersionCode and
                            // updateContent to ModifyContent.
                            json.put("Code", 0);
                            json.put("Msg", FastJsonUtil.getString(jsonObject.toString(), ""));
                            json.put("UpdateStatus", FastJsonUtil.getString(jsonObject.toString(), "updateState"));
                            json.put("VersionCode", FastJsonUtil.getString(jsonObject.toString(), "verNumber"));
                            json.put("ModifyContent", FastJsonUtil.getString(jsonObject.toString(), "updateContent"));
                            // updateAddress is appended to the server base, so a base of "S/" and
                            // an address of "app.apk" give "S/app.apk".
                            json.put("DownloadUrl", AppConfig.getServer() + FastJsonUtil.getString(jsonObject.toString(), "updateAddress"));
                            // ApkSize is not read from the response; it is always 90 * 1024 =
                            // 92160.
                            json.put("ApkSize", 90 * 1024);
                            callBack.onSuccess(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(e);
                        }
                    }
                });
    }

    /**
     * Saves the file to path/fileName. onStart fires from onBefore, then onProgress reports as
     * bytes arrive, then onSuccess receives the file or onError the failure.
     */
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final DownloadCallback callback) {
        OkHttpUtils.get()
                .url(url)
                .tag(url)
                .build()
                .execute(new FileCallBack(path, fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        callback.onSuccess(file);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // super runs first so the base callback's own setup still happens before
                        // onStart is reported.
                        super.onBefore(request, id);
                        callback.onStart();
                    }
                });
    }

    @Override
    public void cancelDownload(@NonNull String url) {
        OkHttpUtils.getInstance().cancelTag(url);
    }

    /**
     * Copies into a TreeMap, so the keys come out sorted. Each value becomes text through
     * toString, so a null value throws NullPointerException.
     */
    private Map<String, String> transform(Map<String, Object> map) {
        Map<String, String> result = new TreeMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), entry.getValue().toString());
        }
        return result;
    }
}
