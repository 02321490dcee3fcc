package com.garderio.wao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.speech.Microphone;
import com.garderio.wao.ui.activity.WxLoginActivity;
import com.garderio.wao.util.BackGroundService;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * Starts the app (README: mvn -q test -Dtest=AppStart): the backend stand-in on 127.0.0.1, the
 * server setting pointed at it, the manifest's launcher activity under Robolectric. It prints the
 * login screen, plays WeChat's part of the login, gives the main screen a connected T352 headset,
 * a position at 断桥 and a spoken wake phrase and question, runs the app for a minute, then prints
 * what the main screen shows and what the voice said, and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> main;
    private ServiceController<BackGroundService> service;

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and url() reports the one chosen.
        BackendServer backend = BackendServer.start(0);
        System.setProperty("app.server", backend.url());
        for (int raw : new int[]{R.raw.jy, R.raw.music}) {
            // Robolectric's MediaPlayer only plays sources it has info for, keyed here by the
            // android.resource URI of each raw id. Each is 60000 ms long and ready after a 0 ms
            // delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        WxLoginActivity login = (WxLoginActivity) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        print(login);

        // The user accepts the agreement and logs in with WeChat, which answers through WXEntryActivity.
        login.b.llSelect.performClick();
        // The agreement is accepted above first; the WeChat button comes after it.
        login.b.wxdl.performClick();
        Screens.weChatAnswers("demo");

        // The phone: the permissions granted, a T352 headset connected, standing at 断桥.
        shadowOf(app).grantPermissions(new MainActivity1().permissions);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice t352 = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(t352).setName("T352");
        shadowOf(t352).setConnected(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(t352));
        LocationClient.setPosition(new LatLng(30.2626, 120.1569));
        // Gives the main screen started by the login, and its service, time to open. Permissions,
        // headset and position are already in place.
        run(2000);

        Microphone.say("你好导游");
        Microphone.say("介绍一下雷峰塔");
        // A minute of looper clock, advanced in 100 ms steps.
        run(60000);
        print(main.get());
        System.out.println("The voice said:");
        for (String text : SpeechSynthesizer.SPOKEN) System.out.println("  " + text);
        screenshot(main.get());
        // The app closes; the host ends its screen and service.
        main.destroy();
        service.destroy();
        backend.stop();
    }

    /** The host: runs the main looper for this long and starts the screens and the service the app asks for. */
    private void run(long millis) throws Exception {
        // Each 100 ms step opens every activity started meanwhile and keeps hold of the main
        // screen.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                ActivityController<? extends Activity> screen = open(intent);
                if (screen.get() instanceof MainActivity1) main = screen;
            }
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                // Only one service lives at a time; a new start replaces the old one.
                if (service != null) service.destroy();
                service = Robolectric.buildService(BackGroundService.class, intent).create().startCommand(0, 1);
            }
            // Real time for the backend's threads to answer between steps.
            Thread.sleep(5);
        }
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // Needs an explicit intent, because the class is loaded by the component's name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void print(Activity activity) {
        System.out.println("Screen " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views are skipped together with all their children.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prints the text if there is any, otherwise the hint in brackets. An empty view with
            // no hint prints nothing.
            if (text.getText().length() > 0) System.out.println("  " + text.getText());
            else if (text.getHint() != null) System.out.println("  [" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void screenshot(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        try {
            // Any failure, such as a zero-size window or no native graphics, only prints a note.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getPath());
        } catch (Throwable e) {
            System.out.println("No screenshot here: " + e);
        }
    }
}
