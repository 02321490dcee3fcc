/*
 * Runs one hearing-assist query the way an app would. The manager is loaded with a hearing-assist
 * attribute, and an EqOpImpl built over that manager asks for the info of the device at a fixed
 * address. The callback then prints either the parsed version, channel count and frequencies, or
 * the error code and message. Results come through the main looper, so the looper is idled before
 * run() ends.
 */
package com.jieli.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.device.hearing.HearingAssistInfo;
import com.jieli.bluetooth.constant.Command;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.impl.rcsp.EqOpImpl;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The RCSP library's short example (README): a manager, an EqOpImpl over it, one command sent and
 * the device's answer printed. Run with: mvn -B -q test -Dtest=RcspExample
 */
@RunWith(RobolectricTestRunner.class)
public class RcspExample {

    @Test
    public void run() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        JL_BluetoothManager manager = new JL_BluetoothManager();
        // 设备的助听数据：头 0x50，长度 6，版本 1，2 个通道，频点 500 和 2000
        manager.putAttribute(Command.FUNCTION_PUBLIC, new AttrBean(AttrBean.ATTR_TYPE_HEARING_ASSIST,
                new byte[]{0x50, 0, 6, 1, 2, 0x01, (byte) 0xF4, 0x07, (byte) 0xD0}));
        EqOpImpl eqOp = new EqOpImpl(manager);
        eqOp.getHearingAssistInfo(device, new OnRcspActionCallback<HearingAssistInfo>() {
            @Override
            public void onSuccess(BluetoothDevice device, HearingAssistInfo info) {
                // With the attribute above this prints version 1, 2 channels, frequencies [500,
                // 2000], the same values that RcspOperationsTest checks.
                System.out.println("Hearing assist of " + device.getAddress() + ": version " + info.getVersion() + ", "
                        + info.getChannels() + " channels, frequencies " + Arrays.toString(info.getFrequencies()));
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                System.out.println("Error " + error.getCode() + ": " + error.getMessage());
            }
        });
        // Runs the tasks queued on the main looper, which is where the reply and its callback are
        // delivered, so the printout happens inside run().
        shadowOf(Looper.getMainLooper()).idle();
    }
}
