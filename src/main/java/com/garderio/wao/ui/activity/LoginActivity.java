/*
 * Logs in with a phone number and an SMS code. The code button requests a code, and only a
 * successful request starts a 60-second countdown on the button. The next button submits phone and
 * code, stores the returned user and replaces this screen with MainActivity1. The running
 * CountDownTimer is kept in a field so onDestroy can cancel it.
 */
package com.garderio.wao.ui.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.garderio.wao.MainActivity1;
import com.garderio.wao.UserModel;
import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityLoginBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.http.json.FastJsonUtil;
import com.garderio.wao.util.Storage;
import com.garderio.wao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    /**
     * Null until the first code request succeeds; each later success assigns a new timer.
     */
    CountDownTimer timer;

    @Override
    protected void initData() {

    }

    @Override
    protected void initClick() {
        b.tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through sendCode, so the countdown only begins after the server accepts the
                // request.
                startCountDown();
            }
        });
        b.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    public void submit(){
        // The phone is checked before the code, so with both fields empty only the phone prompt is
        // shown.
        if(StringUtils.isEmpty(b.etPhone)){
            toast("请输入手机号");
            return;
        }
        if(StringUtils.isEmpty(b.etCode)){
            toast("请输入验证码");
            return;
        }
        Map<String ,String> map=new HashMap();
        map.put("captcha",b.etCode.getText().toString());
        map.put("phone",b.etPhone.getText().toString());
        AppConfig.sjhLogin(this, map, new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                // The user is stored before navigating, and finish after startActivity removes
                // login from the back stack.
                Storage.saveUserInfo(FastJsonUtil.getObject(data,UserModel.class));
                startActivity(MainActivity1.class);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }
    /**
     * A new code can be requested only while the button is enabled; it is disabled when the request
     * is sent and enabled again if the request fails.
     */
    public void sendCode(){
            if(StringUtils.isEmpty(b.etPhone)){
                toast("请输入手机号");
                return;
            }
        Map<String  ,String > map=new HashMap<>();
        map.put("phone",b.etPhone.getText().toString());
        map.put("type","login");
        // Disabling before the request keeps a second tap from sending a duplicate request while
        // the first is pending.
        b.tvCode.setEnabled(false);
        AppConfig.sendCode(LoginActivity.this, map, new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                // 设置按钮不可用
                b.tvCode.setEnabled(false);
                // 创建CountDownTimer开始计时
                timer = new CountDownTimer(60000, 1000) {
                    // 每秒执行一次，millisUntilFinished是剩余的毫秒数
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 59,400 ms remaining shows as 59s.
                        b.tvCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                    }

                    // 计时结束立即执行，恢复文本，设置按钮为可用状态
                    public void onFinish() {
                        b.tvCode.setEnabled(true);
                        b.tvCode.setText("获取验证码");
                    }
                }.start();
            }

            @Override
            public void onFailure(String msg) {
                b.tvCode.setEnabled(true);
                toast(msg);
            }
        });
    }

    private void startCountDown() {
        sendCode();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps its ticks from writing to the button of a destroyed screen; it
        // is null if no code was ever sent successfully.
        if (timer != null) {
            timer.cancel();
        }
    }
}
