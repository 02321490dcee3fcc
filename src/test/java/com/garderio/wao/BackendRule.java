/*
 * JUnit rule that gives each test its own backend server. before starts the server and points the
 * app.server system property at its URL; after closes open screens, clears the property and stops
 * the server. await pumps the main looper until a condition holds.
 */
package com.garderio.wao;

import static org.junit.Assert.assertTrue;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * 测试用后台：每个测试前启动后台替身，服务器设置 app.server 指向它；测试后关掉打开的页面和后台
 */
public class BackendRule extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @Override
    protected void after() {
        Screens.closeAll();
        System.clearProperty("app.server");
        // Errors from stop are swallowed so they can't replace the test's own result.
        try {
            server.stop();
        } catch (Exception ignored) {
        }
    }

    /**
     * 处理主线程消息直到 done 成立（最多 10 秒）
     */
    public static void await(BooleanSupplier done) {
        // Wall-clock deadline; each pass idles the main looper and then sleeps 10 ms so server
        // threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
