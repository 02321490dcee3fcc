/*
 * Robolectric tests that open MainActivity1 after login and drive it only from outside: paired
 * Bluetooth devices and ACL broadcasts, the position given to LocationClient, phrases handed to
 * Microphone, and the backend server's data. Results are read from the same outside places: the
 * text in SpeechSynthesizer.SPOKEN, toasts, the server's device status, dialog text, and the
 * questions and socket openings found in ShadowLog. The main looper advances only through run and
 * until, which also sleep in real time so server replies can arrive, and timings in the tests are
 * looper time. Each test starts with T352 paired and connected and the screen's permissions
 * granted.
 */
package com.garderio.wao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.speech.Microphone;
import com.garderio.wao.databinding.FragmentHomeBinding;
import com.garderio.wao.ui.activity.ConnectionFailedActivity;
import com.garderio.wao.ui.activity.Map1Activity;
import com.garderio.wao.ui.activity.OpenBlePermActivity;
import com.garderio.wao.ui.activity.ScanBleActivity;
import com.garderio.wao.ui.activity.WxLoginActivity;
import com.garderio.wao.ui.fragment.home.HomeFragment;
import com.garderio.wao.util.BackGroundService;
import com.garderio.wao.util.EventUtil;
import com.garderio.wao.util.GeocodingExample;
import com.garderio.wao.util.MyDialogUtil;
import com.garderio.wao.util.Storage;
import com.iflytek.cloud.SpeechSynthesizer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The main screen's flows as the app opens it after login: the headset, the background service,
 * voice questions and scenic spots, fed only through the stand-ins (what is said, where the phone
 * is, which headset is connected).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenFlowsTest {

    /**
     * After geocoding, HUBIN yields the app id 100002, and arriving at DUANQIAO triggers the 断桥
     * introduction.
     */
    private static final LatLng HUBIN = new LatLng(30.2566, 120.1652);  // 湖滨银泰：景区里，不是景点
    private static final LatLng DUANQIAO = new LatLng(30.2626, 120.1569);  // 断桥

    /**
     * A fresh server per test, so device status, tokens and places changed in one test don't reach
     * the next.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Everything the app speaks, in order; setUp clears it.
     */
    private final List<String> spoken = SpeechSynthesizer.SPOKEN;
    private BluetoothDevice t352;
    private ActivityController<MainActivity1> main;
    private ServiceController<BackGroundService> service;

    /**
     * EventBus subscriber that collects the BDLocation of each EventUtil.GPS event; the test that
     * uses it registers and unregisters it itself.
     */
    public static class Locations {
        final List<BDLocation> received = new ArrayList<>();

        @Subscribe
        public void onEvent(EventCenter center) {
            if (center.getEventCode() == EventUtil.GPS) received.add((BDLocation) center.getData());
        }
    }

    @Before
    public void setUp() {
        // Without media info registered, ShadowMediaPlayer can't prepare the raw sounds; each one
        // is given a 60000 ms duration.
        for (int raw : new int[]{R.raw.jy, R.raw.music}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        backend.server.data().getJSONObject("version").put("verNumber", 1);
        // A throwaway MainActivity1 only supplies its permissions array.
        shadowOf(app).grantPermissions(new MainActivity1().permissions);
        shadowOf(adapter).setEnabled(true);
        t352 = device("00:11:22:33:44:55", "T352");
        connect(t352);
        spoken.clear();
        // Clears earlier toasts so untilPlayedOut waits for this test's own.
        ShadowToast.reset();
        // 新的进程：还没有按地区取过应用号
        GeocodingExample.lastJingQuName = "";
        GeocodingExample.Appid = "";
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        // Some tests destroy main themselves, hence the isDestroyed check; the position is reset
        // to null so it can't carry into the next test.
        if (main != null && !main.get().isDestroyed()) main.destroy();
        LocationClient.setPosition(null);
    }

    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** These devices are paired and connected, no others. */
    private void connect(BluetoothDevice... devices) {
        // Order matters: devices bonded so far are disconnected first, so connect() with no
        // arguments leaves nothing paired or connected.
        for (BluetoothDevice device : adapter.getBondedDevices()) shadowOf(device).setConnected(false);
        for (BluetoothDevice device : devices) shadowOf(device).setConnected(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(devices)));
    }

    private void broadcast(String action, BluetoothDevice device) {
        // Carries the device in EXTRA_DEVICE, the extra the ACL connected and disconnected
        // broadcasts use.
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /** The main screen as the app opens it after the WeChat login, its permissions granted. */
    private MainActivity1 open() {
        Screens.login("demo");
        // commonDialog33 is static, so it is cleared to keep an earlier test's value away from
        // this screen.
        MyDialogUtil.commonDialog33 = null;
        main = Robolectric.buildActivity(MainActivity1.class).setup();
        return main.get();
    }

    private static FragmentHomeBinding home(MainActivity1 main) {
        // Assumes the first fragment is the HomeFragment; the cast fails otherwise.
        return ((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).getBinding();
    }

    /** The host starts the service that the main screen asked for last. */
    private BackGroundService startService() {
        Intent started = null;
        // Drains the queue and keeps only the last intent; with none queued, started stays null
        // and the next line throws.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) started = next;
        assertEquals(BackGroundService.class.getName(), started.getComponent().getClassName());
        // One service at a time: the previous controller is destroyed before the new one is
        // created and started.
        if (service != null) service.destroy();
        service = Robolectric.buildService(BackGroundService.class, started).create().startCommand(0, 1);
        return service.get();
    }

    /** Runs the main looper's clock on; the server answers in real time meanwhile. */
    private static void run(long millis) {
        // Looper time moves in 100 ms steps, so the total rounds up: run(250) makes three steps,
        // 300 ms. The 2 ms sleep per step gives server threads real time to answer.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(2);
        }
    }

    private static void until(BooleanSupplier done) {
        // 20 s of wall-clock time; the condition is checked before each 100 ms run, so a condition
        // that already holds costs nothing.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(100);
            sleep(10);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Until the answer has been spoken to its end: "播放完毕！". */
    private static void untilPlayedOut() {
        until(() -> ShadowToast.showedToast("播放完毕！"));
        // Reset so a later call waits for a new toast instead of finding this one.
        ShadowToast.reset();
    }

    private Integer deviceStatus() {
        JSONObject device = backend.server.data().getJSONObject("devices").getJSONObject(t352.getAddress());
        // null when the server has no entry for T352's address; the tests read 0 after a connect
        // report and 1 after a disconnect report.
        return device == null ? null : device.getInteger("status");
    }

    private String dialogText() {
        // null when no dialog is open; otherwise the text of its tv_text view.
        return Screens.dialog() == null ? null : ((TextView) Screens.dialog().findViewById(R.id.tv_text)).getText().toString();
    }

    /** The questions the main screen sent on the socket, as it logs them. */
    private static List<JSONObject> questions() {
        List<JSONObject> questions = new ArrayList<>();
        // Each log message under this tag is parsed as one JSON object, in logged order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("识别内容，")) questions.add(JSON.parseObject(item.msg));
        return questions;
    }

    /** The sockets the main screen opened, as WebSocketUtils logs them. */
    private static long socketsOpened() {
        // Counts the log lines that start with the connected message, one for each socket the
        // screen opened.
        return ShadowLog.getLogsForTag("WebSocketUtils").stream().filter(item -> item.msg.startsWith("WebSocket连接已建立")).count();
    }

    /** The server's introduction of a place, sentence by sentence, as it answers in chunks. */
    private List<String> intro(String place) {
        for (Object item : backend.server.data().getJSONArray("places")) {
            if (place.equals(((JSONObject) item).getString("name"))) {
                // The lookbehind splits after each 。, ！ or ？ and keeps the mark, so "甲。乙！" becomes
                // "甲。" and "乙！"; the tests compare the spoken text with these pieces.
                return Arrays.asList(((JSONObject) item).getString("intro").split("(?<=[。！？])"));
            }
        }
        // Fails, naming the place, when the server data has no place by that name.
        throw new AssertionError(place);
    }

    private static void tapCentre(View map) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down then an up at the view's centre, both with time 0, make one tap.
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        }
    }

    @Test
    public void aConnectedHeadsetStartsTheGuideAndItsDisconnectStopsIt() {
        // T352 is already connected when the screen opens, so no broadcast is needed to start the
        // guide.
        FragmentHomeBinding home = home(open());
        // 打开主页时耳机已连着：1 秒后开始唤醒，上报已连接，启动后台服务
        Microphone.say("你好导游");
        // At 900 ms the wake phrase hasn't been heard; by 1100 ms the greeting has been spoken, so
        // wake-up begins between the two.
        run(900);
        assertTrue(spoken.isEmpty());
        run(200);
        assertEquals(Arrays.asList("我在，您请说"), spoken);
        until(() -> Integer.valueOf(0).equals(deviceStatus()));
        startService();
        run(3000);
        assertEquals(View.VISIBLE, home.llYlj.getVisibility());
        assertEquals(View.GONE, home.llWlj.getVisibility());

        // 断开：上报一次断开，停止后台服务和唤醒
        connect();
        // connect() runs first, so the bonded list is already empty when this broadcast arrives.
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, t352);
        until(() -> Integer.valueOf(1).equals(deviceStatus()));
        assertEquals(BackGroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // With the devices cleared, a second report would show up again; the checks below expect
        // none, no second greeting and the not-connected panel.
        backend.server.data().getJSONObject("devices").clear();
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, t352);
        Microphone.say("你好导游");
        run(3000);
        // Real time for any late request to reach the server before the emptiness check.
        sleep(300);
        assertTrue(backend.server.data().getJSONObject("devices").isEmpty());
        assertEquals(1, spoken.size());
        assertEquals(View.VISIBLE, home.llWlj.getVisibility());

        // 再连上：2 秒后检查到耳机，再过 1 秒唤醒听到刚才那句
        connect(t352);
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, t352);
        // 1900 ms is just short of the 2 s check, so nothing has been reported yet.
        run(1900);
        assertTrue(backend.server.data().getJSONObject("devices").isEmpty());
        until(() -> Integer.valueOf(0).equals(deviceStatus()));
        startService();
        // The phrase said while disconnected is heard now, giving the second greeting.
        until(() -> spoken.size() == 2);
        assertEquals("我在，您请说", spoken.get(1));
    }

    @Test
    public void otherDevicesAreRefusedAndTheHelpScreensLeadBackToTheMainScreen() {
        BluetoothDevice speaker = device("66:55:44:33:22:11", "Speaker");
        // Speaker is paired and connected alongside T352 when the screen opens.
        connect(t352, speaker);
        FragmentHomeBinding home = home(open());
        assertEquals("您连接了APP的不支持的蓝牙设备,请断开设备后再次尝试!", dialogText());
        Screens.dialog().findViewById(R.id.iv_dismis).performClick();

        // 读不到名字的设备也不支持
        connect(t352, device("66:55:44:33:22:00", null));
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, t352);
        // 2100 ms gets past the 2 s check that follows the connected broadcast.
        run(2100);
        assertEquals("您连接了APP的不支持的蓝牙设备,请断开设备后再次尝试!", dialogText());
        Screens.dialog().findViewById(R.id.iv_dismis).performClick();

        // A second device named T352 under another address: same name, two devices.
        connect(t352, device("00:11:22:33:44:66", "T352"));
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, t352);
        run(2100);
        assertEquals("您连接了多个蓝牙设备，请断开后再操作!", dialogText());
        Screens.dialog().findViewById(R.id.iv_dismis).performClick();

        // 没有蓝牙权限：权限页，授权后经扫描页到连接帮助页
        connect();
        // With nothing connected and BLUETOOTH denied, btnNext leads to the permission screen.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH);
        home.btnNext.performClick();
        OpenBlePermActivity permission = Screens.next(OpenBlePermActivity.class);
        permission.b.btnNext.performClick();
        run(100);
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array holds zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Screens.next(ScanBleActivity.class);
        ActivityController<ConnectionFailedActivity> help = Screens.opened(ConnectionFailedActivity.class);

        // 在系统蓝牙设置里连上耳机，回到帮助页：它关掉旧主页，1 秒后打开主页
        run(3000);
        until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        run(100);  // 回复交到页面上之后才离开主页
        connect(t352);
        // Pausing and resuming the help screen plays the return from the system Bluetooth
        // settings.
        help.pause().resume();
        assertTrue(main.get().isFinishing());
        main.destroy();
        // After the old screen is destroyed the server shows status 1; the new screen, opened
        // about a second later, brings it back to 0.
        until(() -> Integer.valueOf(1).equals(deviceStatus()));
        run(1000);
        assertTrue(help.get().isFinishing());
        main = Screens.opened(MainActivity1.class);
        until(() -> Integer.valueOf(0).equals(deviceStatus()));
    }

    @Test
    public void theServiceReportsEachPositionAndASimulatedPositionReplacesTheFix() {
        Locations locations = new Locations();
        EventBus.getDefault().register(locations);
        LocationClient.setPosition(HUBIN);
        FragmentHomeBinding home = home(open());
        until(() -> Integer.valueOf(0).equals(deviceStatus()));
        BackGroundService service = startService();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The service runs in the foreground with this notification text.
        assertEquals("正在后台运行", notification.extras.getString(Notification.EXTRA_TEXT));

        // 每 3 秒一个位置（事件 7），逆地理编码得到所在景区的应用号
        run(3000);
        // Two fixes after 3000 ms, one at the start and one 3 s later; the second carries HUBIN's
        // coordinates and address.
        assertEquals(2, locations.received.size());
        assertEquals(30.2566, locations.received.get(1).getLatitude(), 0);
        assertEquals("浙江省杭州市上城区湖滨银泰", locations.received.get(1).getAddrStr());
        until(() -> "100002".equals(GeocodingExample.Appid));
        // 再一次启动请求：仍是每 3 秒一个位置
        this.service.startCommand(0, 2);
        int fixes = locations.received.size();
        run(3000);
        assertEquals(fixes + 1, locations.received.size());

        // 首页“模拟定位”选中这里，再点一次只留一个标记；手机走到别处，报的仍是选中的位置
        home.ljgl.performClick();
        ActivityController<Map1Activity> map = Screens.opened(Map1Activity.class);
        run(100);
        tapCentre(map.get().b.bmapView);
        tapCentre(map.get().b.bmapView);
        run(100);
        // The second tap replaces the first marker, leaving one child in the map view.
        assertEquals(1, map.get().b.bmapView.getChildCount());
        LocationClient.setPosition(new LatLng(30.2906, 120.2126));
        // The phone has moved away, but the last fix still carries the tapped point's coordinates
        // and address.
        run(3000);
        BDLocation last = locations.received.get(locations.received.size() - 1);
        assertEquals(30.2566, last.getLatitude(), 0);
        assertEquals(120.1652, last.getLongitude(), 0);
        assertEquals("浙江省杭州市上城区湖滨银泰", last.getAddrStr());
        map.destroy();

        // 耳机的下一曲键：导游应答并开始听
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        // MEDIA_NEXT sent to the app's own package acts as the headset key; 1500 ms is enough for
        // the greeting.
        run(1500);
        assertEquals("我在，您请说", spoken.get(spoken.size() - 1));
        Microphone.say("附近有什么好吃的");
        // The question goes out without a wake phrase, because the key already started listening.
        until(() -> questions().size() == 1);
        EventBus.getDefault().unregister(locations);

        // 服务结束时放开耳机按键
        MediaSession session = ReflectionHelpers.getField(service, "mSession");
        // session was read before this, so the check below runs on the same object after the
        // service is gone.
        this.service.destroy();
        // Set to null so tearDown doesn't destroy the service twice.
        this.service = null;
        assertFalse(session.isActive());
    }

    @Test
    public void questionsAreAnsweredChunkByChunkAndLateAnswersToOlderOnesAreIgnored() {
        LocationClient.setPosition(HUBIN);
        open();
        until(() -> Integer.valueOf(0).equals(deviceStatus()));
        startService();
        // Waits for the app id so the question carries 100002.
        until(() -> "100002".equals(GeocodingExample.Appid));

        Microphone.say("你好导游");
        until(() -> spoken.size() == 1);
        run(3000);
        // 听着时说“停止”：这次识别取消，问题等到下次开始听
        Microphone.say("停止");
        Microphone.say("介绍一下雷峰塔");
        run(3000);
        // After 停止 the later question is held, not sent.
        assertTrue(questions().isEmpty());
        // Starting recognition by hand sends the held question.
        main.get().startSb();
        untilPlayedOut();
        // The greeting, the wait prompt, then the intro sentences in order.
        List<String> expected = new ArrayList<>(Arrays.asList("我在，您请说", "请稍等"));
        expected.addAll(intro("雷峰塔"));
        assertEquals(expected, spoken);
        JSONObject question = questions().get(0);
        // The message adds the area of the position after a separator line.
        assertEquals("介绍一下雷峰塔\n------\n我的位置：浙江省杭州市西湖风景名胜区", question.getString("msg"));
        assertEquals("100002", question.getString("baiduAppId"));
        assertEquals(30.2566, question.getDoubleValue("latitude"), 0);
        assertEquals(120.1652, question.getDoubleValue("longitude"), 0);
        assertEquals(t352.getAddress(), question.getString("bluetoothMac"));
        assertTrue(question.getString("videoFilePath").endsWith(".pcm"));

        // 播完接着听，不用唤醒；到了景区外，只有一段的回答也到此结束
        LocationClient.setPosition(new LatLng(30.2906, 120.2126));
        // Far from HUBIN, outside the scenic area.
        run(3000);
        Microphone.say("附近有什么好吃的");
        untilPlayedOut();
        // A one-chunk answer also ends with the played-out toast.
        assertEquals("抱歉，我暂时没有这方面的信息，您可以问问我附近的景点。", spoken.get(spoken.size() - 1));

        // 到了断桥，介绍的回答还在路上时用户唤醒了导游：这个回答作废
        LocationClient.setPosition(DUANQIAO);
        // Arriving at 断桥 announces it and sends the third question, the intro request.
        until(() -> spoken.contains("已到达断桥，我将为您介绍"));
        int before = spoken.size();
        synchronized (backend.server) {  // 服务器忙（慢网）：这期间不回答
            // Three questions confirm the intro request is out; the wake phrase then brings 请稍等
            // and the greeting while its answer is held back.
            until(() -> questions().size() == 3);
            Microphone.say("你好导游");
            until(() -> spoken.size() == before + 2);
        }
        Microphone.say("介绍一下灵隐寺");
        String first = intro("灵隐寺").get(0);
        until(() -> spoken.contains(first));
        // 暂停：清空还没播的回答
        Microphone.say("暂停");
        run(20000);
        // The held 断桥 answer never appears, and after 暂停 only the first 灵隐寺 sentence was spoken.
        assertEquals(Arrays.asList("请稍等", "我在，您请说", "请稍等", first), spoken.subList(before, spoken.size()));
        // No played-out toast, because the answer was cut off.
        assertFalse(ShadowToast.showedToast("播放完毕！"));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSendsTheUserBackToLogin() {
        open();
        until(() -> Integer.valueOf(0).equals(deviceStatus()));
        // Clearing the tokens makes the server reject the session at its next check.
        backend.server.data().getJSONObject("tokens").clear();
        until(() -> "您的登录已失效，请重新登录!".equals(dialogText()));
        Screens.dialog().findViewById(R.id.iv_dismis).performClick();
        // Dismissing the dialog deletes the stored user info, closes the main screen and leads to
        // login.
        assertNull(Storage.getUserInfo());
        assertTrue(main.get().isFinishing());
        Screens.next(WxLoginActivity.class);
    }

    @Test
    public void aScenicSpotWithin50mIsAnnouncedAndIntroducedOnceADay() {
        // Gives the app an active mobile connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        LocationClient.setPosition(DUANQIAO);
        open();
        until(() -> Integer.valueOf(0).equals(deviceStatus()));
        startService();
        // 第三个位置时搜索附近
        run(5900);
        assertTrue(spoken.isEmpty());
        untilPlayedOut();
        List<String> expected = new ArrayList<>(Arrays.asList("已到达断桥，我将为您介绍", "请稍等"));
        expected.addAll(intro("断桥"));
        assertEquals(expected, spoken);
        // The spot request puts an introduction request before the area line.
        assertEquals("请为我介绍:请介绍断桥\n------\n我的位置：浙江省杭州市西湖风景名胜区", questions().get(0).getString("msg"));

        // 下一次搜索、当天重开应用：都不再介绍
        run(10000);
        // Reopening the screen on the same day must not repeat the introduction.
        main.destroy();
        synchronized (backend.server) {  // 服务器忙：连接还没建立时主页已回到前台
            open();
        }
        until(() -> Integer.valueOf(0).equals(deviceStatus()));
        startService();
        run(10000);
        // spoken is unchanged: neither the later search nor the reopened screen introduced 断桥
        // again.
        assertEquals(expected, spoken);
        // 每次打开主页只连一个；关掉的主页不再连回去
        assertEquals(2, socketsOpened());
    }
}
