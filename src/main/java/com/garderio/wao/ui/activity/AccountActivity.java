/*
 * Shows the account settings screen from the user stored by Storage, and handles renaming, phone
 * binding, WeChat bind and unbind, logout and account cancellation. initUI re-reads the stored
 * user into userModel and redraws the labels. It runs on first setup and on every resume, and each
 * action that changes the user saves to Storage first and then calls initUI. Logout, cancellation
 * and a successful unbind each clear the stored user, finish every activity through
 * ActivityPageManager and open WxLoginActivity. A WeChat bind completes asynchronously:
 * onEventComing receives a WXBIND event carrying a code, and bindWx sends that code to the server.
 */
package com.garderio.wao.ui.activity;

import android.view.View;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.garderio.wao.MyApplication;
import com.garderio.wao.UserModel;
import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityAccountBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.util.ActivityPageManager;
import com.garderio.wao.util.EventUtil;
import com.garderio.wao.util.MyDialogUtil;
import com.garderio.wao.util.Storage;
import com.garderio.wao.util.StringUtils;
import com.garderio.wao.wxapi.WeChatService;

import java.util.HashMap;

public class AccountActivity extends BaseActivity<ActivityAccountBinding> {
    /**
     * Last user read by initUI; the click handlers and bindWx change and save this same object.
     */
    UserModel userModel;

    @Override
    protected void initData() {
        setTitle("账号设置");
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes after returning from other screens such as BindPhoneActivity, which saves the
        // new phone to Storage; any exception here is swallowed, leaving the previous labels in
        // place.
        try {
            initUI();
        } catch (Exception e) {
        }
    }


    private void initUI() {
        // When nothing is stored, userModel becomes null and the labels keep their layout text.
        userModel = Storage.getUserInfo();
        if (userModel != null) {
            if (StringUtils.isEmpty(userModel.getName())) {
                b.tvName.setText("未设置");
            } else {
                b.tvName.setText(userModel.getName());
            }
            // The stored phone uses the literal 未绑定 as its unbound marker and must not be null;
            // any other value is shown as the number, together with 已绑定.
            if (!userModel.getPhone().equals("未绑定")) {
                b.tvPhone.setText(userModel.getPhone());
                b.tvPhoneTxt.setText("已绑定");
            } else {
                b.tvPhoneTxt.setText("去绑定");
                b.tvPhone.setText("未绑定");
            }
            // An empty openId means no WeChat link; the tvWxbind text set here is what the
            // llWxbind click later tests.
            if (StringUtils.isEmpty(userModel.getOpenId())) {
                b.tvWxbind.setText("未绑定");
                b.tvBdzt.setText("去绑定");
            } else {
                b.tvWxbind.setText("已绑定");
                b.tvBdzt.setText("去解绑");
            }
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        b.zxzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialogUtil.dialog(mContext, "提交注销账号申请需 3-7个工作日审核,审核通过后删除个人信息，确定注销账号？", new MyDialogUtil.onDialogClickListener() {
                    @Override
                    public void isOk() {
                        toast("提交成功,请耐心等待审核!");
                        // The stored user is cleared before the activity stack is finished, so the
                        // login screen opens with no saved user.
                        Storage.clearUserInfo();
                        ActivityPageManager.getInstance().finishAllActivity();
                        startActivity(WxLoginActivity.class);
                    }
                    @Override
                    public void dismis() {

                    }
                });

            }
        });
        b.llWxbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the label text written by initUI rather than on userModel, so both
                // places must use the same 未绑定 literal.
                if (b.tvWxbind.getText().toString().equals("未绑定")) {
                    // Both application flags are reset before the WeChat login opens;
                    // onEventComing sets isBindNoLoding back to true when the WXBIND code arrives.
                    MyApplication.isLogin = false;
                    MyApplication.isBindNoLoding = false;
                    WeChatService.GetInstance().openWeChatLogin();
                } else {
                    MyDialogUtil.dialog(mContext, "确定要解除绑定吗？", new MyDialogUtil.onDialogClickListener() {
                        @Override
                        public void isOk() {
                            // The unbind request sends an empty map; on success the account is
                            // treated as logged out.
                            AppConfig.unbindWx(AccountActivity.this, new HashMap(), new ResultListener() {
                                @Override
                                public void onSuccess(String data, String msg) {
                                    toast("解绑成功，请重新登录！");
                                    Storage.clearUserInfo();
                                    ActivityPageManager.getInstance().finishAllActivity();
                                    startActivity(WxLoginActivity.class);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    toast(msg);
                                }
                            });
                        }

                        @Override
                        public void dismis() {

                        }
                    });

                }
            }
        });
        b.outLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialogUtil.dialog(mContext, "确定要退出登录吗？", new MyDialogUtil.onDialogClickListener() {
                    @Override
                    public void isOk() {
                        Storage.clearUserInfo();
                        ActivityPageManager.getInstance().finishAllActivity();
                        startActivity(WxLoginActivity.class);
                    }

                    @Override
                    public void dismis() {

                    }
                });

            }
        });
        b.llName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialogUtil.nameDialog(mContext, new MyDialogUtil.onDialogNameClickListener() {
                    @Override
                    public void isOk(String name) {
                        // The name comes from the dialog; the stored copy changes only after the
                        // server reports success.
                        AppConfig.updateName(AccountActivity.this, name, new ResultListener() {
                            @Override
                            public void onSuccess(String data, String msg) {
                                toast(msg);
                                userModel.setName(name);
                                // Saved before initUI because initUI reloads userModel from
                                // Storage and would otherwise show the old name.
                                Storage.saveUserInfo(userModel);
                                initUI();
                            }

                            @Override
                            public void onFailure(String msg) {
                                toast(msg);
                            }
                        });
                    }

                    @Override
                    public void dismis() {

                    }
                });

            }
        });
        b.llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the 未绑定 marker lets the user open BindPhoneActivity; a number that is
                // already bound cannot be changed from here.
                if (!userModel.getPhone().equals("未绑定")) {
                    toast("您已绑定手机号");
                    return;
                }

                startActivity(BindPhoneActivity.class);
            }
        });
    }

    @Override
    protected void onEventComing(EventCenter center) {
        super.onEventComing(center);
        // Posted to the UI thread because the work below ends in initUI, which updates views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (center.getEventCode() == EventUtil.WXBIND) {
                    MyApplication.isBindNoLoding = true;
                    // The event data is cast to String; it is the code that bindWx sends to the
                    // server.
                    String code = (String) center.getData();
                    bindWx(code);
                }
            }
        });
    }

    private void bindWx(String code) {
        // The success payload is taken as the new openId; it is saved, and initUI then shows 已绑定
        // and 去解绑.
        AppConfig.bindWx(this, code, new ResultListener() {
            @Override
            public void onSuccess(String openId, String msg) {
                userModel.setOpenId(openId);
                Storage.saveUserInfo(userModel);
                toast("绑定成功");
                initUI();
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }
}
