/*
 * Login screen offering WeChat and phone-number sign-in, both gated on an agreement checkbox whose
 * state lives in the llSelect view tag ("0" unchecked, "1" checked). WeChat login runs in two
 * stages. The button opens the WeChat client, and the authorisation code later arrives as a
 * WXLOGIN event. That code is exchanged with the server for a UserModel, which is stored before
 * the user is routed on. The agreement texts open XieyiActivity with a type number.
 */
package com.garderio.wao.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.garderio.wao.MyApplication;
import com.garderio.wao.R;
import com.garderio.wao.UserModel;
import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityWxLoginBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.http.json.FastJsonUtil;
import com.garderio.wao.util.EventUtil;
import com.garderio.wao.util.JumpUtils;
import com.garderio.wao.util.Storage;
import com.garderio.wao.wxapi.WeChatService;

public class WxLoginActivity extends BaseActivity<ActivityWxLoginBinding> {
    UserModel userModel;

    @Override
    protected void initData() {
        b.llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap toggles the tag between "0" and "1" and swaps the checkbox image to
                // match. The login buttons read the tag, not the image.
                if (b.llSelect.getTag().equals("0")) {
                    b.llSelect.setTag("1");
                    b.ivSelectImg.setImageResource(R.mipmap.ic_xz);
                } else {
                    b.llSelect.setTag("0");
                    b.ivSelectImg.setImageResource(R.mipmap.ic_wxz);
                }
            }
        });
        b.wxdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (b.llSelect.getTag().equals("0")) {
                    toast("请先阅读并同意用户协议和隐私政策");
                } else {
                    // MyApplication.isLogin is set before handing off to WeChat. The result is not
                    // awaited here; it comes back later through onEventComing.
                    MyApplication.isLogin = true;
                    WeChatService.GetInstance().openWeChatLogin();
                }
            }
        });
        b.sjhdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (b.llSelect.getTag().equals("0")) {
                    toast("请先阅读并同意用户协议和隐私政策");
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
        // This second registration replaces the listener set above, and both toggle the tag in the
        // same way.
        b.llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (b.llSelect.getTag().equals("0")) {
                    b.llSelect.setTag("1");
                    b.ivSelectImg.setImageResource(R.mipmap.ic_xz);
                } else {
                    b.llSelect.setTag("0");
                    b.ivSelectImg.setImageResource(R.mipmap.ic_wxz);
                }
            }
        });
        b.tvYsxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Type 2 selects the privacy agreement in XieyiActivity, and type 1 below selects
                // the user agreement.
                bundle.putInt("type", 2);
                startActivity(XieyiActivity.class, bundle);
            }
        });
        b.tvZcxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(XieyiActivity.class, bundle);
            }
        });
    }


    @Override
    protected void onEventComing(EventCenter center) {
        super.onEventComing(center);
        // Handling is posted to the UI thread, where the toasts and the activity launch in wxLogin
        // have to run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //微信登陆
                if (center.getEventCode() == EventUtil.WXLOGIN) {
                    // For WXLOGIN, the event data is the WeChat authorisation code string.
                    String data = (String) center.getData();
                    wxLogin(data);
                }
            }
        });

    }

    //微信登录
    private void wxLogin(String code) {
        AppConfig.wxLogin(this, code, new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                String openId = FastJsonUtil.getString(data, "openId");
                String unionId = FastJsonUtil.getString(data, "unionId");
                userModel = FastJsonUtil.getObject(data, UserModel.class);
                // A null parse result stops the login with a toast and leaves the user on this
                // screen. Otherwise the user is saved, routed by JumpUtils, and this screen is
                // finished.
                if (userModel == null) {
                    toast("登录信息获取失败，登录失败！");
                    return;
                }
                Storage.saveUserInfo(userModel);
                JumpUtils.loginJumpActivity(WxLoginActivity.this);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }
}
