/*
 * Plays one looping raw sound at a time through a static MediaPlayer guarded by the class lock of
 * both methods.
 */
package com.garderio.wao.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放提示音乐（raw 资源），一次只放一个，放到 stop 为止
 */
public class MusicPlayer {

    private static MediaPlayer player;

    public static synchronized void start(Context context, int rawResId) {
        stop();
        player = MediaPlayer.create(context, rawResId);
        // MediaPlayer.create returns null when the resource can't be prepared; then nothing plays
        // and stop stays a no-op.
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
