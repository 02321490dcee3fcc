/*
 * Drives the account screen, reached from the My tab's name, against the test backend. It covers
 * renaming through a dialog, binding a phone with the code the server stored, unbinding WeChat and
 * logging out. Each change is checked both on screen and in the server's user record. The last
 * steps of both tests expect the stored user cleared and the WeChat login screen started.
 */
package com.garderio.wao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garderio.wao.BackendRule;
import com.garderio.wao.R;
import com.garderio.wao.Screens;
import com.garderio.wao.ui.fragment.home.MyFragmentTest;
import com.garderio.wao.util.Storage;
import com.garderio.wao.util.dialog.CommonDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The seed's WeChat user (id 2) in the server. */
    private JSONObject user() {
        return backend.server.data().getJSONArray("users").getJSONObject(1);
    }

    private ActivityController<AccountActivity> account() {
        MyFragmentTest.myTab().tvName.performClick();
        return Screens.opened(AccountActivity.class);
    }

    private static void confirm() {
        // tv_queding is the confirm button of whichever CommonDialog is on top.
        Screens.dialog().getView(R.id.tv_queding).performClick();
    }

    @Test
    public void renameBindAPhoneThenUnbindWeChatBackToLogin() {
        ActivityController<AccountActivity> screen = account();
        AccountActivity account = screen.get();
        assertEquals("未设置", account.b.tvName.getText().toString());
        assertEquals("去绑定", account.b.tvPhoneTxt.getText().toString());
        assertEquals("已绑定", account.b.tvWxbind.getText().toString());

        account.b.llName.performClick();
        ((EditText) Screens.dialog().getView(R.id.et_text)).setText("小周");
        confirm();
        // The rename goes through the backend asynchronously, so the label is awaited before the
        // server's record is read.
        BackendRule.await(() -> "小周".contentEquals(account.b.tvName.getText()));
        assertEquals("小周", user().getString("name"));

        account.b.llPhone.performClick();
        BindPhoneActivity bind = Screens.next(BindPhoneActivity.class);
        bind.b.etUser.setText("13700002222");
        bind.b.tvGetCode.performClick();
        // The button text switching to a retry countdown marks the code request as done. The code
        // is then read from the server's codes map under changePhone followed by the number.
        BackendRule.await(() -> bind.b.tvGetCode.getText().toString().startsWith("重新获取("));
        bind.b.etCode.setText(backend.server.data().getJSONObject("codes").getString("changePhone:13700002222"));
        bind.b.tvSure.performClick();
        BackendRule.await(bind::isFinishing);
        assertEquals("13700002222", user().getString("phone"));
        // The bind screen has finished, so the account screen is paused and resumed, as on
        // returning to it, before its phone labels are checked.
        screen.pause().resume();
        assertEquals("13700002222", account.b.tvPhone.getText().toString());
        assertEquals("已绑定", account.b.tvPhoneTxt.getText().toString());

        account.b.llWxbind.performClick();
        confirm();
        BackendRule.await(account::isFinishing);
        assertEquals("解绑成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        // Unbinding leaves openId as an empty string in the server's user, not absent.
        assertEquals("", user().getString("openId"));
        assertNull(Storage.getUserInfo());
        Screens.next(WxLoginActivity.class);
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        AccountActivity account = account().get();
        account.b.outLogin.performClick();
        confirm();
        // No wait here: the finish and the cleared user are expected synchronously within the
        // confirm click.
        assertEquals(true, account.isFinishing());
        assertNull(Storage.getUserInfo());
        Screens.next(WxLoginActivity.class);
    }
}
