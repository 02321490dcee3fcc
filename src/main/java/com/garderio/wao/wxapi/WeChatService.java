/*
 * Starts a WeChat authorisation from the application context. Each call creates an API object with
 * signature checking on, registers the app id from resources and sends a SendAuth request for the
 * snsapi_userinfo scope. The answer arrives later in WXEntryActivity, not here.
 */
package com.garderio.wao.wxapi;

import android.content.Context;

import com.garderio.wao.MyApplication;
import com.garderio.wao.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权：向微信发登录授权请求，授权码由 WXEntryActivity 收到后发出（事件 1 登录，10 绑定）
 */
public class WeChatService {

    private static WeChatService instance;

    public static synchronized WeChatService GetInstance() {
        if (instance == null) {
            instance = new WeChatService();
        }
        return instance;
    }

    //拉起微信授权登录
    public void openWeChatLogin() {
        Context context = MyApplication.getInstance();
        String appId = context.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wao_login";
        api.sendReq(req);
    }
}
