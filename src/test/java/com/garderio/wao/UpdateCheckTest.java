package com.garderio.wao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theMainScreenPromptsWhenTheServersVersionIsNewer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new MainActivity1().permissions);
        Screens.login("demo");
        ActivityController<MainActivity1> main = Robolectric.buildActivity(MainActivity1.class).setup();
        BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1. 优化语音识别\n2. 新增景点讲解", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        main.destroy();
    }
}
