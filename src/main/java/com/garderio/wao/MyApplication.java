/*
 * On onCreate it stores itself statically so getInstance works from anywhere afterward,
 * initializes the toast library and sets XUpdate's HTTP service. It keeps app-wide flags and
 * headset state in plain, unsynchronized fields.
 */
package com.garderio.wao;

import android.app.Application;

import com.garderio.wao.model.MoNiModel;
import com.garderio.wao.util.OKHttpUpdateHttpService;
import com.hjq.toast.ToastUtils;
import com.xuexiang.xupdate.XUpdate;

/**
 * 应用入口：初始化各组件，保存全局状态
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * 审核开关，"1" 时主页只显示菜单
     */
    public static String IS_SH = "0";
    /**
     * 微信授权回来是登录（true）还是绑定
     */
    public static boolean isLogin;
    public static boolean isBindNoLoding;

    /**
     * 当前连接的耳机地址
     */
    public String macAddress = "";
    public boolean isBleConnect;
    /**
     * 模拟位置，为空时用实际定位
     */
    MoNiModel moNiModel;

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the toast and update setup, so getInstance is already non-null for any
        // code that runs after this point.
        instance = this;
        ToastUtils.init(this);
        XUpdate.get().setIUpdateHttpService(new OKHttpUpdateHttpService());
    }

    public MoNiModel getMoNiModel() {
        return moNiModel;
    }

    public void setMoNiModel(MoNiModel moNiModel) {
        this.moNiModel = moNiModel;
    }
}
