/*
 * Tests the My tab, which is the second fragment of the main screen. It covers the name and
 * version labels, the hotline dialog that leads to the phone dialer, and the rebuilding of the
 * tab's views after a detach and attach. myTab is public and static so other tests can reach the
 * tab the way a user does, by tapping its label.
 */
package com.garderio.wao.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garderio.wao.BackendRule;
import com.garderio.wao.MainActivity1;
import com.garderio.wao.R;
import com.garderio.wao.Screens;
import com.garderio.wao.databinding.FragmentMyBinding;
import com.garderio.wao.util.dialog.CommonDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The main screen's My tab, as a tap on its tab shows it. */
    public static FragmentMyBinding myTab() {
        // Each call builds a new main screen. Tapping the tab label puts the second fragment in
        // place before it is read at index 1.
        MainActivity1 main = Screens.main().get();
        Screens.withText(main.getWindow().getDecorView(), "我的").performClick();
        return ((MyFragment) main.getSupportFragmentManager().getFragments().get(1)).getBinding();
    }

    @Test
    public void showsNameAndVersionAndTheHotlineDialogLeadsToTheDialer() {
        FragmentMyBinding my = myTab();
        assertEquals("未绑定", my.tvName.getText().toString());
        assertEquals("v1.0", my.tvBanben.getText().toString());

        my.llLxkf.performClick();
        // The dialog appears only after the hotline has been fetched, so the test waits for it
        // before reading its text.
        BackendRule.await(() -> Screens.dialog() != null);
        CommonDialog dialog = Screens.dialog();
        assertEquals("4008001234", ((TextView) dialog.getView(R.id.tv_text)).getText().toString());
        // Confirming starts ACTION_DIAL with a tel: URI, which opens the dialer without placing
        // the call and needs no call permission.
        dialog.getView(R.id.tv_queding).performClick();

        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void theTabCanRebuildItsViewAsOnReturnFromTheBackStack() {
        FragmentManager fragments = Screens.main().get().getSupportFragmentManager();
        MyFragment my = (MyFragment) fragments.getFragments().get(1);
        // Detach destroys the fragment's view and attach creates it again, as happens on return
        // from the back stack. getBinding must then point at the new views, with the version
        // filled in again.
        fragments.beginTransaction().detach(my).commitNow();
        fragments.beginTransaction().attach(my).commitNow();
        assertEquals("v1.0", my.getBinding().tvBanben.getText().toString());
    }
}
