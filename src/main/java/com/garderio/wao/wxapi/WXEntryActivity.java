/*
 * Receives WeChat's callback intent, lets the WeChat SDK parse it and call onReq or onResp on this
 * activity, then finishes, so the screen never stays open. A successful SendAuth response is the
 * only one forwarded: its code goes out on the EventBus under EventUtil.WXLOGIN while
 * MyApplication.isLogin is true, and under EventUtil.WXBIND otherwise.
 */
package com.garderio.wao.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.garderio.wao.MyApplication;
import com.garderio.wao.R;
import com.garderio.wao.util.EventUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：授权成功后把授权码发给登录页（事件 1）或账号设置页（事件 10）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied logins, and every other response type, post nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The type check above is what makes this cast hold.
            String code = ((SendAuth.Resp) resp).code;
            EventBus.getDefault().post(new EventCenter<>(MyApplication.isLogin ? EventUtil.WXLOGIN : EventUtil.WXBIND, code));
        }
    }
}
