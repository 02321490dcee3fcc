/*
 * Runs as a foreground service that keeps a looping audio clip playing, tracks location every 3000
 * ms and takes headset media-button presses. onStartCommand starts the player once, goes
 * foreground with the channel-backed notification, then calls getLatlon, which replaces the
 * location client and ends by calling createMediaSession. Location fixes are overridden by the
 * app's manually chosen position when one is set, then posted on EventBus under GPS and
 * reverse-geocoded. Next or previous button presses post KAIQISHIBIE; other keys start
 * BluetoothUtil in FULL_MODE. onDestroy releases the player, the location client and both
 * sessions.
 */
package com.garderio.wao.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garderio.wao.MainActivity1;
import com.garderio.wao.MediaButtonReceiver;
import com.garderio.wao.MyApplication;
import com.garderio.wao.R;
import com.garderio.wao.http.log.XLog;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class BackGroundService extends Service {
    /**
     * Platform session, created once per service and kept across getLatlon calls until
     * releaseMediaSession nulls it; mMediaSession, by contrast, is rebuilt on every call.
     */
    private MediaSession mSession;
    private Context mContext;
    private boolean isrun = true;
    /**
     * Non-null once playback has started; onStartCommand checks it so repeated starts reuse one
     * looping player.
     */
    private MediaPlayer bgmediaPlayer;
    private NotificationManager notificationManager;
    LocationClient mLocationClient = null;
    /**
     * Keeps the notification channel from being created again on each buildNotification call
     * within this instance.
     */
    private boolean isCreateChannel = false;
    Notification notification;
    MediaSessionCompat mMediaSession;

    /**
     * Returns true for every button event, marking it handled without acting on it; the key
     * handling lives in the compat session's callback.
     */
    private final MediaSession.Callback mSessionCallback = new MediaSession.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
            return true;

        }
    };


    /**
     * Runs on every start request. The player is guarded so repeat starts don't stack players, but
     * the location client and compat session are created again on each call, replacing the earlier
     * ones, which are stopped and released.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Also read by the compat session's button callback, which createMediaSession registers
        // later in this same call chain.
        mContext = this;
        Intent notificationIntent = new Intent(this, MainActivity1.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification = new Notification.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setTicker(getResources().getString(R.string.app_name))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("正在为您服务")
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false).build();
        if (bgmediaPlayer == null) {
            bgmediaPlayer = MediaPlayer.create(this, R.raw.jy);
            bgmediaPlayer.setLooping(true);
            bgmediaPlayer.start();
        }
        // buildNotification creates the channel on Android O and later before building, which a
        // foreground notification there requires.
        startForeground(2479, buildNotification());

        getLatlon();

        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read here, so a restart with a null intent takes the same path.
        return Service.START_STICKY;
    }

    /**
     * Replaces any previous location client with a fresh one set for address, POI, GPS, bd09ll
     * coordinates and 3000 ms updates, registers the listener, starts it, then rebuilds the compat
     * media session.
     */
    public void getLatlon() {
        //同意定位SDK隐私政策
        LocationClient.setAgreePrivacy(true);
        try {
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            // If construction throws, the trace is printed and mLocationClient keeps its old,
            // already stopped value, or null on the first call, which the following lines then
            // use.
            mLocationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位参数
        LocationClientOption option = new LocationClientOption();
        //需要地址信息
        option.setIsNeedAddress(true);
        //需要POI结果
        option.setIsNeedLocationPoiList(true);
        //使用gps
        option.setOpenGps(true);
        //定位间隔3000ms
        option.setScanSpan(3000);
        //bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");
        //高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);
        //注册监听函数
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    // 已手动选择位置时，用其覆盖定位结果
                    if (MyApplication.getInstance().getMoNiModel() != null) {
                        bdLocation.setLatitude(MyApplication.getInstance().getMoNiModel().getLatLng().latitude);
                        bdLocation.setLongitude(MyApplication.getInstance().getMoNiModel().getLatLng().longitude);
                        bdLocation.setAddrStr(MyApplication.getInstance().getMoNiModel().getAddress());
                    }
                    EventBus.getDefault().post(new EventCenter<>(EventUtil.GPS, bdLocation));
                    //逆地理编码
                    GeocodingExample.performReverseGeocoding(bdLocation);
                    // With a fix arriving every 3000 ms, this toast repeats for each fix whose
                    // address string is empty.
                    if (StringUtils.isEmpty(bdLocation.getAddrStr())) {
                        ToastUtils.show("定位失败，请检查GPS开关是否打开！");
                    }
                } else {
                    XLog.e("获取定位失败");
                }
            }
        });
        //启动定位
        mLocationClient.start();
        // Runs on every getLatlon call, so each start request also rebuilds the compat session.
        createMediaSession();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started use is supported; binding reaches this and throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        isrun = false;
        //移除前台通知
        stopForeground(true);
        if (bgmediaPlayer != null) {
            bgmediaPlayer.release();
        }
        //停止定位客户端
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.disableAssistantLocation();
        }
        stopSelf();
        releaseMediaSession();
        super.onDestroy();
    }

    /**
     * On Android O and later the notification needs a channel. One with the package name as its id
     * is created at most once per instance and the builder is bound to it; older versions use the
     * channel-less builder.
     */
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) this
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }
            final String CHANNEL_ID = getPackageName();
            final String CHANNEL_NAME = "BackgroundLocation";
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
                notificationChannel.setShowBadge(true);//是否显示角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setColor(getResources().getColor(R.color.ps_color_white))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        // build() exists from Jelly Bean on; earlier versions fall back to the older
        // getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        return notification;
    }

    /**
     * 创建自定义MediaSession以初始化MediaButtonReceiver的service/receiver
     */
    private void createMediaSession() {
        Log.v(EventBus.TAG, "createMediaSession() mSession= " + mSession);
        // The platform session is created only when absent, while the compat session below is
        // released and rebuilt on every call, so only one of each stays live.
        if (mSession == null) {
            mSession = new MediaSession(this, "MainActivity1");
            mSession.setCallback(mSessionCallback);
            mSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS);
            mSession.setActive(true);
        }
        ComponentName mMediaButtonReceiverComponent;
        mMediaButtonReceiverComponent = new ComponentName(
                getPackageName(), MediaButtonReceiver.class.getName());
        if (mMediaSession != null) {
            mMediaSession.release();
        }
        // Built with the MediaButtonReceiver component as its media-button receiver, and with the
        // flags below so it handles both buttons and transport controls.
        mMediaSession = new MediaSessionCompat(
                this, "mbr", mMediaButtonReceiverComponent, null);
        mMediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                        | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mMediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaIntent) {
                // Returns false only when the session or intent is null; every other intent is
                // claimed with true.
                if (mMediaSession != null && mediaIntent != null) {
                    if (Intent.ACTION_MEDIA_BUTTON.equals(mediaIntent.getAction())) {

                        KeyEvent event = mediaIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        if (event != null) {
                            Log.v(EventBus.TAG, "SessionCallback getAction= " + event.getAction());
                            Log.v(EventBus.TAG, "SessionCallback getKeyCode= " + event.getKeyCode());
                        }
                        // Acting only on ACTION_DOWN means one press fires once, not again on its
                        // ACTION_UP. For example, KEYCODE_MEDIA_NEXT posts KAIQISHIBIE, while
                        // KEYCODE_MEDIA_PLAY_PAUSE falls to the else branch and starts
                        // BluetoothUtil in FULL_MODE.
                        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // 上一曲/下一曲键发送开启识别事件，其余按键开始蓝牙收音
                            if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT ||
                                    event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                                EventBus.getDefault().post(new EventCenter<>(EventUtil.KAIQISHIBIE));
                            } else {
                                BluetoothUtil.start(mContext, BluetoothUtil.FULL_MODE);
                            }
                        }
                        XLog.e("--------333333333");
                        return true;
                    } else {
                        // Any non-button intent just reactivates the session if needed and is
                        // still reported handled.
                        if (!mMediaSession.isActive()) {
                            mMediaSession.setActive(true);
                        }
                        return true;
                    }
                } else {
                    Log.v(EventBus.TAG, "SessionCallback mSession= " + mMediaSession + "mediaIntent= " + mediaIntent);
                    return false;
                }
            }
        });
        // Activated here too, since an inactive session gets no button events until something else
        // activates it.
        if (!mMediaSession.isActive()) {
            mMediaSession.setActive(true);
        }
    }

    private void releaseMediaSession() {
        Log.v(EventBus.TAG, "releaseMediaSession() mSession=" + mSession);
        // Clears the callback before deactivating so no late event reaches it, and nulls both
        // fields so createMediaSession will build new ones.
        if (mMediaSession != null) {
            mMediaSession.setCallback(null);
            mMediaSession.setActive(false);
            mMediaSession.release();
            mMediaSession = null;
        }
        if (mSession != null) {
            mSession.setActive(false);
            mSession.release();
            mSession = null;
        }
    }
}
