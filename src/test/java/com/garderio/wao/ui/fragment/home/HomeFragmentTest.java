/*
 * Tests the home tab of the main screen against the backend. The unread badge tvsl follows the
 * number of messages on the server, and the syzn entry opens ExplainBookActivity with the server's
 * guide image. A fresh main screen is built before each test.
 */
package com.garderio.wao.ui.fragment.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garderio.wao.BackendRule;
import com.garderio.wao.MainActivity1;
import com.garderio.wao.Screens;
import com.garderio.wao.databinding.FragmentHomeBinding;
import com.garderio.wao.ui.activity.ExplainBookActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<MainActivity1> main;

    @Before
    public void openTheMainScreen() {
        main = Screens.main();
    }

    /**
     * Looks up the binding anew on every call, so checks inside await always read the current
     * views.
     */
    private FragmentHomeBinding home() {
        return ((HomeFragment) main.get().getSupportFragmentManager().getFragments().get(0)).getBinding();
    }

    private JSONArray messages() {
        return backend.server.data().getJSONArray("messages");
    }

    /**
     * Replaces the server's messages with count new ones, then pauses and resumes the main screen
     * so the home tab asks for the unread count again. createTime takes i / 60 as the hour and i %
     * 60 as the minute, so i = 75 gives 01:15:00 and every message gets its own time.
     */
    private void unread(int count) {
        messages().clear();
        for (int i = 1; i <= count; i++) {
            messages().add(new JSONObject().fluentPut("id", i).fluentPut("title", "消息" + i)
                    .fluentPut("content", "<p>内容" + i + "</p>").fluentPut("createTime", String.format("2024-01-01 %02d:%02d:00", i / 60, i % 60)));
        }
        main.pause().resume();
    }

    @Test
    public void theUnreadBadgeIsHiddenAtZeroAndShowsAtMost99Plus() {
        unread(0);
        // At zero unread the badge is hidden entirely, not shown with 0.
        BackendRule.await(() -> home().tvsl.getVisibility() == View.GONE);

        unread(7);
        BackendRule.await(() -> home().tvsl.getVisibility() == View.VISIBLE);
        assertEquals("7", home().tvsl.getText().toString());

        unread(150);
        // 150 is above 99, so the badge text is capped at 99+.
        BackendRule.await(() -> "99+".contentEquals(home().tvsl.getText()));
    }

    @Test
    public void theUsageGuideLoadsTheServersImage() {
        home().syzn.performClick();
        ExplainBookActivity guide = Screens.next(ExplainBookActivity.class);
        // The image loads asynchronously. The check below compares width over height to 0.6 within
        // 0.01.
        BackendRule.await(() -> guide.b.ivImg.getDrawable() != null);
        // the seed's guide.png is 240 x 400
        assertEquals(0.6, guide.b.ivImg.getDrawable().getIntrinsicWidth() / (double) guide.b.ivImg.getDrawable().getIntrinsicHeight(), 0.01);
    }
}
