/*
 * Checks how AppConfig reports a non-200 reply to its ResultListener: only onFailure with the
 * server's message, then onFinsh, and no success call.
 */
package com.garderio.wao.http;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garderio.wao.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Each callback appends a tag here, so the list records both which callbacks ran and their
     * order.
     */
    private final List<String> calls = new ArrayList<>();

    private ResultListener record() {
        return new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                calls.add("success");
            }

            @Override
            public void onFailure(String msg) {
                calls.add("failure " + msg);
            }

            @Override
            public void onFinsh() {
                calls.add("finish");
            }
        };
    }

    @Test
    public void otherCodesThan200GoToOnFailureThenOnFinsh() {
        Context context = RuntimeEnvironment.getApplication();
        // 未登录（无 token）：服务器回 401 和它的提示
        AppConfig.countNoRead(context, record());
        // The test waits for finish and then compares the whole list, so an extra success call or
        // a reversed order fails the assertion.
        BackendRule.await(() -> calls.contains("finish"));
        assertEquals(Arrays.asList("failure 登录已失效，请重新登录", "finish"), calls);
    }
}
