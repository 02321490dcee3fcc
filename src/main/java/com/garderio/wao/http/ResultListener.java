package com.garderio.wao.http;

/**
 * 接口回调（主线程）：code 200 走 onSuccess(data, msg)，否则 onFailure(msg)，最后都走 onFinsh()
 */
public abstract class ResultListener {

    public abstract void onSuccess(String data, String msg);

    public abstract void onFailure(String msg);

    /**
     * Called after onSuccess or onFailure; the default does nothing.
     */
    public void onFinsh() {
    }
}
