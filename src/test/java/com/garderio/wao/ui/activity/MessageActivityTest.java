/*
 * Exercises the message list from end to end. It opens the list from the home screen's message
 * icon, loads pages of ten from the backend, tries a load-more that first fails and then succeeds,
 * and pulls to refresh to pick up a newly added message. It then marks everything read and opens
 * one message. drag feeds synthetic touch events so that the refresh layout sees real pulls, and
 * the app.server system property is pointed at a closed port and then back at the backend.
 */
package com.garderio.wao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garderio.wao.BackendRule;
import com.garderio.wao.MainActivity1;
import com.garderio.wao.R;
import com.garderio.wao.Screens;
import com.garderio.wao.model.MessageModel;
import com.garderio.wao.ui.fragment.home.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** A finger drag over the view: dy > 0 pulls down, dy < 0 pulls up. */
    private static void drag(View view, float dy) {
        // Sends DOWN at the view's centre, then ten MOVE events each a tenth of dy further and 10
        // ms apart, then UP at the full offset 110 ms after the start. For dy of -3000 the last
        // MOVE is at centre minus 3000.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void messagesRefreshPageMarkAllReadAndOpenOne() {
        MainActivity1 main = Screens.main().get();
        ((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).getBinding().ivMsg.performClick();
        MessageActivity list = Screens.next(MessageActivity.class);
        // The first page holds ten messages. With twelve on the server, the later load-more brings
        // the list to 12.
        BackendRule.await(() -> list.mList.size() == 10);

        // Nothing listens on port 1 of the loopback, so the next page request fails and the
        // network-failure toast appears.
        System.setProperty("app.server", "http://127.0.0.1:1/front/"); // load-more fails, then again
        drag(list.b.smart, -3000);
        BackendRule.await(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // With the backend URL restored, the second pull loads the two remaining messages.
        System.setProperty("app.server", backend.server.url());
        drag(list.b.smart, -3000);
        BackendRule.await(() -> list.mList.size() == 12);

        // The new message on the server comes first after a refresh, and the refresh resets the
        // list to a single page of ten.
        backend.server.data().getJSONArray("messages").add(new JSONObject().fluentPut("id", 13).fluentPut("title", "新消息")
                .fluentPut("content", "<p>刚刚发布</p>").fluentPut("createTime", "2024-07-01 09:00:00"));
        drag(list.b.smart, 3000);
        BackendRule.await(() -> list.mList.size() == 10 && "新消息".equals(list.mList.get(0).getTitle()));
        assertFalse(list.mList.get(0).isReadFlag());

        Screens.withText(list.getWindow().getDecorView(), "全部已读").performClick();
        // The wait needs both the success toast and the updated flag on the first item. The loop
        // then checks every loaded item, not just the first one.
        BackendRule.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && list.mList.get(0).isReadFlag());
        for (MessageModel message : list.mList) {
            assertTrue(message.isReadFlag());
        }
        // Idling lets the RecyclerView rebind its rows before the first row's readFlag view is
        // read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View first = list.b.rvRecycler.getChildAt(0);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.readFlag).getVisibility());

        // Tapping the row opens MessageInfoActivity for that message. Its HTML content shows as
        // plain text, and the time gets a prefix.
        first.performClick();
        MessageInfoActivity info = Screens.next(MessageInfoActivity.class);
        assertEquals("新消息", info.b.title.getText().toString());
        assertEquals("刚刚发布", info.b.content.getText().toString());
        assertEquals("发布时间：2024-07-01 09:00:00", info.b.createTime.getText().toString());
    }
}
