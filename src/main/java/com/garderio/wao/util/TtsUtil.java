/*
 * Speaks text through the iFlytek cloud synthesizer, using one lazily created shared instance that
 * is also the synthesis listener. Each play call stops MusicPlayer and makes sure the synthesizer
 * exists. It then applies the speed, pitch, volume and stream settings read from the
 * "com.iflytek.setting" preferences and starts speaking, with this object receiving the callbacks.
 * isPlaying is set by play, toggled by pause and resume, and cleared in onCompleted, where the
 * optional completion listener is also notified. The completion listener is shared state that
 * play(text) clears, so for a plain play, setOnSpeakCompletedListener must be called after play to
 * hear about that utterance.
 */
package com.garderio.wao.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;

import com.garderio.wao.MyApplication;
import com.garderio.wao.http.log.XLog;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

import org.greenrobot.eventbus.EventBus;

public class TtsUtil implements SynthesizerListener {

    public static final String PREFER_NAME = "com.iflytek.setting";
    /**
     * Public and mutable; a new value is used by the next play call and by getResourcePath.
     */
    public static String voicerXtts = "x4_qianxue"; //在线合成发音人(云端发音人)
    private SpeechSynthesizer mTts = null;
    /**
     * Set true when a play call starts speaking, and set false by onCompleted and pause.
     */
    private boolean isPlaying = false;
    private SharedPreferences mSharedPreferences;
    private AudioManager mAudioManager;

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Synchronized on the class, so concurrent first calls build only one instance; the
     * constructor creates the synthesizer right away.
     */
    public static synchronized TtsUtil getInstance() {
        if (tts == null) {
            tts = new TtsUtil();
        }
        return tts;
    }

    private static TtsUtil tts = null;

    private TtsUtil() {
        initmTts();
    }

    private OnSpeakCompletedListener onSpeakCompletedListener;

    public void play(String text) {
        //停止所有音频播放
        MusicPlayer.stop();
        XLog.e("str----" + text);
        if(mTts == null) {
            // Creation is retried here if it did not succeed in the constructor; if mTts is still
            // null, nothing is spoken and isPlaying is left unchanged.
            initmTts();
        }
        if (mTts==null) {
            XLog.e("str----mTts==" + mTts);
            return;
        }
        // 清除回调接口
        onSpeakCompletedListener = null;
        //播放
        isPlaying = true;
        // 设置云端
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置合成发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, voicerXtts);
        // 设置合成语速
        mTts.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", "50"));
        // 设置合成音调
        mTts.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
        // 设置合成音量
        mTts.setParameter(SpeechConstant.VOLUME, mSharedPreferences.getString("volume_preference", "100"));
        // 设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放，默认为true
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, MyApplication.
                getInstance().getExternalFilesDir("msc").
                getAbsolutePath() + "/tts.pcm");
        Log.d(EventBus.TAG, "准备点击： " + System.currentTimeMillis());
        //命令：合成并播放
        mTts.startSpeaking(text, this);

    }

    /**
     * The InitListener only logs its result code, and neither play method waits for it or checks
     * it.
     */
    private void initmTts() {
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(MyApplication.getInstance(), new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d(EventBus.TAG, "InitListener init() code = " + code);
                if (code != ErrorCode.SUCCESS) {
                    Log.d(EventBus.TAG, "初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                }
            }
        });
        mSharedPreferences = MyApplication.getInstance().getSharedPreferences(PREFER_NAME, Activity.MODE_PRIVATE);
    }

    public void play(String text, OnSpeakCompletedListener onSpeakCompletedListener) {
        //停止所有音频播放
        MusicPlayer.stop();
        // The listener is stored before the null check, so it stays set even when the synthesizer
        // cannot be created and nothing plays.
        this.onSpeakCompletedListener = onSpeakCompletedListener;
        XLog.e("str----" + text);
        if (mTts==null) {
            initmTts();
        }
        if (mTts==null) {
            XLog.e("str----mTts==" + mTts);
            return;
        }
        MusicPlayer.stop();
        //播放
        isPlaying = true;
        // Passes null for PARAMS before the individual settings below are applied; the
        // one-argument play skips this step.
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 设置云端
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置合成发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, voicerXtts);
        // 设置合成语速
        mTts.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", "50"));
        // 设置合成音调
        mTts.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
        // 设置合成音量
        mTts.setParameter(SpeechConstant.VOLUME, mSharedPreferences.getString("volume_preference", "100"));
        // 设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放，默认为true
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, MyApplication.
                getInstance().getExternalFilesDir("msc").
                getAbsolutePath() + "/tts.pcm");
        Log.d(EventBus.TAG, "准备点击： " + System.currentTimeMillis());
        //命令：合成并播放
        mTts.startSpeaking(text, this);
    }

    public void setOnSpeakCompletedListener(OnSpeakCompletedListener onSpeakCompletedListener) {
        this.onSpeakCompletedListener = onSpeakCompletedListener;
    }

    public interface OnSpeakCompletedListener {
        void onSpeakCompleted();
    }

    /**
     * 发音人资源路径
     */
    private String getResourcePath() {
        // For voicerXtts "x4_qianxue", this yields the asset paths for xtts/common.jet and
        // xtts/x4_qianxue.jet, joined by a semicolon.
        StringBuffer tempBuffer = new StringBuffer();
        //合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(MyApplication.getInstance(), ResourceUtil.RESOURCE_TYPE.assets, "xtts" + "/common.jet"));
        tempBuffer.append(";");
        tempBuffer.append(ResourceUtil.generateResourcePath(MyApplication.getInstance(), ResourceUtil.RESOURCE_TYPE.assets, "xtts" + "/" + voicerXtts + ".jet"));
        return tempBuffer.toString();
    }


    @Override
    public void onSpeakBegin() {
        XLog.e("开始播放");
    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {

    }

    @Override
    public void onCompleted(SpeechError speechError) {
        // The listener runs before isPlaying is cleared, so it still sees isPlaying() as true. It
        // is called whether or not speechError reports a failure, and it is not reset afterwards.
        if (onSpeakCompletedListener != null) {
            onSpeakCompletedListener.onSpeakCompleted();
        }
        isPlaying = false;
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

    }

    public void pause() {
        // isPlaying also serves as the paused state: pause sets it false and resume sets it true,
        // and each acts only from the opposite state.
        if (mTts != null && isPlaying == true) {
            isPlaying = false;
            mTts.pauseSpeaking();
        }
    }

    public void resume() {
        if (mTts != null && isPlaying == false) {
            isPlaying = true;
            mTts.resumeSpeaking();
        }
    }

    /**
     * 开启蓝牙音频
     */
    private void btStart() {
        // The AudioManager is fetched again on each call and kept in mAudioManager;
        // setBluetoothScoOn routes audio to the SCO link that startBluetoothSco opens.
        mAudioManager = (AudioManager) Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mAudioManager.setBluetoothScoOn(true);
            mAudioManager.startBluetoothSco();
            //启动SCO连接
        }
    }

    /**
     * 关闭蓝牙音频
     */
    private void btStop() {
        // Reverses btStart on a freshly fetched AudioManager; a null service skips both calls.
        mAudioManager = (AudioManager) Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (null != mAudioManager) {
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.stopBluetoothSco();
        }
    }

}
