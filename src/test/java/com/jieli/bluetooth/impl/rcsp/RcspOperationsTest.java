/*
 * Tests EqOpImpl and FMControlImpl against a JL_BluetoothManager under Robolectric. Replies,
 * resends and timeouts happen only as a test idles the main looper or moves its clock forward. Two
 * lists record the outcome: replies holds every command the device answers, through a listener
 * added to the manager, and heard holds what each caller's callback receives, a result on success
 * or an error code on failure. Manager settings such as busy replies, reply delay and stored
 * attributes set the device's behaviour before a command is sent.
 */
package com.jieli.bluetooth.impl.rcsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.device.hearing.HearingAssistInfo;
import com.jieli.bluetooth.constant.Command;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RcspOperationsTest {
    private final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final JL_BluetoothManager manager = new JL_BluetoothManager();
    /** 设备回复过的命令 */
    private final List<CommandBase> replies = new ArrayList<>();
    /** 调用者听到的结果 */
    private final List<Object> heard = new ArrayList<>();
    /**
     * JUnit makes a new test instance for each test, so every test starts with a fresh manager,
     * empty lists and a new eqOp from setUp.
     */
    private EqOpImpl eqOp;

    @Before
    public void setUp() {
        eqOp = new EqOpImpl(manager);
        // Sees every reply, including busy replies that are resent and never reach the caller, so
        // replies can grow while heard stays empty.
        manager.addEventListener(new BluetoothCallbackImpl() {
            @Override
            public void onDeviceResponse(BluetoothDevice device, CommandBase response) {
                replies.add(response);
            }
        });
    }

    /**
     * Puts both outcomes into the one heard list in arrival order: the result itself on success
     * (true for a plain command), or only the error's code on failure.
     */
    private <T> OnRcspActionCallback<T> callback() {
        return new OnRcspActionCallback<T>() {
            @Override
            public void onSuccess(BluetoothDevice d, T result) {
                heard.add(result);
            }

            @Override
            public void onError(BluetoothDevice d, BaseError error) {
                heard.add(error.getCode());
            }
        };
    }

    @Test
    public void switchedModeReachesCallbackAndListenersAndIsReadBack() {
        List<Integer> modes = new ArrayList<>();
        BTRcspEventCallbackManager callbackManager = new BTRcspEventCallbackManager();
        callbackManager.addBTRcspEventCallback(new BTRcspEventCallback() {
            @Override
            public void onDeviceModeChange(BluetoothDevice device, int sysMode) {
                modes.add(sysMode);
            }
        });
        eqOp.registerOnRcspEventListener(callbackManager);
        // Mode 3 reaches both the action callback, as true, and the registered event listener, as
        // onDeviceModeChange(3).
        eqOp.switchDeviceMode(device, 3, callback());
        looper.idle();
        assertEquals(Arrays.asList(true), heard);
        assertEquals(Arrays.asList(3), modes);

        // Reading the mode back notifies the listeners again with the same mode, so modes becomes
        // [3, 3] and heard becomes [true, true].
        eqOp.getCurrentDevModeInfo(device, callback());
        looper.idle();
        assertEquals(Arrays.asList(true, true), heard);
        assertEquals(Arrays.asList(3, 3), modes);
    }

    @Test
    public void busyReplyIsResentAfter500msAndCallerHearsOnce() {
        // The next three replies the device gives are busy replies.
        manager.setBusyReplies(3);
        eqOp.rebootDevice(device, callback());
        looper.idle();
        // The first busy reply arrives at once and the resend is due 500 ms later, so at 499 ms
        // only one reply exists, and at 500 ms there are two.
        looper.idleFor(Duration.ofMillis(499));
        assertEquals(1, replies.size());
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(2, replies.size());
        assertTrue(heard.isEmpty());
        looper.idleFor(Duration.ofSeconds(5));
        // 第三次忙回复交给调用者，不再重发
        assertEquals(3, replies.size());
        assertEquals(Arrays.asList(JL_BluetoothManager.STATUS_BUSY), heard);

        heard.clear();
        // With two busy replies the third attempt succeeds, so three more replies come (6 in all)
        // and the caller hears a single true.
        manager.setBusyReplies(2);
        eqOp.rebootDevice(device, callback());
        looper.idleFor(Duration.ofSeconds(5));
        assertEquals(6, replies.size());
        assertEquals(Arrays.asList(true), heard);
    }

    @Test
    public void unansweredCommandTimesOutIntoOnError() {
        // A 5 s reply delay is longer than the 2 s the caller waits, so ERR_COMMAND_TIMEOUT
        // arrives at exactly 2000 ms and not at 1999 ms.
        manager.setReplyDelay(5000);
        eqOp.musicPlayOrPause(device, callback());
        looper.idleFor(Duration.ofMillis(1999));
        assertTrue(heard.isEmpty());
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList(JL_BluetoothManager.ERR_COMMAND_TIMEOUT), heard);
        // Even after the 5 s delay has passed, no reply reaches the listener and the caller hears
        // nothing more.
        looper.idleFor(Duration.ofSeconds(5));
        assertEquals(1, heard.size());
        assertTrue(replies.isEmpty());
    }

    /**
     * Stores the values as the device's hearing-assist attribute, asks for it and returns the
     * single thing heard. Each int is cut to its low byte, so 0xF4 becomes (byte) -12. A rejected
     * reply still counts as one entry, heard as null.
     */
    private HearingAssistInfo hearingAssistInfo(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) data[i] = (byte) values[i];
        manager.putAttribute(Command.FUNCTION_PUBLIC, new AttrBean(AttrBean.ATTR_TYPE_HEARING_ASSIST, data));
        heard.clear();
        eqOp.getHearingAssistInfo(device, callback());
        looper.idle();
        assertEquals(1, heard.size());
        return (HearingAssistInfo) heard.get(0);
    }

    @Test
    public void hearingAssistInfoIsParsedFromTheDevicesReply() {
        // Header 0x50, length 6, version 1, 2 channels, then big-endian pairs: 0x01,0xF4 gives 500
        // and 0x07,0xD0 gives 2000.
        HearingAssistInfo info = hearingAssistInfo(0x50, 0, 6, 1, 2, 0x01, 0xF4, 0x07, 0xD0);
        assertEquals(1, info.getVersion());
        assertEquals(2, info.getChannels());
        assertArrayEquals(new int[]{500, 2000}, info.getFrequencies());
        // 头错误
        assertNull(hearingAssistInfo(0x51, 0, 6, 1, 2, 0x01, 0xF4, 0x07, 0xD0));
    }

    @Test
    public void nullParametersGiveError4097AndSendNothing() {
        eqOp.configEqInfo(device, null, callback());
        eqOp.setReverberationParameter(device, null, callback());
        eqOp.setDynamicLimiterParameter(device, null, callback());
        eqOp.setHearingAssistFrequency(device, null, callback());
        eqOp.setHearingAssistFrequencies(device, null, callback());
        looper.idle();
        // Each null parameter is rejected before anything is sent: one 4097 per call, in call
        // order, and no reply at all.
        assertEquals(Arrays.asList(4097, 4097, 4097, 4097, 4097), heard);
        assertTrue(replies.isEmpty());
    }

    @Test
    public void seekModeOneRewindsAndAnyOtherFastForwards() {
        eqOp.musicSeekToProgress(device, 1, (short) 5, callback());
        eqOp.musicSeekToProgress(device, 0, (short) 6, callback());
        eqOp.musicSeekToProgress(device, 2, (short) 7, callback());
        looper.idle();
        assertEquals(Command.CMD_RETREAT_QUICKLY, replies.get(0).getId());
        assertEquals(Command.CMD_FAST_FORWARD, replies.get(1).getId());
        assertEquals(Command.CMD_FAST_FORWARD, replies.get(2).getId());
        // Mode 1 maps to CMD_RETREAT_QUICKLY, while 0 and 2 both map to CMD_FAST_FORWARD. The
        // step, 7 for the third call, is sent as the first parameter.
        assertEquals((short) 7, replies.get(2).getParams()[0]);
        assertEquals(Arrays.asList(true, true, true), heard);
    }

    @Test
    public void fmScansSendTheirModesAndAuxToggles() {
        FMControlImpl fm = new FMControlImpl(manager);
        fm.fmForwardSearchChannels(device, callback());
        fm.fmBackwardSearchChannels(device, callback());
        fm.fmSearchAllChannels(device, callback());
        fm.fmStopSearch(device, callback());
        fm.auxPlayOrPause(device, callback());
        looper.idle();
        List<Object> modes = new ArrayList<>();
        for (CommandBase reply : replies.subList(0, 4)) {
            assertEquals(Command.CMD_FM_SCAN, reply.getId());
            modes.add(reply.getParams()[0]);
        }
        // Forward, backward, all and stop all go out as CMD_FM_SCAN and differ only in their mode
        // byte (1, 2, 0, 3). The replies keep the order in which the commands were sent.
        assertEquals(Arrays.asList((byte) 1, (byte) 2, (byte) 0, (byte) 3), modes);
        assertEquals(Command.CMD_AUX_PLAY_OR_PAUSE, replies.get(4).getId());
        assertEquals(Arrays.asList(true, true, true, true, true), heard);
    }
}
