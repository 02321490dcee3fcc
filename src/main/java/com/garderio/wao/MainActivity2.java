/*
 * Hosts a two-tab navigation bar and, once the user grants permissions, runs a voice tour-guide
 * loop over a WebSocket. Location events trigger a nearby attraction search on every third fix.
 * The nearest matching result within 50 metres is announced once and turned into an
 * IFXUYAOJIANGJIE event, which messageWord turns into an introduction request. messageWord sends
 * each question with coordinates and, when present, an uploaded audio URL. onMessage queues
 * answers whose msgid matches the last generated number in bobaoList, and play() speaks them in
 * order; key, newWt, index and bobaoList hold the conversation state and are reset together by
 * initSb and the stop events.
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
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

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MainActivity2 extends BaseHxActivity<ActivityMainBinding> {
    /**
     * Static, so it is shared by every instance. It is set true by a positive headphone check or a
     * non-zero SHUAXIN event, and false by SHUAXIN 0. onMessage and play() only speak answers
     * while it is true, and onGetPoiResult only announces directly when it is already true.
     */
    public static boolean isBluConnect = false;
    /**
     * Passed to both the consent dialog and the system request, and re-checked as a whole with
     * hasPermission in the SHUAXIN handler, where a single missing entry brings the dialog back
     * instead of restarting wake-up.
     */
    String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BROADCAST_STICKY,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * tabTitles ("Home", "Mine"), unSelectList and selectList are parallel arrays indexed by tab
     * position, in the same order initMenu adds HomeFragment then MyFragment.
     */
    private String[] tabTitles = {"首页", "我的"};
    private int[] unSelectList = {R.mipmap.ic_sy_0,
            R.mipmap.ic_wd_0,};
    private int[] selectList = {R.mipmap.ic_sy_1,
            R.mipmap.ic_wd_1,};

    @Override
    protected void onResume() {
        super.onResume();
        // The same two mode checks as in initData: in either mode no socket was created, so the
        // status check and update are skipped entirely.
        if (Storage.isShenhehao())
            return;
        if (MyApplication.IS_SH.equals("1"))
            return;
        if (mWebSocketUtils != null) {
            mWebSocketUtils.checkConnectionStatus();
        }
        // issq is set by initMenu, init() and the grant callback, so the update check runs on each
        // resume once startup has passed that point.
        if (!issq) return;
        initUpdate();
    }

    @Override
    protected void initData() {
        // In either mode only the tabs are built; the permission dialog, socket, POI search and
        // receivers are never set up, so mPoiSearch and mWebSocketUtils stay null.
        if (Storage.isShenhehao()) {
            initMenu();
            return;
        }
        if (MyApplication.IS_SH.equals("1")) {
            initMenu();
            return;
        }
        DataStorageManager.initSharedPreferences(mContext);
        // Reloads the names of attractions announced in earlier sessions so bobao will not
        // announce them again; it needs initSharedPreferences to have run first.
        lastPoi.addAll(DataStorageManager.getDataList(mContext));
        initMenu();
        // isOk starts the system permission request; dismis only shows a toast, so declining
        // leaves the socket, POI search and receivers uninitialised.
        MyDialogUtil.dialog(mContext, "为了提供导游服务，需要申请蓝牙定位和录音权限已保证程序能正常运行，为了保证能实时检测到用户所在景区位置，需要定位权限，保证能进行语音交互唤醒，需要录音权限。请允许相关权限才能为您提供服务，是否同意？", new MyDialogUtil.onDialog1ClickListener() {
            @Override
            public void isOk(String... data) {
                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        // Runs the same setup sequence as init() and also fetches the app id.
                        // initPoi must run here because tourGuide, driven by GPS events, calls
                        // searchNearby on mPoiSearch.
                        issq = true;
                        registerHeadsetReceiver();
                        // 初始化蓝牙状态监听
                        mBluetoothReceiverUtils = new BluetoothReceiverUtils(mContext);
                        mBluetoothReceiverUtils.registerBluetoothReceivers();
                        initSocket();
                        initPoi();
                        initUpdate();
                        registerScoReceiver();
                        // After 2 seconds, opens ExplainBookActivity only when the first-open flag
                        // is still false, then saves it as true so later launches skip it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!Storage.getIsFirstOpen()) {
                                    startActivity(ExplainBookActivity.class);
                                    Storage.saveIsFirstOpen(true);
                                }
                            }
                        }, 2000);
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("jingQuName", "");
                        // Fetches the app id with an empty jingQuName; messageWord later sends it
                        // as baiduAppId. On failure the error is only toasted and Appid keeps its
                        // previous value.
                        AppConfig.getAppId(param, new ResultListener() {
                            @Override
                            public void onSuccess(String result, String message) {
                                GeocodingExample.Appid = FastJsonUtil.getString(result, "appliesId");
                            }

                            @Override
                            public void onFailure(String err) {
                                ToastUtils.show(err);
                            }
                        });
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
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

    boolean issq = false;

    /**
     * Performs the grant-time setup without the app-id request: receivers, socket, POI search,
     * update check, SCO receiver and the delayed first-open guide.
     */
    private void init() {
        issq = true;
        registerHeadsetReceiver();
        // 初始化蓝牙状态监听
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
    }

    /**
     * 检查和更新
     */
    private void initUpdate() {
        // Posts the version check (isGet false) on any network type; any exception while building
        // or starting it is ignored so the calling lifecycle method continues.
        try {
            XUpdate.newBuild(mContext)
                    .updateUrl("https://api.example/front//appVersion/get")
                    .isGet(false)
                    .isWifiOnly(false)
                    .update();
        } catch (Exception e) {

        }
    }

    /**
     * Created by initPoi, queried by tourGuide, destroyed in onDestroy.
     */
    PoiSearch mPoiSearch = null;

    private void initPoi() {
        // 初始化 PoiSearch 对象
        mPoiSearch = PoiSearch.newInstance();
        // The listener filters the results down to scenic tags, sorts them by distance from the
        // last fix, and hands the nearest one to bobao, possibly after an asynchronous headphone
        // check.
        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (poiResult.getAllPoi() == null && location != null) {
                    return;
                }
                List<PoiInfo> dataList = poiResult.getAllPoi();
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                // Iterates backwards so remove(i) never shifts an entry that has not been visited
                // yet. A result is kept only if its detail tag contains "景点" (scenic spot) or
                // "风景区" (scenic area).
                for (int i = dataList.size() - 1; i >= 0; i--) {
                    PoiInfo poiInfo = dataList.get(i);
                    if (StringUtils.isEmpty(poiInfo.getPoiDetailInfo().getTag()) || (!poiInfo.getPoiDetailInfo().getTag().contains("景点") && !poiInfo.getPoiDetailInfo().getTag().contains("风景区"))) {
                        dataList.remove(i);
                    }
                }
                if (dataList.size() == 0) {
                    return;
                }
                // Ascending by straight-line distance from the current fix, so a spot 120 m away
                // sorts before one 340 m away.
                Collections.sort(dataList, new Comparator<PoiInfo>() {
                    @Override
                    public int compare(PoiInfo h1, PoiInfo h2) {
                        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                        return Double.compare(DistanceUtil.getDistance(point, h1.location), DistanceUtil.getDistance(point, h2.location));
                    }
                });
                // The nearest remaining result. The check below is stricter than the loop: a
                // nearest result tagged only "风景区" passes the filter but is not announced.
                PoiInfo poiInfo = dataList.get(0);
                PoiDetailInfo poiDetailInfo = poiInfo.poiDetailInfo;

                if (poiInfo != null && poiDetailInfo != null && poiDetailInfo.tag.contains("景点")) {
                    if (poiDetailInfo != null && poiDetailInfo.tag != null && poiDetailInfo.tag.contains("景点")) {

                    } else {
                        return;
                    }
                    // The distance is recomputed for the chosen result and passed to bobao, which
                    // only announces within 50 metres.
                    double distance = DistanceUtil.getDistance(new LatLng(location.getLatitude(), location.getLongitude()), poiInfo.getLocation());
                    if (isBluConnect) {
                        bobao(poiInfo, distance);
                    } else {
                        if (PermissionsUtil.hasPermission(mContext, Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            BluetoothHelper.isT352HeadphoneConnected(MainActivity2.this, new BluetoothHelper.ConnectListener() {
                                @Override
                                public void onConnected(boolean connected) {
                                    if (connected) {
                                        isBluConnect = true;
                                        bobao(poiInfo, distance);
                                    }
                                }
                            });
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
     * Written on the UI thread and in the WebSocket callback. It is true between replies and
     * cleared when the first chunk of a reply arrives. bobao announces only while it is true, so
     * arrivals are not announced over an answer in progress.
     */
    public volatile boolean newWt = true;

    /**
     * Announces only when all three hold: distance at most 50 m (inclusive, so 50.0 passes and
     * 50.1 does not), a name not yet in lastPoi, and newWt true. The name is stored and persisted
     * before speaking, so fixes arriving during speech cannot trigger it again.
     */
    private void bobao(PoiInfo poiInfo, double distance) {
        if (distance <= 50) {
            boolean isExist = false;
            for (int i = 0; i < lastPoi.size(); i++) {
                if (lastPoi.get(i).equals(poiInfo.getName())) {
                    isExist = true;
                }
            }
            if (!isExist) {
                if (newWt) {
                    XLog.e("poidata----开始回答流程name" + poiInfo.getName() + "--tag" + poiInfo.getPoiDetailInfo().tag + "---" + poiInfo.getPoiDetailInfo().getName() + "--" + poiInfo.getLocation() + "--距离我：" + distance + "米");
                    lastPoi.add(poiInfo.getName());
                    DataStorageManager.saveData(mContext, poiInfo.getName());
                    TtsUtil.getInstance().play("已到达" + poiInfo.getName() + "，我将为您介绍", new TtsUtil.OnSpeakCompletedListener() {
                        @Override
                        public void onSpeakCompleted() {
                            EventBus.getDefault().post(new EventCenter<>(EventUtil.IFXUYAOJIANGJIE, "请介绍" + poiInfo.getName()));
                        }
                    });
                    MusicPlayer.stop();
                }
            }
        }
    }


    @Override
    protected void onEventComing(final EventCenter center) {
        super.onEventComing(center);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 位置更新，检索附近景点
                if (center.getEventCode() == EventUtil.GPS) {
                    if (center.getData() != null) {
                        // Keeps the latest fix in location, which tourGuide, the distance
                        // comparator, getAddress1 and messageWord read.
                        location = (BDLocation) center.getData();
                        tourGuide();
                    }
                    return;
                }
                if (center.getEventCode() == EventUtil.SHIBIEJIEGUO) {
                    String data = (String) center.getData();
                    if (!StringUtils.isEmpty(data)) {
                        try {

                            // The recognised text comes in the event, and the recording is read
                            // from outfile.pcm in the app's 0yuyinfile folder. Upload success sets
                            // fileUrl to the returned URL and failure sets it to "", so the
                            // question is sent either way, with or without audio. A thrown
                            // exception takes the same path.
                            String pcmFilePath = getExternalFilesDir("0yuyinfile").getAbsolutePath() + "/outfile.pcm";
                            File pcmFile = new File(pcmFilePath);
                            AppConfig.uploadFile(mContext, pcmFile, "audio", new ResultListener() {
                                @Override
                                public void onSuccess(String result, String message) {
                                    fileUrl = FastJsonUtil.getString(result, "fileUrl");
                                    messageWord(data);
                                }

                                @Override
                                public void onFailure(String err) {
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
                    // Data 0 tears down wake-up and recognition, silences speech, clears both
                    // connection flags, stops the service and reports status 1, which also clears
                    // the stored MAC.
                    if ((int) center.getData() == 0) {
                        XLog.e("链接检测：断开唤醒");
                        stopSb();
                        stophx();
                        TtsUtil.getInstance().play("");
                        isBluConnect = false;
                        BluetoothHelper.isOpen = false;
                        Intent intent = new Intent(MainActivity2.this, BackGroundService.class);
                        stopService(intent);
                        setBleConnectStatus(1);
                    } else {
                        // Non-zero data: report status 0 (sent only when a MAC is stored), restart
                        // the service, and call starthx one second later.
                        if (PermissionsUtil.hasPermission(mContext, permissions)) {
                            setBleConnectStatus(0);
                            XLog.e("链接检测：启动唤醒");
                            initService();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    starthx();
                                }
                            }, 1000);
                            isBluConnect = true;
                            initUpdate();
                        } else {
                            // Missing permissions: the dialog explains each one, and isOk
                            // re-requests them through initPermission; wake-up is not restarted
                            // here.
                            MyDialogUtil.dialog(mContext, "为了提供导游服务，需要申请如下权限，唤醒导游需要录音权限、导游回复根据位置自动介绍，需要定位权限、检测蓝牙链接状态需要蓝牙权限、文字合成语音对话需要读写权限，请允许相关权限才能为您提供服务，是否同意？", new MyDialogUtil.onDialog1ClickListener() {
                                @Override
                                public void isOk(String... data) {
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
                if (center.getEventCode() == EventUtil.IFXUYAOJIANGJIE) {
                    MusicPlayer.stop();
                    // The data is the "请介绍X" text posted by bobao. Storing it in key puts
                    // messageWord into its yes/no branch, and passing "需要" ("yes, needed") builds
                    // and sends the introduction request at once. Empty data sends nothing.
                    key = (String) center.getData();
                    if (StringUtils.isEmpty(key)) {
                        return;
                    }
                    messageWord("需要");
                }
                if (center.getEventCode() == 4) {
                    onDestroy();
                }

                if (center.getEventCode() == EventUtil.TINGZHI) {
                    // TINGZHI and ZANTING do the same thing. A fresh number is drawn for the next
                    // question's msgId, pending speech is cut off with an empty string, and the
                    // conversation fields are reset exactly as in initSb.
                    UniqueRandomNumber.getUniqueRandomNumber(1, 99999);
                    TtsUtil.getInstance().play("");
                    key = "";
                    newWt = true;
                    index = 1;
                    bobaoList.clear();
                }
                if (center.getEventCode() == EventUtil.ZANTING) {
                    UniqueRandomNumber.getUniqueRandomNumber(1, 99999);
                    TtsUtil.getInstance().play("");
                    key = "";
                    newWt = true;
                    index = 1;
                    bobaoList.clear();
                }

                if (center.getEventCode() == EventUtil.KAIQISHIBIE) {
                    UniqueRandomNumber.getUniqueRandomNumber(1, 99999);
                    key = "";
                    newWt = true;
                    index = 1;
                    bobaoList.clear();
                    TtsUtil.getInstance().play("");
                    BluetoothHelper.isT352HeadphoneConnected(MainActivity2.this, new BluetoothHelper.ConnectListener() {
                        @Override
                        public void onConnected(boolean connected) {
                            if (connected) {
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

                if (center.getEventCode() == EventUtil.LIANJIELEQITAERJI) {
                    // dialogUtil is created lazily and shared with the 401 dialog in onMessage.
                    if (dialogUtil == null) {
                        dialogUtil = new MyDialogUtil();
                    }
                    dialogUtil.dialog99(mContext, "您连接了APP的不支持的蓝牙设备,请断开设备后再次尝试!", true, new MyDialogUtil.onDialogClickListener() {
                        @Override
                        public void dismis() {

                        }

                        @Override
                        public void isOk() {


                        }
                    });
                }
            }
        });
    }

    MyDialogUtil dialogUtil;

    /**
     * Puts the conversation fields back at rest: no pending key, the next answer starts a new
     * reply, play resumes from position 1, and the queue is empty.
     */
    private void initSb() {
        key = "";
        newWt = true;
        index = 1;
        bobaoList.clear();
    }

    /**
     * Non-empty means an introduction offer is pending, so messageWord treats the next recognised
     * phrase as yes or no.
     */
    String key = "";

    /**
     * Throttles searches. Starting at 1, the first fix moves it to 2, the second to 3, and the
     * third runs a search and resets it to 1, so there is one search for every three GPS events.
     */
    int searchNum = 1;

    private void tourGuide() {
        if (searchNum >= 3) {
            // Searches a 500 m radius around the current fix, sorted near to far, first page only,
            // with keyword and tag both "旅游景点$景点$公园".
            mPoiSearch.searchNearby(new PoiNearbySearchOption()
                    .location(new LatLng(location.getLatitude(), location.getLongitude()))
                    .radius(500)
                    .scope(2)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .keyword("旅游景点$景点$公园")
                    .tag("旅游景点$景点$公园")
                    .pageNum(0));
            searchNum = 1;
        } else {
            searchNum++;
        }

    }

    private void initService() {
        // Stopping before starting makes the service's start path run again even when it is
        // already running.
        Intent intent = new Intent(this, BackGroundService.class);
        stopService(intent);
        startService(intent);
    }

    private void initMenu() {
        // Adds the two fragments in the order matching the tab arrays. Both tab listeners return
        // false for every position.
        issq = true;
        fragmentList.add(new HomeFragment());
        fragmentList.add(new MyFragment());
        b.easyBars
                .titleItems(tabTitles)
                .fragmentList(fragmentList)
                .fragmentManager(getSupportFragmentManager())
                .selectIconItems(selectList)
                .normalIconItems(unSelectList)
                .canScroll(true)
                .mode(0)
                .selectTextColor(Color.parseColor("#304ECE"))  //选中字体颜色
                .normalTextColor(Color.parseColor("#999999"))  //正常字体颜色
                .setMsgPointColor(Color.parseColor("#FF5454"))
                .build();
        b.easyBars.setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
            @Override
            public boolean onTabReSelectEvent(View view, int position) {
                return false;
            }

            @Override
            public boolean onTabSelectEvent(View view, int position) {
                return false;
            }
        });
        b.easyBars.smoothScroll(true);
    }


    /**
     * The only message code used; handleMessage sends a ping whatever msg.what is.
     */
    private static final int MSG_PING = 0;
    private WebSocketUtils mWebSocketUtils;
    String fileUrl;

    private void initSocket() {

        // An existing client is only asked to check its status, so one socket exists per activity
        // until onDestroy nulls it. The URL embeds the stored token in place of "userid".
        if (mWebSocketUtils != null) {
            mWebSocketUtils.checkConnectionStatus();
            return;
        }
        final String url = "wss://api.example/front/websocket/userid".replace("userid", Storage.getToken());
        mWebSocketUtils = new WebSocketUtils(this, url, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                XLog.d("socket", "连接成功");
                MusicPlayer.stop();
                // Clears pending pings before scheduling, so a reconnect does not start a second
                // ping chain. The first ping goes out immediately and the handler repeats it every
                // 5 seconds.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(MSG_PING, 0);
            }

            @Override
            public void onMessage(WebSocket webSocket, final String json) {
                super.onMessage(webSocket, json);
                // "pong" replies and the "连接成功" ("connected") greeting are plain strings, so they
                // are handled before any JSON parsing.
                if (json.equals("pong")) {
                    XLog.d("socket", "收到消息:" + "pong");
                    return;
                }
                XLog.d("socket", "收到消息:" + json);
                if (json.equals("连接成功")) {
                    MusicPlayer.stop();
                    return;
                }
                final int code = FastJsonUtil.getInt(json, "code");
                // Non-200 messages are never spoken. Only 401 does anything: on the UI thread it
                // shows a dialog whose dismissal clears user info, finishes all activities and
                // opens the login screen.
                if (code != 200) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 401) {
                                // 登录已失效，需重新登录
                                if (dialogUtil == null) {
                                    dialogUtil = new MyDialogUtil();
                                }
                                dialogUtil.dialog99(mContext, "您的登录已失效，请重新登录!", false, new MyDialogUtil.onDialogClickListener() {
                                    @Override
                                    public void dismis() {
                                        Storage.clearUserInfo();
                                        ActivityPageManager.getInstance().finishAllActivity();
                                        startActivity(WxLoginActivity.class);
                                    }

                                    @Override
                                    public void isOk() {

                                    }
                                });
                            }
                        }
                    });
                    return;
                }
                try {
                    MsgModel msgModel = FastJsonUtil.getObject(json, MsgModel.class);
                    if (msgModel == null) return;
                    // Only chunks answering the latest msgId are kept, and each one is appended to
                    // bobaoList. The first chunk of a reply is spoken at once and its completion
                    // starts play() at index 1. For chunks A, B, C: A is spoken here, then play
                    // speaks B and C and finally resets.
                    if (msgModel.getMsgid().equals(UniqueRandomNumber.getLastGeneratedNumber())) {
                        MusicPlayer.stop();
                        bobaoList.add(msgModel.getAnswer());
                        if (newWt) {
                            newWt = false;
                            // Without the connection flag the first chunk only pauses speech.
                            // newWt stays false, so later chunks are queued silently until a
                            // reset.
                            if (!isBluConnect) {
                                TtsUtil.getInstance().pause();
                                return;
                            }
                            TtsUtil.getInstance().play(msgModel.getAnswer(), new TtsUtil.OnSpeakCompletedListener() {
                                @Override
                                public void onSpeakCompleted() {
                                    play();
                                }
                            });
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Unparseable messages are only logged; no state changes.
                    XLog.e("转换json失败，json = " + json);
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
     * The next bobaoList position play() will speak; starts at 1 because position 0 is spoken by
     * onMessage.
     */
    int index = 1;

    /**
     * Synchronized because onMessage appends from the WebSocket callback while play() reads it
     * from the speech completion callback.
     */
    List<String> bobaoList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Speaks bobaoList from position index onward, one entry per call, chaining through the
     * completion callback. The first answer (position 0) is spoken directly by the socket handler,
     * which is why index starts at 1.
     */
    private void play() {
        if (!isBluConnect) {
            TtsUtil.getInstance().pause();
        } else if (bobaoList.size() > index && bobaoList.get(index) != null) {
            TtsUtil.getInstance().play(bobaoList.get(index++), new TtsUtil.OnSpeakCompletedListener() {
                @Override
                public void onSpeakCompleted() {
                    play();
                }
            });
        } else {
            // Playback has caught up with the queue: the state is reset, "播放完毕！" ("playback
            // finished") is shown, and recognition restarts for the next question.
            initSb();
            toast("播放完毕！");
            startSb();
        }
    }

    /**
     * Built with the no-argument constructor during activity construction, so it handles messages
     * on the main looper. Each message sends "ping" and schedules the next one 5 seconds later;
     * onDestroy removes all pending messages, which ends the loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWebSocketUtils != null) {
                mWebSocketUtils.send("ping");
            }
            handler.sendEmptyMessageDelayed(MSG_PING, 5 * 1000);
        }
    };

    /**
     * Returns a place name only when some location with a non-empty address exists, either the
     * application-wide one or the last fix. jingQuName takes precedence over placeName. Otherwise
     * it returns "".
     */
    public String getAddress1() {
        if (MyApplication.getInstance().moNiModel != null && !StringUtils.isEmpty(MyApplication.getInstance().moNiModel.getAddress())) {
            if (StringUtils.isEmpty(GeocodingExample.jingQuName)) {
                return GeocodingExample.placeName;
            }
            return GeocodingExample.jingQuName;
        }
        if (location != null && !StringUtils.isEmpty(location.getAddrStr())) {
            if (StringUtils.isEmpty(GeocodingExample.jingQuName)) {
                return GeocodingExample.placeName;
            }
            return GeocodingExample.jingQuName;
        }
        return "";
    }

    /**
     * The latest fix from a GPS event; null until the first one arrives.
     */
    BDLocation location;

    /**
     * Names announced so far, loaded at startup and extended by bobao; compared by exact string
     * equality.
     */
    List<String> lastPoi = new ArrayList<>();

    public void messageWord(String word) {
        // Empty input only clears key. The method has two modes: with key set it expects yes or
        // no, otherwise it treats the text as a free question.
        if (StringUtils.isEmpty(word)) {
            key = "";
            return;
        }
        boolean isMessage = false;
        if (!StringUtils.isEmpty(key)) {
            // "不需要" ("not needed"), with or without a full stop, cancels current speech and speaks
            // a short reassurance; nothing is sent.
            if (word.equals("不需要。") || word.equals("不需要")) {
                TtsUtil.getInstance().play("");
                TtsUtil.getInstance().play("好的，有问题您随时呼唤我。");
                return;
            }
            if (word.equals("需要。") || word.equals("需要")) {
                // A yes builds the request from key plus a location line, for example
                // "请为我介绍:请介绍X\n------\n我的位置：Y".
                word = "请为我介绍:" + key + "\n------\n" + "我的位置：" + getAddress1();
                isMessage = true;
            } else {

                // Anything else re-prompts for a yes or no answer and returns, leaving key set.
                TtsUtil.getInstance().play("小阮没听清，请回答“需要”或“不需要”", new TtsUtil.OnSpeakCompletedListener() {
                    @Override
                    public void onSpeakCompleted() {

                    }
                });
                return;
            }
        } else {
            // Strips four fixed greeting phrases. For example "你好导游。这里有什么好玩的" becomes "这里有什么好玩的"
            // plus "\n------\n我的位置：" and the address. A lone comma or empty remainder sends
            // nothing.
            word = word.replace("你好导游。", "");
            word = word.replace("你好小皖。", "");
            word = word.replace("你好小皖，", "");
            word = word.replace("你好导游，", "");
            if (!StringUtils.isEmpty(word) && !word.equals(",")) {
                word = word + "\n------\n" + "我的位置：" + getAddress1();
                isMessage = true;
            }
        }
        if (!isMessage) return;
        // key is cleared only on paths that go on to send a message.
        key = "";
        try {
            if (StringUtils.isEmpty(word) || word.equals("") || word.equals(",")) {

            } else {
                // The payload carries msg, baiduAppId, msgId (the number onMessage compares
                // answers against), bluetoothMac when stored, coordinates when available, and
                // videoFilePath when an upload succeeded.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", word);
                jsonObject.put("baiduAppId", GeocodingExample.Appid);
                jsonObject.put("msgId", UniqueRandomNumber.getLastGeneratedNumber());
                if (!StringUtils.isEmpty(MyApplication.getInstance().macAddress)) {
                    jsonObject.put("bluetoothMac", MyApplication.getInstance().macAddress);
                }
                // The location held by MyApplication takes priority. Only without it is the local
                // BDLocation used; with neither, the question is sent without coordinates.
                if (MyApplication.getInstance().moNiModel == null && location != null) {
                    jsonObject.put("longitude", location.getLongitude());
                    jsonObject.put("latitude", location.getLatitude());
                } else if (MyApplication.getInstance().moNiModel != null) {
                    jsonObject.put("longitude", MyApplication.getInstance().moNiModel.getLatLng().longitude);
                    jsonObject.put("latitude", MyApplication.getInstance().moNiModel.getLatLng().latitude);
                }
                if (!StringUtils.isEmpty(fileUrl)) {
                    jsonObject.put("videoFilePath", fileUrl);
                }
                XLog.e("识别内容，", jsonObject.toString());
                // Speaks "请稍等" ("please wait") and starts waiting music 2 seconds later. The
                // socket callbacks stop it when a matching answer, open, close or failure event
                // arrives.
                TtsUtil.getInstance().play("请稍等");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MusicPlayer.start(mContext, R.raw.music);
                    }
                }, 2000);
                mWebSocketUtils.send(jsonObject.toString());
                // Cleared after sending so the audio link is not attached to a later question,
                // such as the automatic introduction request, which uploads nothing.
                fileUrl = "";
            }
        } catch (Exception e) {

        }
    }

    //注册耳机广播
    public void registerHeadsetReceiver() {
        // Routes headset-hook media button presses to MediaButtonReceiver through a broadcast
        // PendingIntent with request code 0 and no flags. unregisterHeadsetReceiver removes it by
        // the same ComponentName.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName reg = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        Intent mIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mIntent.setComponent(reg);
        mIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        PendingIntent mPi = PendingIntent.getBroadcast(this, 0/*requestCode*/, mIntent, 0);
        audioManager.registerMediaButtonEventReceiver(mPi);
    }

    public void unregisterHeadsetReceiver() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName reg = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        audioManager.unregisterMediaButtonEventReceiver(reg);
    }

    BluetoothReceiverUtils mBluetoothReceiverUtils;

    SCOManager scoManager;
    SCOReceiver scoReceiver;

    private void registerScoReceiver() {
        // The null guard keeps a repeated setup from registering a second receiver; onDestroy
        // unregisters it only when it was created.
        if (scoReceiver == null) {
            scoReceiver = new SCOReceiver();
            IntentFilter filter = new IntentFilter();

            filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            registerReceiver(scoReceiver, filter);//注册SCO监听
        }
    }

    /**
     * 最大音效
     *
     * @param context
     */
    private void setMaxAllVolumes(Context context) {
        // Sets the music, system and voice-call streams to their maximum level. Flags 0 means no
        // volume UI is shown.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                0
        );
        audioManager.setStreamVolume(
                AudioManager.STREAM_SYSTEM,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM),
                0
        );
        audioManager.setStreamVolume(
                AudioManager.STREAM_VOICE_CALL,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                0
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs first, while the MAC is still stored, because setBleConnectStatus(1) clears it and
        // later calls would send nothing.
        setBleConnectStatus(1);
        if (mBluetoothReceiverUtils != null) {
            mBluetoothReceiverUtils.unregisterBluetoothReceivers();
        }
        if (mWebSocketUtils != null) {
            mWebSocketUtils.disconnect();
            // Nulled so a ping message handled after this point sends nothing.
            mWebSocketUtils = null;
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (scoManager != null) {
            scoManager.release();
        }
        if (scoReceiver != null) {
            unregisterReceiver(scoReceiver);
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        Intent intent = new Intent(this, BackGroundService.class);
        stopService(intent);
        TtsUtil.getInstance().play("");
        unregisterHeadsetReceiver();
        stophx();
    }


    public void setBleConnectStatus(int status) {
        // Without a stored MAC no request is made. With one, the request carries deviceId and
        // status. Status 1 also empties the application-wide MAC after it has been copied into the
        // request, so a second disconnect report sends nothing.
        if (StringUtils.isEmpty(MyApplication.getInstance().macAddress)) return;
        HashMap<String, Object> param = new HashMap<>();
        if (!StringUtils.isEmpty(MyApplication.getInstance().macAddress)) {
            param.put("deviceId", MyApplication.getInstance().macAddress);
        } else {
            param.put("deviceId", "");
        }
        if (status == 1) {
            MyApplication.getInstance().macAddress = "";
        }
        param.put("status", status);
        AppConfig.operateDevice(param, new ResultListener() {
            @Override
            public void onSuccess(String result, String message) {
                XLog.d("请求成功" + param.toString());
            }

            @Override
            public void onFailure(String err) {
                XLog.d("请求失败" + param.toString());
            }
        });
    }

    /**
     * Queries external MediaStore files whose RELATIVE_PATH is the app's 0yuyinfile folder and
     * returns a File built from the DATA column of the first row named outfile.pcm. Returns null
     * when the query yields no cursor or nothing matches, and the cursor is closed on both paths.
     */
    public static File getFile(Context context) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fileUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            fileUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        }

        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.RELATIVE_PATH,
                MediaStore.Files.FileColumns.DATA
        };

        String selection = MediaStore.Files.FileColumns.RELATIVE_PATH + "=?";
        String[] selectionArgs = {"Android/data/com.garderio.wao/files/0yuyinfile/"};

        Cursor cursor = context.getContentResolver().query(fileUri, projection, selection, selectionArgs, null);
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
