/*
 * Binds a new phone number. sendCode requests a verification code and starts a 60-second resend
 * countdown, and the confirm button sends the number and code to the server. On success the number
 * is written into the stored user and the screen finishes, so AccountActivity shows it when it
 * resumes. The timer field is shared between sendCode and onDestroy, which cancels it.
 */
package com.garderio.wao.ui.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.garderio.wao.UserModel;
import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivitySettingInfoBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.util.Storage;
import com.garderio.wao.util.StringUtils;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity<ActivitySettingInfoBinding> {
    CountDownTimer timer;

    @Override
    protected void initData() {
        setTitle("绑定手机号");
    }

    @Override
    protected void initClick() {
        super.initClick();
        b.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        b.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are checked only for emptiness; the number's format is not validated
                // here.
                if (StringUtils.isEmpty(b.etUser)) {
                    toast("请输入手机号");
                    return;
                }
                if (StringUtils.isEmpty(b.etCode)) {
                    toast("请输入验证码");
                    return;
                }
                HashMap map =new HashMap();
                map.put("newPhone",b.etUser.getText().toString());
                map.put("newCaptcha",b.etCode.getText().toString());

                AppConfig.changePhoneCaptcha(BindPhoneActivity.this, map, new ResultListener() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast("绑定成功");
                        UserModel userModel = Storage.getUserInfo();
                        // The number is read from the field again at success time, so the field's
                        // current text is what gets stored.
                        userModel.setPhone(b.etUser.getText().toString());
                        Storage.saveUserInfo(userModel);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        toast(msg);
                    }
                });
            }
        });
    }

    /**
     * Requests a code of type "changePhone" for the entered number; the button is locked while the
     * request is out and unlocked again if it fails.
     */
    public void sendCode(){
        if (StringUtils.isEmpty(b.etUser)) {
            toast("请输入手机号");
            return;
        }

        HashMap map=new HashMap();
        map.put("phone",b.etUser.getText().toString());
        map.put("type","changePhone");
        b.tvGetCode.setEnabled(false);

        AppConfig.sendCode(this,map,new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                // Stays disabled on success; only the countdown's onFinish enables it again, 60 s
                // later.
                b.tvGetCode.setEnabled(false);
                timer = new CountDownTimer(60000, 1000) {


                    @Override

                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left, rounded down: 45500 ms shows 重新获取(45s).
                        b.tvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                    }


                    @Override

                    public void onFinish() {
                        b.tvGetCode.setEnabled(true);
                        b.tvGetCode.setText("获取验证码");
                    }

                }.start();
            }

            @Override
            public void onFailure(String msg) {
                b.tvGetCode.setEnabled(true);
                toast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so the countdown stops updating the button once the screen is gone; timer
        // stays null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
    }
}
