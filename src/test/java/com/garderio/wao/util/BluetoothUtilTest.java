/*
 * Checks through the shadow AudioManager that BluetoothUtil.start in FULL_MODE turns Bluetooth SCO
 * on and switches to communication mode, and that destory turns SCO off again and restores normal
 * mode.
 */
package com.garderio.wao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothUtilTest {

    @Test
    public void fullModeTurnsScoOnAndDestoryTurnsItOff() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        // Both calls receive the same application, and the assertions read the AudioManager that
        // this application's context returns.
        BluetoothUtil.start(app, BluetoothUtil.FULL_MODE);
        assertTrue(audioManager.isBluetoothScoOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());

        BluetoothUtil.destory(app);
        assertFalse(audioManager.isBluetoothScoOn());
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
    }
}
