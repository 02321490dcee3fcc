package com.garderio.wao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Wraps one OkHttp WebSocket and rebuilds the client and socket on reconnect. mIsConnected is read
 * and written from both OkHttp threads and the main thread, and mWebSocket is read on both, so
 * both are volatile.
 */
public class WebSocketUtils {

    private static final String TAG = "WebSocketUtils";
    private static final long RECONNECT_DELAY = 5000; // 重连间隔，单位毫秒
    private OkHttpClient mClient;
    private volatile boolean mIsConnected;
    private Context mContext;
    private volatile WebSocket mWebSocket;
    private String mUrl;
    private WebSocketListener mListener;

    public WebSocketUtils(Context context, String url, WebSocketListener listener) {
        mContext = context.getApplicationContext();
        mUrl = url;
        mListener = listener;
        initializeWebSocket();
    }

    /**
     * 记得调用  webSocketUtils.checkConnectionStatus(); 用于检查是否断开连接 重连
     * 检查WebSocket连接状态并执行相应的操作。
     */
    public boolean checkConnectionStatus() {
        // Returns false when a reconnect was triggered. It also returns true while offline and
        // disconnected, so true does not mean connected.
        if (!mIsConnected && isNetworkAvailable()) {
            Log.d(TAG, "未连接 且网络可用，执行重连...");
            reconnect();
            return false;
        }
        return true;
    }

    /**
     * Reconnects right away, with no delay. A pending connect is cancelled first, so repeated calls
     * keep one socket.
     */
    private void reconnect() {
        if (isNetworkAvailable()) {
            Log.d(TAG, "尝试重新连接...");
            if (mWebSocket != null) {
                mWebSocket.cancel();
            }
            initializeWebSocket();
        }
    }

    private void initializeWebSocket() {
        // Each attempt builds a new client. With a 5 s pingInterval, an unanswered ping fails the
        // socket through onFailure, which then schedules a reconnect.
        mClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .pingInterval(5, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(mUrl)
                .build();

        mWebSocket = mClient.newWebSocket(request, new ReconnectWebSocketListener());
    }

    private class ReconnectWebSocketListener extends okhttp3.WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // Only onOpen sets the flag true; send drops messages until then.
            mIsConnected = true;
            Log.d(TAG, "WebSocket连接已建立.");
            if (mListener != null) {
                mListener.onOpen(webSocket, response);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            if (mListener != null) {
                mListener.onMessage(webSocket, text);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            if (mListener != null) {
                mListener.onMessage(webSocket, bytes);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            // A normal close does not reconnect; only onFailure does.
            mIsConnected = false;
            Log.d(TAG, "WebSocket连接已关闭: " + reason);
            if (mListener != null) {
                mListener.onClosed(webSocket, code, reason);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            // A socket cancelled for a newer one does not clear the newer one's state.
            if (webSocket == mWebSocket) {
                mIsConnected = false;
            }
            Log.e(TAG, "WebSocket连接失败: " + t.getMessage());
            if (mListener != null) {
                mListener.onFailure(webSocket, t, response);
            }

            reconnect(webSocket);
        }

        /**
         * Waits RECONNECT_DELAY (5000 ms) on the main looper, then checks mIsConnected again so it
         * skips if a socket opened meanwhile, and skips if the failed socket was replaced or
         * disconnected.
         */
        private void reconnect(WebSocket webSocket) {
            if (isNetworkAvailable()) {
                Log.d(TAG, "尝试重新连接...");
                try {
                    // 回调运行在OkHttp线程，需使用主线程Looper
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (!mIsConnected && webSocket == mWebSocket) {
                            initializeWebSocket();
                        }
                    }, RECONNECT_DELAY);
                }catch (Exception e){

                }

            }
        }
    }

    /**
     * Uses the deprecated NetworkInfo API, and needs the ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }

    // 外部调用发送消息的方法
    public void send(String message) {
        // A message sent while disconnected is not queued; it is lost even if the reconnect
        // succeeds.
        if (mWebSocket != null && mIsConnected) {
            // 发送消息
            mWebSocket.send(message);
        } else {
            Log.e(TAG, "WebSocket未连接，无法发送消息，执行重连逻辑");
            checkConnectionStatus();
        }
    }
    /**
     * cancel makes OkHttp report onFailure; the socket is no longer the current one, so no
     * reconnect follows and reconnecting stops for good.
     */
    public void disconnect() {
        if (mWebSocket != null) {
            mWebSocket.cancel();
            mWebSocket = null;
        }
        mIsConnected = false;
    }
}
