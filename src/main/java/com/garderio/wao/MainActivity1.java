/*
 * Runs an audio tour guide screen. Once the user accepts the permission prompt, it registers
 * headset, Bluetooth and SCO receivers, opens a WebSocket to the server, prepares a Baidu nearby
 * search and starts an update check. Location fixes arriving through onEventComing feed tourGuide,
 * which searches every third fix for scenic spots. A spot within 50 m that has not been announced
 * before, heard on a connected headset, starts a spoken introduction request. Recognized speech
 * and those requests go through messageWord to the socket. Answers whose msgId matches are queued
 * in bobaoList and spoken in order by play(), with key, newWt, index and bobaoList reset together
 * by the stop, pause and wake events.
 */
package com.garderio.wao;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.garderio.wao.base.BaseHxActivity;
import com.garderio.wao.databinding.ActivityMainBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.http.json.FastJsonUtil;
import com.garderio.wao.http.log.XLog;
import com.garderio.wao.model.MsgModel;
import com.garderio.wao.ui.activity.ExplainBookActivity;
import com.garderio.wao.ui.activity.WxLoginActivity;
import com.garderio.wao.ui.fragment.home.HomeFragment;
import com.garderio.wao.ui.fragment.home.MyFragment;
import com.garderio.wao.util.ActivityPageManager;
import com.garderio.wao.util.BackGroundService;
import com.garderio.wao.util.BluetoothHelper;
import com.garderio.wao.util.BluetoothReceiverUtils;
import com.garderio.wao.util.BluetoothUtil;
import com.garderio.wao.util.DataStorageManager;
import com.garderio.wao.util.EventUtil;
import com.garderio.wao.util.GeocodingExample;
import com.garderio.wao.util.MusicPlayer;
import com.garderio.wao.util.MyDialogUtil;
import com.garderio.wao.util.SCOManager;
import com.garderio.wao.util.SCOReceiver;
import com.garderio.wao.util.Storage;
import com.garderio.wao.util.StringUtils;
import com.garderio.wao.util.TtsUtil;
import com.garderio.wao.util.UniqueRandomNumber;
import com.garderio.wao.util.WebSocketUtils;
import com.hjq.toast.ToastUtils;
import com.next.easynavigation.view.EasyNavigationBar;
import com.xuexiang.xupdate.XUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Receives EventCenter events through the onEventComing override from the base activity. The
 * binding is reached through b. Review-account mode, checked in initData and onResume, only builds
 * the tab menu and starts none of the audio, socket or location work.
 */
public class MainActivity1 extends BaseHxActivity<ActivityMainBinding> {

    /**
     * Last fix delivered by a GPS event, and null until the first one arrives. It is read by the
     * POI distance sort, by bobao's distance check, by getAddress1 and by the coordinates sent in
     * messageWord.
     */
    BDLocation location;
    /**
     * Static, so the value outlives this activity instance. It is set true when a headset check
     * succeeds or a SHUAXIN event carries 1, and set false when one carries 0. play() and
     * onMessage skip speech while it is false.
     */
    public static boolean isBluConnect;
    MyDialogUtil dialogUtil;
    BluetoothReceiverUtils mBluetoothReceiverUtils;
    SCOManager scoManager;
    SCOReceiver scoReceiver;
    /**
     * Created once by initSocket and set to null in onDestroy. messageWord sends through it
     * without a null check.
     */
    private WebSocketUtils mWebSocketUtils;
    /**
     * Stays null until initPoi runs after permissions are granted. The SHUAXIN handler uses that
     * null to decide whether init() still has to be run.
     */
    PoiSearch mPoiSearch;
    /**
     * Filled by the upload callback in the SHIBIEJIEGUO branch and read once by the next
     * messageWord, which clears it after sending.
     */
    String fileUrl;

    /**
     * Requested as one group. The hasPermission checks in initZt and the SHUAXIN branch pass only
     * when every entry is held.
     */
    String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BROADCAST_STICKY,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    @Override
    protected void onResume() {
        super.onResume();
        // In review-account mode the method returns before the socket check, so no socket work
        // happens on resume.
        if (Storage.isShenhehao()) return;
        if (MyApplication.IS_SH.equals("1")) return;
        if (mWebSocketUtils != null)
            mWebSocketUtils.checkConnectionStatus();
        // initMenu sets issq to true, and initData always calls initMenu. So once initData has
        // run, every resume reaches the headset check and a new update check.
        if (!issq) {
            return;
        }
        // initZt only posts a SHUAXIN event; the actual start or teardown happens in
        // onEventComing.
        initZt();
        initUpdate();
    }

