/*
 * Checks the stored user record from login to clearing. A WeChat login with the seeded demo code
 * is saved through Storage, and the preference holds the record encrypted. A later request carries
 * the saved token, and clearing removes everything. Each wait polls reply, which the listener from
 * keep() fills.
 */
package com.garderio.wao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.garderio.wao.BackendRule;
import com.garderio.wao.MyApplication;
import com.garderio.wao.UserModel;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.http.json.FastJsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Stays null until a callback arrives. It is reset before each request, so a wait sees only
     * the new reply.
     */
    private String reply;

    /**
     * The success data, or "failure " plus the message, goes into reply, so a failed call also
     * ends the wait and then fails the assertions.
     */
    private ResultListener keep() {
        return new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                reply = data;
            }

            @Override
            public void onFailure(String msg) {
                reply = "failure " + msg;
            }
        };
    }

    @Test
    public void loggedInUserIsStoredEncryptedReadBackAndCleared() throws Exception {
        // 种子数据里 openId 为 wx-demo 的微信用户
        AppConfig.wxLogin(RuntimeEnvironment.getApplication(), "demo", keep());
        BackendRule.await(() -> reply != null);
        Storage.saveUserInfo(FastJsonUtil.getObject(reply, UserModel.class));

        String stored = Preference.getStringPreferences(MyApplication.getInstance(), "save_user", "");
        // The raw preference must not show the open id in clear text. Decrypting it gives the same
        // serialized form as the user read back.
        assertFalse(stored.contains("wx-demo"));
        assertEquals(SerializableUtil.obj2Str(Storage.getUserInfo()), AESCipher.decrypt(stored));
        UserModel user = Storage.getUserInfo();
        assertEquals("2", Storage.getUserId());
        assertEquals("wx-demo", user.getOpenId());
        assertEquals("未绑定", user.getPhone());

        // 之后的请求带上保存的 token
        reply = null;
        AppConfig.countNoRead(RuntimeEnvironment.getApplication(), keep());
        BackendRule.await(() -> reply != null);
        // The server returns this user's seeded unread count, 12, as text.
        assertEquals("12", reply);

        Storage.clearUserInfo();
        assertNull(Storage.getUserInfo());
        assertEquals("", Storage.getToken());
        assertFalse(Storage.isShenhehao());
    }
}
