/*
 * Drives the login screens through Robolectric against the local backend that BackendRule
 * supplies. Each test starts from the package's launch intent, as the system would. The WeChat
 * test checks the agreement toast, simulates WeChat replying with a code, and waits for the login
 * screen to finish before checking the stored open id and the next screen. The phone test goes
 * from the WeChat screen to LoginActivity, checks the empty-phone toast, requests a code and
 * watches the countdown, then logs in with the code the server issued. The last test opens the
 * agreement page from login and the about page from the My tab.
 */
package com.garderio.wao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garderio.wao.BackendRule;
import com.garderio.wao.MainActivity1;
import com.garderio.wao.MyApplication;
import com.garderio.wao.R;
import com.garderio.wao.Screens;
import com.garderio.wao.ui.fragment.home.MyFragmentTest;
import com.garderio.wao.util.Storage;
import com.garderio.wao.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and backend.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The manifest's launcher, as the system starts the app. */
    private WxLoginActivity launch() {
        // Resolving the real launcher intent also checks the manifest; if another activity were
        // the launcher, the assertion below fails before any screen is built.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WxLoginActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WxLoginActivity.class, launcher).setup().get();
    }

    @Test
    public void weChatLoginNeedsTheAgreementThenWeChatsCodeOpensTheMainScreen() {
        WxLoginActivity login = launch();
        login.b.wxdl.performClick();
        // Tapping wxdl while llSelect is still unticked must do nothing but show this toast, which
        // asks the user to read and accept the user agreement and privacy policy first.
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        login.b.llSelect.performClick();
        login.b.wxdl.performClick();
        // Once llSelect is ticked, the same tap sets MyApplication.isLogin before WeChat has
        // answered at all.
        assertTrue(MyApplication.isLogin);

        // WeChat answers the SendAuth request by opening the app's WXEntryActivity
        Screens.weChatAnswers("c0de");
        Screens.next(WXEntryActivity.class);

        // The login screen finishes only after the server has answered for the code, so the test
        // polls instead of asserting at once. The backend maps code c0de to open id wx-c0de.
        BackendRule.await(login::isFinishing);
        assertEquals("wx-c0de", Storage.getUserInfo().getOpenId());
        Screens.next(MainActivity1.class);
    }

    @Test
    public void phoneLoginAsksForThePhoneSendsACodeWithACountdownAndLogsIn() {
        WxLoginActivity wx = launch();
        wx.b.llSelect.performClick();
        wx.b.sjhdl.performClick();
        LoginActivity login = Screens.next(LoginActivity.class);

        login.b.next.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        login.b.etPhone.setText("13800001111");
        login.b.tvCode.performClick();
        // The code button's text turns into a countdown that starts with the retry label. Polling
        // waits for its first tick, and the button must stay disabled while it runs.
        BackendRule.await(() -> login.b.tvCode.getText().toString().startsWith("重新获取("));
        assertTrue(!login.b.tvCode.isEnabled());

        // The server's data keeps each code it sent under a key of purpose and phone, so the test
        // types exactly the code the backend issued for this number.
        login.b.etCode.setText(backend.server.data().getJSONObject("codes").getString("login:13800001111"));
        login.b.next.performClick();
        BackendRule.await(login::isFinishing);
        assertEquals("13800001111", Storage.getUserInfo().getPhone());
        Screens.next(MainActivity1.class);
    }

    /**
     * Expects the next started screen to be XieyiActivity. It waits until the server's text fills
     * tvText, then compares the title view and one fragment of the body.
     */
    private static void showsTheServersText(String title, String text) {
        XieyiActivity page = Screens.next(XieyiActivity.class);
        BackendRule.await(() -> page.b.tvText.getText().length() > 0);
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(page.b.tvText.getText().toString().contains(text));
    }

    @Test
    public void agreementPagesFromLoginAndTheMyTabShowTheServersText() {
        launch().b.tvZcxy.performClick();
        showsTheServersText("用户协议", "欢迎使用阮之音语音导游");

        // myTab builds a fresh main screen and taps its My tab, so the about page is reached the
        // same way a user reaches it.
        MyFragmentTest.myTab().llGywm.performClick();
        showsTheServersText("关于我们", "配合T352蓝牙耳机使用的景区语音导游");
    }
}