    /**
     * Asks BluetoothHelper whether the headset is connected and posts SHUAXIN with 1 or 0. The
     * SHUAXIN branch of onEventComing casts that data to int, so it must stay an Integer. Nothing
     * is posted when any permission is missing.
     */
    private void initZt() {
        if (PermissionsUtil.hasPermission(mContext, permissions)) {
            BluetoothHelper.isT352HeadphoneConnected(MainActivity1.this, new BluetoothHelper.ConnectListener() {
                @Override
                public void onConnected(boolean isConnected) {
                    if (isConnected) {
                        EventBus.getDefault().post(new EventCenter<>(EventUtil.SHUAXIN, 1));
                    } else {
                        EventBus.getDefault().post(new EventCenter<>(EventUtil.SHUAXIN, 0));
                        // Background music is stopped at once on a disconnect, before the event is
                        // handled.
                        MusicPlayer.stop();
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Both review checks build only the menu. No receivers, socket or POI search exist in this
        // mode, so everything that reads those fields has to tolerate null.
        if (Storage.isShenhehao()) {
            initMenu();
            return;
        }
        if (MyApplication.IS_SH.equals("1")) {
            initMenu();
            return;
        }
        // The preferences must be initialized before getDataList runs. Loading the saved names
        // into lastPoi stops spots announced in earlier launches from being announced again.
        DataStorageManager.initSharedPreferences(mContext);
        lastPoi.addAll(DataStorageManager.getDataList(mContext));
        initMenu();
        // An explanatory dialog is shown before the system prompt. Only isOk goes on to request
        // permissions; dismis just shows a toast and leaves the app without receivers, socket or
        // POI search.
        String message = "为了提供导游服务，需要申请蓝牙定位和录音权限已保证程序能正常运行，为了保证能实时检测到用户所在景区位置，需要定位权限，保证能进行语音交互唤醒，需要录音权限。请允许相关权限才能为您提供服务，是否同意？";
        MyDialogUtil.dialog(mContext, message, new MyDialogUtil.onDialog1ClickListener() {
            @Override
            public void isOk(String... inputString) {
                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        // Marks permissions as granted, then sets up the receivers, socket, POI
                        // search, update check and SCO receiver. The same steps run in init().
                        issq = true;
                        registerHeadsetReceiver();
                        mBluetoothReceiverUtils = new BluetoothReceiverUtils(mContext);
                        mBluetoothReceiverUtils.registerBluetoothReceivers();
                        initSocket();
                        initPoi();
                        initUpdate();
                        registerScoReceiver();

                        // After a two second delay the explanation page opens, but only on the
                        // first launch. The flag is saved right after the launch, so the page
                        // appears once per install.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!Storage.getIsFirstOpen()) {
                                    startActivity(ExplainBookActivity.class);
                                    Storage.saveIsFirstOpen(true);
                                }
                            }
                        }, 2000);
                        // Requests the app id with an empty jingQuName. On success,
                        // GeocodingExample.Appid is filled and later sent as baiduAppId by
                        // messageWord. A failure only shows a toast, so Appid keeps whatever value
                        // it had before.
                        Map map = new HashMap();
                        map.put("jingQuName", "");
                        AppConfig.getAppId(map, new ResultListener() {
                            @Override
                            public void onSuccess(String result, String message) {
                                GeocodingExample.Appid = FastJsonUtil.getString(result, "appliesId");
                            }

                            @Override
                            public void onFailure(String msg) {
                                ToastUtils.show(msg);
                            }
                        });
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        ToastUtils.show("必要权限未能授权，app功能受限制无法使用，请允许！");
                    }
                }, permissions);
            }

            @Override
            public void dismis() {
                toast("请授予相关权限");
            }
        }, permissions);
    }

    /**
     * Repeats the grant handling of initData without the explanatory dialog. It is called from the
     * SHUAXIN branch when mPoiSearch is still null, meaning the earlier grant callback never ran.
     */
    private void init() {
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                issq = true;
                registerHeadsetReceiver();
                mBluetoothReceiverUtils = new BluetoothReceiverUtils(mContext);
                mBluetoothReceiverUtils.registerBluetoothReceivers();
                initSocket();
                initPoi();
                initUpdate();
                registerScoReceiver();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!Storage.getIsFirstOpen()) {
                            startActivity(ExplainBookActivity.class);
                            Storage.saveIsFirstOpen(true);
                        }
                    }
                }, 2000);
                Map map = new HashMap();
                map.put("jingQuName", "");
                AppConfig.getAppId(map, new ResultListener() {
                    @Override
                    public void onSuccess(String result, String message) {
                        GeocodingExample.Appid = FastJsonUtil.getString(result, "appliesId");
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                });
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                ToastUtils.show("必要权限未能授权，app功能受限制无法使用，请允许！");
            }
        }, permissions);
    }

    /**
     * Posts to the server's /appVersion/get endpoint through XUpdate on any network. Exceptions
     * are swallowed, so a failed check never interrupts onResume or the grant and SHUAXIN paths
     * that call it.
     */
    private void initUpdate() {
        try {
            XUpdate.newBuild(mContext)
                    .updateUrl(AppConfig.getServer() + "/appVersion/get")
                    .isGet(false)
                    .isWifiOnly(false)
                    .update();
        } catch (Exception e) {

        }
    }

    /**
     * Names of spots already announced: the in-memory copy of the list in DataStorageManager.
     * bobao compares entries against PoiInfo names by exact string equality.
     */
    List<String> lastPoi = new ArrayList<>();

    /**
     * True while no answer is being spoken. onMessage sets it false when it starts the first
     * answer; initSb and the stop, pause and wake events set it back to true. bobao announces
     * nothing while it is false. It is touched both from socket callbacks and on the UI thread.
     */
    public volatile boolean newWt = true;
    /**
     * Starts at 1 because onMessage speaks element 0 itself; play() continues from element 1.
     */
    int index = 1;
    /**
     * Synchronized because answers are added in the socket callback while clears happen on the UI
     * thread.
     */
    List<String> bobaoList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Creates the search and attaches the listener. Only onGetPoiResult does any work; it receives
     * the results of the nearby searches started by tourGuide.
     */
    private void initPoi() {
        mPoiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // When the POI list is null, the method returns here if a location is known, or
                // otherwise at the next check. Either way a null list ends the callback.
                if (poiResult.getAllPoi() == null) {
                    if (location != null) return;
                }
                List<PoiInfo> poiList = poiResult.getAllPoi();
                if (poiList == null || poiList.size() == 0) return;
                // Walks the list backwards so that remove(i) never shifts an element that has not
                // been checked yet. A POI stays only if its tag contains 景点 or 风景区; an empty tag
                // always removes it.
                for (int i = poiList.size() - 1; i >= 0; i--) {
                    PoiInfo poiInfo = poiList.get(i);
                    if (StringUtils.isEmpty(poiInfo.getPoiDetailInfo().getTag()) || !poiInfo.getPoiDetailInfo().getTag().contains("景点") && !poiInfo.getPoiDetailInfo().getTag().contains("风景区")) {
                        poiList.remove(i);
                    }
                }
                if (poiList.size() == 0) return;
                // Sorts by straight-line distance from the last fix, nearest first. For example,
                // spots at 30 m and 120 m end up in that order. The comparator rebuilds the
                // current LatLng on every comparison.
                Collections.sort(poiList, new Comparator<PoiInfo>() {
                    @Override
                    public int compare(PoiInfo o1, PoiInfo o2) {
                        LatLng nowPoi = new LatLng(location.getLatitude(), location.getLongitude());
                        Double c1 = DistanceUtil.getDistance(nowPoi, o1.getLocation());
                        Double c2 = DistanceUtil.getDistance(nowPoi, o2.getLocation());
                        return Double.compare(c1, c2);
                    }
                });
                // Only the nearest spot is considered, and only if its tag contains 景点. So a
                // nearest spot kept only for 风景区 is not announced, even when a farther 景点 exists.
                PoiInfo poiInfo = poiList.get(0);
                PoiDetailInfo poiDetailInfo = poiInfo.getPoiDetailInfo();
                if (poiInfo != null && poiDetailInfo != null && poiDetailInfo.tag.contains("景点")) {
                    if (poiDetailInfo != null && poiDetailInfo.tag != null && poiDetailInfo.tag.contains("景点")) {
                        double distance = DistanceUtil.getDistance(new LatLng(location.getLatitude(), location.getLongitude()), poiInfo.getLocation());
                        // With a headset already known, it announces directly. Otherwise it runs
                        // an asynchronous headset check, marks the headset connected on success
                        // and then announces. If the check fails or a permission is missing,
                        // nothing is spoken.
                        if (isBluConnect) {
                            bobao(poiInfo, distance);
                        } else {
                            if (PermissionsUtil.hasPermission(mContext, Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                BluetoothHelper.isT352HeadphoneConnected(MainActivity1.this, new BluetoothHelper.ConnectListener() {
                                    @Override
                                    public void onConnected(boolean isConnected) {
                                        if (isConnected) {
                                            isBluConnect = true;
                                            bobao(poiInfo, distance);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
    }

    /**
     * Announces a spot only if it is at most 50 m away: 49.8 m qualifies, 50.1 m does not. The
     * name must not be in lastPoi, and no answer may be playing. The name is saved before
     * speaking, so each spot is announced once. When TTS finishes, an IFXUYAOJIANGJIE event is
     * posted with the spot name; onEventComing stores it in key and calls messageWord with the 需要
     * reply. If newWt is false, the name is not saved, so the spot can still be announced later.
     */
    private void bobao(PoiInfo poiInfo, double distance) {
        if (distance <= 50.0) {
            boolean isExist = false;
            for (int j = 0; j < lastPoi.size(); j++) {
                if (lastPoi.get(j).equals(poiInfo.getName())) {
                    isExist = true;
                }
            }
            if (!isExist) {
                if (newWt) {
                    XLog.e("poidata----开始回答流程" + "name" + poiInfo.getName() + "--tag" + poiInfo.getPoiDetailInfo().tag + "---" + poiInfo.getPoiDetailInfo().getName() + "--" + poiInfo.getLocation() + "--距离我：" + distance + "米");
                    lastPoi.add(poiInfo.getName());
                    DataStorageManager.saveData(mContext, poiInfo.getName());
                    TtsUtil.getInstance().play("已到达" + poiInfo.getName() + "，我将为您介绍", new TtsUtil.OnSpeakCompletedListener() {
                        @Override
                        public void onSpeakCompleted() {
                            EventBus.getDefault().post(new EventCenter<>(EventUtil.IFXUYAOJIANGJIE, "请介绍" + poiInfo.getName()));
                        }
                    });

                    // Stops background music right after the spoken announcement has been queued.
                    MusicPlayer.stop();
                }
            }
        }
    }

    /**
     * Stops the service before starting it, so every SHUAXIN connect event restarts it.
     */
    private void initService() {
        Intent intent = new Intent(this, BackGroundService.class);
        stopService(intent);
        startService(intent);
    }

    /**
     * These four arrays line up by position: tab 0 pairs HomeFragment with its title and its
     * selected and unselected icons, and tab 1 pairs MyFragment with its own.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] tabTitles = {"首页", "我的"};
    private int[] unSelectList = {R.mipmap.ic_sy_0, R.mipmap.ic_wd_0};
    private int[] selectList = {R.mipmap.ic_sy_1, R.mipmap.ic_wd_1};

    /**
     * Also sets issq to true, which lets onResume run its headset and update checks. Fragments are
     * appended on each call, so the method is meant to run once per activity.
     */
    private void initMenu() {
        issq = true;
        fragmentList.add(new HomeFragment());
        fragmentList.add(new MyFragment());
        b.easyBars.titleItems(tabTitles)
                .fragmentList(fragmentList)
                .fragmentManager(getSupportFragmentManager())
                .selectIconItems(selectList)
                .normalIconItems(unSelectList)
                .canScroll(true)
                .mode(0)
                .selectTextColor(Color.parseColor("#304ECE"))
                .normalTextColor(Color.parseColor("#999999"))
                .setMsgPointColor(Color.parseColor("#FF5454"))
                .build();

        b.easyBars.setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
            @Override
            public boolean onTabSelectEvent(View view, int position) {
                return false;
            }

            @Override
            public boolean onTabReSelectEvent(View view, int position) {
                return false;
            }
        });
        b.easyBars.smoothScroll(true);
    }

    private void initSocket() {
        if (mWebSocketUtils != null) {
            mWebSocketUtils.checkConnectionStatus();
            return;
        }
        String url = (AppConfig.getServer().replace("http", "ws") + "websocket/userid").replace("userid", Storage.getToken());
        mWebSocketUtils = new WebSocketUtils(this, url, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                XLog.d("socket", "连接成功");
                MusicPlayer.stop();
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 0);

            }

            @Override
            public void onMessage(WebSocket webSocket, final String json) {
                super.onMessage(webSocket, json);
                // Replies to the handler's ping are only logged.
                if (json.equals("pong")) {
                    XLog.d("socket", "收到消息:pong");
                    return;
                }
                XLog.d("socket", "收到消息:" + json);
                if (json.equals("连接成功")) {
                    MusicPlayer.stop();
                } else {
                    // Only code 200 carries an answer. An answer whose msgid is not the last
                    // generated number is dropped, which is how answers to requests cut off by a
                    // stop, pause or wake event are ignored. Every accepted answer is queued, but
                    // only the first one after newWt is reset starts speech here; later ones are
                    // spoken by the play() chain.
                    int code = FastJsonUtil.getInt(json, "code");
                    if (code == 200) {
                        try {
                            MsgModel msgModel = FastJsonUtil.getObject(json, MsgModel.class);
                            if (msgModel == null) return;
                            if (!msgModel.getMsgid().equals(UniqueRandomNumber.getLastGeneratedNumber()))
                                return;
                            MusicPlayer.stop();
                            bobaoList.add(msgModel.getAnswer());
                            if (newWt) {
                                newWt = false;
                                // Without a headset, TTS is paused instead and newWt stays false.
                                // Later answers are only queued until a stop, pause or wake event
                                // resets the state.
                                if (!isBluConnect) {
                                    TtsUtil.getInstance().pause();
                                } else
                                    TtsUtil.getInstance().play(msgModel.getAnswer(), new TtsUtil.OnSpeakCompletedListener() {
                                        @Override
                                        public void onSpeakCompleted() {
                                            play();
                                        }
                                    });
                            }
                        } catch (Exception e) {
                            XLog.e("转换json失败，json = " + json);
                        }
                    } else {
                        // Codes other than 200 go to the UI thread, and only 401 is acted on.
                        // Dismissing the dialog clears the stored user, finishes every activity
                        // and opens the login screen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 401) {
                                    if (dialogUtil == null) dialogUtil = new MyDialogUtil();
                                    dialogUtil.dialog99(mContext, "您的登录已失效，请重新登录!", false, new MyDialogUtil.onDialogClickListener() {
                                        @Override
                                        public void isOk() {

                                        }

                                        @Override
                                        public void dismis() {
                                            Storage.clearUserInfo();
                                            ActivityPageManager.getInstance().finishAllActivity();
                                            startActivity(WxLoginActivity.class);
                                        }
                                    });
                                }
                            }
                        });


                    }
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                XLog.d("socket", "连接断开或关闭");
                MusicPlayer.stop();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                MusicPlayer.stop();
            }
        });
    }

    /**
     * Speaks the queued answers one after another; each completion calls play again. Example with
     * a queue of a, b and c: onMessage speaks a, then play speaks b (index goes to 2) and c (index
     * goes to 3). Then 3 is not greater than 3, so initSb resets the state, a done toast is shown
     * and startSb runs. Answers that arrive during playback extend the queue and are picked up by
     * the same chain.
     */
    private void play() {
        // Losing the headset in the middle of playback pauses TTS and ends the chain without
        // resetting the state.
        if (!isBluConnect) {
            TtsUtil.getInstance().pause();
            return;
        }
        if (bobaoList.size() > index && bobaoList.get(index) != null) {
            TtsUtil.getInstance().play(bobaoList.get(index++), new TtsUtil.OnSpeakCompletedListener() {
                @Override
                public void onSpeakCompleted() {
                    play();
                }
            });
        } else {
            initSb();
            toast("播放完毕！");
            startSb();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Reports the device as disconnected while macAddress is still set, because
        // setBleConnectStatus clears it. Then it releases receivers, the socket, the POI search,
        // SCO, the ping loop and the service.
        setBleConnectStatus(1);
        if (mBluetoothReceiverUtils != null)
            mBluetoothReceiverUtils.unregisterBluetoothReceivers();
        if (mWebSocketUtils != null) {
            mWebSocketUtils.disconnect();
            mWebSocketUtils = null;
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (scoManager != null)
            scoManager.release();
        if (scoReceiver != null)
            unregisterReceiver(scoReceiver);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopService(new Intent(this, BackGroundService.class));
        // Plays an empty string, as the stop and pause events also do.
        TtsUtil.getInstance().play("");
        unregisterHeadsetReceiver();
        stophx();
        BluetoothUtil.destory(this);
    }

    /**
     * Every event is handled on the UI thread. Only the GPS branch returns early; the other
     * branches are separate checks on the same event code.
     */
    @Override
    protected void onEventComing(EventCenter center) {
        super.onEventComing(center);
        runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.Q)
            @Override
            public void run() {
                if (center.getEventCode() == EventUtil.GPS) {
                    if (center.getData() != null) {
                        // The data must be a BDLocation. Each fix then counts toward the throttle
                        // in tourGuide.
                        location = (BDLocation) center.getData();
                        tourGuide();
                    }
                    return;
                }
                // Uploads the last recording, outfile.pcm, from the app's own files directory on
                // Android 10 and later, or from shared external storage before that. Success,
                // failure and an exception all end in messageWord with the recognized text, so the
                // text is sent even without the audio URL.
                if (center.getEventCode() == EventUtil.SHIBIEJIEGUO) {
                    String data = (String) center.getData();
                    if (!StringUtils.isEmpty(data)) {
                        try {
                            File file;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                String folderPath = getExternalFilesDir("0yuyinfile").getAbsolutePath() + "/outfile.pcm";
                                file = new File(folderPath);
                            } else {
                                String folderPath = Environment.getExternalStorageDirectory().getPath() + "/0yuyinfile/outfile.pcm";
                                file = new File(folderPath);
                            }

                            AppConfig.uploadFile(mContext, file, "audio", new ResultListener() {
                                @Override
                                public void onSuccess(String result, String message) {
                                    fileUrl = FastJsonUtil.getString(result, "fileUrl");
                                    messageWord(data);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    fileUrl = "";
                                    messageWord(data);
                                }
                            });
                        } catch (Exception e) {
                            fileUrl = "";
                            messageWord(data);
                        }
                    }
                }
                if (center.getEventCode() == EventUtil.SHUAXIN) {
                    // Disconnect: stops the flows started by startSb and starthx, silences TTS and
                    // marks the headset as gone. It also stops the service and reports status 1,
                    // which clears macAddress.
                    if ((int) center.getData() == 0) {
                        XLog.e("链接检测：断开唤醒");
                        stopSb();
                        stophx();
                        TtsUtil.getInstance().play("");
                        isBluConnect = false;
                        BluetoothHelper.isOpen = false;
                        Intent intent = new Intent(MainActivity1.this, BackGroundService.class);
                        stopService(intent);
                        setBleConnectStatus(1);
                    } else {
                        // Connect with permissions granted: reports status 0, runs init if the POI
                        // search was never created and restarts the service. It starts starthx
                        // after one second, marks the headset connected and checks for updates.
                        // Without permissions it shows the prompt again and asks through
                        // initPermission.
                        if (PermissionsUtil.hasPermission(mContext, permissions)) {
                            setBleConnectStatus(0);
                            if (mPoiSearch == null)
                                init();
                            XLog.e("链接检测：启动唤醒");
                            initService();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    starthx();
                                }
                            },1000);
                            isBluConnect = true;
                            initUpdate();
                        } else {
                            String message = "为了提供导游服务，需要申请如下权限，唤醒导游需要录音权限、导游回复根据位置自动介绍，需要定位权限、检测蓝牙链接状态需要蓝牙权限、文字合成语音对话需要读写权限，请允许相关权限才能为您提供服务，是否同意？";
                            MyDialogUtil.dialog(mContext, message, new MyDialogUtil.onDialog1ClickListener() {
                                @Override
                                public void isOk(String... inputString) {
                                    initPermission(permissions);
                                }

                                @Override
                                public void dismis() {
                                    toast("请授予相关权限");
                                }
                            }, permissions);
                        }
                    }
                }
                // Posted by bobao after an announcement. The data becomes key, and the 需要 reply
                // makes messageWord build an introduction request for that spot.
                if (center.getEventCode() == EventUtil.IFXUYAOJIANGJIE) {
                    MusicPlayer.stop();
                    key = (String) center.getData();
                    if (StringUtils.isEmpty(key)) return;
                    messageWord("需要");
                }
                if (center.getEventCode() == 4) {
                    finish();
                }
                // Drawing a new random number makes UniqueRandomNumber's last value differ from
                // the msgid of any answer still on its way, so onMessage drops it. The answer
                // state is reset as well.
                if (center.getEventCode() == EventUtil.TINGZHI) {
                    UniqueRandomNumber.getUniqueRandomNumber(1, 99999);
                    TtsUtil.getInstance().play("");
                    key = "";
                    newWt = true;
                    index = 1;
                    bobaoList.clear();
                }
                // Resets the same state as TINGZHI, including the new message id.
                if (center.getEventCode() == EventUtil.ZANTING) {
                    UniqueRandomNumber.getUniqueRandomNumber(1, 99999);
                    TtsUtil.getInstance().play("");
                    key = "";
                    newWt = true;
                    index = 1;
                    bobaoList.clear();
                }

                // Resets the state, then speaks a prompt and calls startSb when it ends. Both
                // steps happen only if the headset check reports a connection.
                if (center.getEventCode() == EventUtil.KAIQISHIBIE) {
                    UniqueRandomNumber.getUniqueRandomNumber(1, 99999);
                    key = "";
                    newWt = true;
                    index = 1;
                    bobaoList.clear();
                    TtsUtil.getInstance().play("");
                    BluetoothHelper.isT352HeadphoneConnected(MainActivity1.this, new BluetoothHelper.ConnectListener() {
                        @Override
                        public void onConnected(boolean isConnected) {
                            if (isConnected) {
                                TtsUtil.getInstance().pause();
                                TtsUtil.getInstance().play("我在，您请说", new TtsUtil.OnSpeakCompletedListener() {
                                    @Override
                                    public void onSpeakCompleted() {
                                        startSb();
                                    }
                                });
                            }
                        }
                    });
                }
                // Shows the event's text in a dialog whose buttons do nothing else.
                if (center.getEventCode() == EventUtil.LIANJIELEQITAERJI) {
                    String message = (String) center.getData();
                    if (dialogUtil == null) dialogUtil = new MyDialogUtil();
                    dialogUtil.dialog99(mContext, message, true, new MyDialogUtil.onDialogClickListener() {
                        @Override
                        public void isOk() {

                        }

                        @Override
                        public void dismis() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Resets the answer state without drawing a new message id, so further answers with the
     * current id are still accepted and start playback again.
     */
    private void initSb() {
        key = "";
        newWt = true;
        index = 1;
        bobaoList.clear();
    }

    /**
     * 导览
     */
    private void tourGuide() {
        // Throttles searching to every third fix. searchNum starts at 1: the first fix moves it to
        // 2 and the second to 3. The third fix runs the search and sets it back to 1. The search
        // covers 500 m, nearest first, first page, and requires that initPoi has created
        // mPoiSearch.
        if (searchNum >= 3) {
            mPoiSearch.searchNearby((new PoiNearbySearchOption()).location(new LatLng(location.getLatitude(), location.getLongitude())).radius(500).scope(2).sortType(PoiSortType.distance_from_near_to_far).keyword("旅游景点").tag("旅游景点").pageNum(0));
            searchNum = 1;
        } else {
            searchNum++;
        }
    }

    /**
     * Fix counter for the throttle in tourGuide.
     */
    int searchNum = 1;

    /**
     * Ping loop: each message sends ping and schedules the next one five seconds later. onOpen
     * restarts the loop and onDestroy removes it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mWebSocketUtils != null)
                mWebSocketUtils.send("ping");
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    };

    /**
     * Returns a place name only when an address is known, either app-wide or from the last
     * location. jingQuName takes priority over placeName. With no address it returns an empty
     * string.
     */
    public String getAddress1() {
        // The simulated model is checked before the real fix. Both branches return the same
        // GeocodingExample name.
        if (MyApplication.getInstance().moNiModel != null && !StringUtils.isEmpty(MyApplication.getInstance().moNiModel.getAddress())) {
            if (StringUtils.isEmpty(GeocodingExample.jingQuName))
                return GeocodingExample.placeName;
            else
                return GeocodingExample.jingQuName;
        } else if (location != null && !StringUtils.isEmpty(location.getAddrStr())) {
            if (StringUtils.isEmpty(GeocodingExample.jingQuName))
                return GeocodingExample.placeName;
            else
                return GeocodingExample.jingQuName;
        }
        // With no address, messageWord still appends the location line, just with nothing after
        // it.
        return "";

    }

    /**
     * When not empty, the app has asked whether to introduce a spot and is waiting for a yes or no
     * reply. It is set by IFXUYAOJIANGJIE and cleared when a request is sent, by initSb and by the
     * stop, pause and wake events.
     */
    String key = "";
    /**
     * Set by the grant callbacks and by initMenu, and read by onResume.
     */
    boolean issq = false;

    /**
     * Turns recognized text into a request over the socket. While key is set, only yes or no
     * replies are accepted. Otherwise the wake phrases are stripped and the rest is sent as a
     * question with the current location appended.
     */
    public void messageWord(String message) {
        if (StringUtils.isEmpty(message)) {
            key = "";
            return;
        }
        if (!StringUtils.isEmpty(key)) {
            // Accepts 需要 with or without a full stop and draws a new message id first. For
            // example, key 请介绍X becomes 请为我介绍:请介绍X, then a separator line, then 我的位置： with the
            // address.
            if (message.equals("需要。") || message.equals("需要")) {
                UniqueRandomNumber.getUniqueRandomNumber(1, 99999);

                message = "请为我介绍:" + key + "\n------\n我的位置：" + getAddress1();
            } else if (message.equals("不需要。") || message.equals("不需要")) {
                TtsUtil.getInstance().play("");
                TtsUtil.getInstance().play("好的，有问题您随时呼唤我。");
                return;
            } else {
                TtsUtil.getInstance().play("小阮没听清，请回答“需要”或“不需要”", new TtsUtil.OnSpeakCompletedListener() {
                    @Override
                    public void onSpeakCompleted() {

                    }
                });
                return;
            }
        } else {
            // Removes both wake phrases with either punctuation mark. If nothing is left, or only
            // a comma, nothing is sent. This path reuses the last message id without drawing a new
            // one.
            message = message.replace("你好导游。", "");
            message = message.replace("你好小皖。", "");
            message = message.replace("你好小皖，", "");
            message = message.replace("你好导游，", "");
            if (!StringUtils.isEmpty(message) && !message.equals(",")) {
                message = message + "\n------\n我的位置：" + getAddress1();
            } else {
                return;
            }
        }
        // key is cleared before sending, so the next utterance is read as a new question.
        key = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg", message);
            jsonObject.put("baiduAppId", GeocodingExample.Appid);
            jsonObject.put("msgId", UniqueRandomNumber.getLastGeneratedNumber());
            if (!StringUtils.isEmpty(MyApplication.getInstance().macAddress)) {
                jsonObject.put("bluetoothMac", MyApplication.getInstance().macAddress);
            }
            // Sends the simulated model's coordinates when one exists, otherwise the last real
            // fix. Coordinates are left out when neither is available.
            if (MyApplication.getInstance().moNiModel == null && location != null) {
                jsonObject.put("longitude", location.getLongitude());
                jsonObject.put("latitude", location.getLatitude());
            } else if (MyApplication.getInstance().moNiModel != null) {
                jsonObject.put("longitude", MyApplication.getInstance().moNiModel.getLatLng().longitude);
                jsonObject.put("latitude", MyApplication.getInstance().moNiModel.getLatLng().latitude);
            }
            if (!StringUtils.isEmpty(fileUrl))
                jsonObject.put("videoFilePath", fileUrl);
            XLog.e("识别内容，", jsonObject.toString());
            // Speaks a short wait notice and starts background music two seconds later. onMessage
            // stops the music when an accepted answer arrives.
            TtsUtil.getInstance().play("请稍等");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MusicPlayer.start(mContext, R.raw.music);
                }
            }, 2000);
            // Any exception while building or sending the payload is swallowed, including a socket
            // that was never created, so the message is dropped without notice.
            mWebSocketUtils.send(jsonObject.toString());
            // Cleared so that a recording URL goes with only one message.
            fileUrl = "";
        } catch (Exception e) {

        }
    }

    /**
     * 注册耳机状态广播
     */
    public void registerHeadsetReceiver() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName mComponentReceiver = new ComponentName(getPackageName(),
                MediaButtonReceiver.class.getName());

        // The intent sends a headset hook key-down to the app's MediaButtonReceiver component
        // through a broadcast PendingIntent.
        Intent i = new Intent(Intent.ACTION_MEDIA_BUTTON);
        i.setComponent(mComponentReceiver);
        i.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        audioManager.registerMediaButtonEventReceiver(pi);
    }

    /**
     * 注销耳机状态广播
     */
    public void unregisterHeadsetReceiver() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName mComponentReceiver = new ComponentName(getPackageName(),
                MediaButtonReceiver.class.getName());
        // Unregisters by the same component name used at registration.
        audioManager.unregisterMediaButtonEventReceiver(mComponentReceiver);
    }

    /**
     * Registers only once, to follow SCO audio state updates. onDestroy unregisters it when it is
     * non-null.
     */
    private void registerScoReceiver() {
        if (scoReceiver == null) {
            scoReceiver = new SCOReceiver();
            IntentFilter scoFilter = new IntentFilter();
            scoFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            registerReceiver(scoReceiver, scoFilter);
        }
    }

    /**
     * Sets the media, system and voice call streams to their maximum. Flags 0 show no volume UI.
     */
    private void setMaxAllVolumes(Context context) {
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 媒体音量
        int streamType = AudioManager.STREAM_MUSIC;
        audioManager.setStreamVolume(streamType,
                audioManager.getStreamMaxVolume(streamType), 0);
        // 系统音量
        streamType = AudioManager.STREAM_SYSTEM;
        audioManager.setStreamVolume(streamType,
                audioManager.getStreamMaxVolume(streamType), 0);
        // 通话音量
        streamType = AudioManager.STREAM_VOICE_CALL;
        audioManager.setStreamVolume(streamType,
                audioManager.getStreamMaxVolume(streamType), 0);
    }

    /**
     * status 0 is sent on connect and 1 on disconnect or destroy. Nothing is sent when macAddress
     * is empty. The parameters are built before status 1 clears macAddress, so the request carries
     * the old address. After that, calls return early until an address is set again.
     */
    public void setBleConnectStatus(int status) {
        if (StringUtils.isEmpty(MyApplication.getInstance().macAddress)) return;
        final Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtils.isEmpty(MyApplication.getInstance().macAddress)) {
            params.put("deviceId", MyApplication.getInstance().macAddress);
        } else {
            params.put("deviceId", "");
        }
        if (status == 1) {
            MyApplication.getInstance().macAddress = "";
        }
        params.put("status", status);
        AppConfig.operateDevice(params, new ResultListener() {
            @Override
            public void onSuccess(String result, String message) {
                XLog.d("请求成功" + params.toString());
            }

            @Override
            public void onFailure(String msg) {
                XLog.d("请求失败" + params.toString());
            }
        });
    }

    /**
     * Looks up the MediaStore row whose relative path is the app's 0yuyinfile folder and whose
     * name is outfile.pcm, and returns a File built from its DATA column. It returns null when
     * there is no such row or the query returns no cursor. The cursor is closed on both exits.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static File getFile(Context context) {
        Uri contentUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10及以上版本使用外部存储存储
            contentUri = MediaStore.Files.getContentUri("external");
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.RELATIVE_PATH,
                MediaStore.Files.FileColumns.DATA
        };
        String selection = MediaStore.Files.FileColumns.RELATIVE_PATH + "=?";
        String[] selectionArgs = new String[]{"Android/data/com.garderio.wao/files/0yuyinfile/"};
        Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                if ("outfile.pcm".equals(displayName)) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    cursor.close();
                    return new File(path);
                }
            }
            cursor.close();
        }
        return null;
    }
}
