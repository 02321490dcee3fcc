package com.garderio.wao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.Places;
import com.baidu.mapapi.model.LatLng;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.http.json.FastJsonUtil;
import com.garderio.wao.util.MyDialogUtil;
import com.garderio.wao.util.Storage;
import com.garderio.wao.util.dialog.CommonDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试辅助：按应用自己的跳转打开页面；用微信授权码登录后台里的用户
 */
public class Screens {

    /**
     * Every controller built here, so closeAll can destroy the ones still up.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** The screen the app started last, opened from the app's own intent. */
    public static <T extends Activity> T next(Class<T> type) {
        return opened(type).get();
    }

    public static <T extends Activity> ActivityController<T> opened(Class<T> type) {
        // Each call takes the next started intent off the queue; it is null once none is left.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume; keep records it for closeAll.
        return keep(Robolectric.buildActivity(type, intent).setup());
    }

    private static <T extends Activity> ActivityController<T> keep(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller;
    }

    /**
     * Closes the screens opened here that are still up (BackendRule does it after each test), as the
     * app's process ends: none of them hears the next test's events or speech.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            // Screens a test has already destroyed are left alone.
            if (!controller.get().isDestroyed()) controller.destroy();
        }
        // Emptied so each controller is destroyed at most once.
        OPENED.clear();
    }

    /** The main screen as the seed's WeChat user opens it after login, its permission request declined. */
    public static ActivityController<MainActivity1> main() {
        login("demo");
        MyDialogUtil.commonDialog33 = null; // an earlier test's, as if from an earlier run of the app
        ActivityController<MainActivity1> main = keep(Robolectric.buildActivity(MainActivity1.class).setup());
        // Declines the permission prompt; this expects a CommonDialog to be showing, else dialog()
        // is null and the click throws.
        dialog().findViewById(R.id.iv_dismis).performClick();
        return main;
    }

    /** The app's own dialog on top, or null (the update check's prompt may be up too). */
    public static CommonDialog dialog() {
        CommonDialog top = null;
        // Shown dialogs are visited in order, so the last CommonDialog still showing counts as the
        // top one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog && dialog.isShowing()) top = (CommonDialog) dialog;
        }
        return top;
    }

    /** The shown view with this text, e.g. a tab or a title-bar button. */
    public static View withText(View view, String text) {
        // contentEquals compares characters, so styled text matches too; hidden views never match.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        // The instanceof check ends the search at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Logs in as WxLoginActivity does with a WeChat code ("demo" is the seed's WeChat user). */
    public static void login(String weChatCode) {
        AppConfig.wxLogin(RuntimeEnvironment.getApplication(), weChatCode, new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                Storage.saveUserInfo(FastJsonUtil.getObject(data, UserModel.class));
            }

            @Override
            public void onFailure(String msg) {
                // Any failure ends the test here instead of leaving await to wait.
                throw new AssertionError(msg);
            }
        });
        // The reply comes back on another thread; wait until the user is stored.
        BackendRule.await(() -> Storage.getUserInfo() != null);
    }

    /** WeChat answers the app's SendAuth request with this code by opening its WXEntryActivity. */
    public static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to this app's package, so its own WXEntryActivity receives the response.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    }

    /** A fix as the location client reports it, with the address of the point. */
    public static BDLocation location(double latitude, double longitude) {
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The address comes from Places for the same point, as the client would fill it.
        location.setAddrStr(Places.address(new LatLng(latitude, longitude)));
        return location;
    }
}
