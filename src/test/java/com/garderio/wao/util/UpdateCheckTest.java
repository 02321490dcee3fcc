package com.garderio.wao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.garderio.wao.BackendRule;
import com.garderio.wao.http.AppConfig;
import com.xuexiang.xupdate.XUpdate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private void checkUpdate() {
        Context context = RuntimeEnvironment.getApplication();
        // 与主页 initUpdate 相同的调用；MyApplication 已注册 OKHttpUpdateHttpService
        XUpdate.newBuild(context)
                .updateUrl(AppConfig.getServer() + "/appVersion/get")
                .isGet(false)
                .isWifiOnly(false)
                .update();
    }

    @Test
    public void promptsWhenServerVersionIsNewer() {
        checkUpdate();
        BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1. 优化语音识别\n2. 新增景点讲解", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void noPromptForTheSameVersion() {
        backend.server.data().getJSONObject("version").put("verNumber", 1);
        checkUpdate();
        long end = System.currentTimeMillis() + 1500;
        BackendRule.await(() -> System.currentTimeMillis() > end);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
