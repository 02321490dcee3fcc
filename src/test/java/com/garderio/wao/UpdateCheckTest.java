/*
 * Tests the app's update check against the test backend. After login, the main screen's check must
 * show the server's release notes in an alert. The OkHttp update service must report an error for
 * each of three replies that carry no usable version data.
 */
package com.garderio.wao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.garderio.wao.http.AppConfig;
import com.garderio.wao.util.OKHttpUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theMainScreenPromptsWhenTheServersVersionIsNewer() {
        // Grants every permission listed by a fresh MainActivity1, so the screen is built with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new MainActivity1().permissions);
        Screens.login("demo");
        ActivityController<MainActivity1> main = Robolectric.buildActivity(MainActivity1.class).setup();
        // The check completes asynchronously, so the test waits until some alert dialog exists
        // before reading its message text.
        BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1. 优化语音识别\n2. 新增景点讲解", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        main.destroy();
    }

    @Test
    public void aReplyWithoutTheExpectedDataIsAnError() {
        List<Throwable> errors = new ArrayList<>();
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable throwable) {
                errors.add(throwable);
            }
        };
        OKHttpUpdateHttpService http = new OKHttpUpdateHttpService();
        http.asyncGet(AppConfig.getServer() + "appVersion/get", new TreeMap<>(), callback);  // 没有 configValue
        http.asyncPost(AppConfig.getServer() + "user/wxLogin", new TreeMap<>(), callback);  // data 为空
        http.asyncPost(AppConfig.getServer() + "files/guide.png", new TreeMap<>(), callback);  // 不是 JSON
        // The onSuccess callback records nothing, so a reply that was wrongly accepted would keep
        // the count below three and this wait would never be satisfied.
        BackendRule.await(() -> errors.size() == 3);
    }
}
