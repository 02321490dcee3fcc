/*
 * Stand-in for the XUpdate library: the check runs through the registered IUpdateHttpService,
 * whose reply is XUpdate's JSON (Code, UpdateStatus, VersionCode, ModifyContent, DownloadUrl).
 * When the server's version code is newer than the app's, a dialog offers the update; on accept
 * the file is downloaded through the same service.
 */
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.utils.UpdateUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.TreeMap;

public class XUpdate {

    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();

    private IUpdateHttpService httpService;

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private boolean isGet = true;
        private boolean isWifiOnly = true;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder isGet(boolean isGet) {
            this.isGet = isGet;
            return this;
        }

        public Builder isWifiOnly(boolean isWifiOnly) {
            this.isWifiOnly = isWifiOnly;
            return this;
        }

        public void update() {
            final IUpdateHttpService http = INSTANCE.httpService;
            // This stub returns silently when the service, the URL or Wi-Fi is missing, where
            // XUpdate reports such a failure to its update failure listener.
            if (http == null || updateUrl == null || isWifiOnly && !onWifi()) {
                return;
            }
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    check(http, result);
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.e(TAG, "update check failed", throwable);
                }
            };
            if (isGet) {
                http.asyncGet(updateUrl, new TreeMap<>(), callback);
            } else {
                http.asyncPost(updateUrl, new TreeMap<>(), callback);
            }
        }

        private boolean onWifi() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        }

        private void check(final IUpdateHttpService http, String result) {
            final JSONObject json;
            try {
                json = new JSONObject(result);
            } catch (Exception e) {
                Log.e(TAG, "bad update reply: " + result);
                return;
            }
            // This stub gives UpdateStatus 2, a forced update in XUpdate's format, the same
            // dismissible dialog as any other update, where XUpdate shows it without the later
            // option.
            if (json.optInt("Code", -1) != 0 || json.optInt("UpdateStatus") == 0
                    || json.optInt("VersionCode") <= UpdateUtils.getVersionCode(context)) {
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本")
                    .setMessage(json.optString("ModifyContent"))
                    .setNegativeButton("以后再说", null)
                    .setPositiveButton("立即升级", (dialog, which) -> download(http, json.optString("DownloadUrl")))
                    .show();
        }

        private void download(IUpdateHttpService http, String url) {
            File dir = context.getExternalFilesDir("update");
            String path = (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            http.download(url, path, fileName, new IUpdateHttpService.DownloadCallback() {
                @Override
                public void onStart() {
                    Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(float progress, long total) {
                }

                @Override
                public void onSuccess(File file) {
                    Toast.makeText(context, "下载完成：" + file.getName(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Throwable throwable) {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
