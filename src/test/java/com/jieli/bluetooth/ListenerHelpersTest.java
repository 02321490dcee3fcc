/*
 * Checks six listener helpers in one test: the SPP, pairing, BR/EDR and BLE helpers, the TWS event
 * helper and the RCSP callback manager. For each, listeners a and b are added, an event is fired
 * from a new background thread, and the main looper is idled. Both must record a call made on the
 * main thread, in the order they were added; a is then removed, the event is fired again, and only
 * b may record. The SPP, pairing and BR/EDR listeners are dynamic proxies, while the other three
 * are anonymous classes that override the single callback fired here.
 */
package com.jieli.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.jieli.bluetooth.impl.callback.OnBrEdrListenerHelper;
import com.jieli.bluetooth.impl.callback.OnBtBleListenerHelper;
import com.jieli.bluetooth.impl.callback.OnBtDevicePairListenerHelper;
import com.jieli.bluetooth.impl.callback.OnBtSppListenerHelper;
import com.jieli.bluetooth.interfaces.bluetooth.OnBrEdrListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDevicePairListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtSppListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnTwsEventListener;
import com.jieli.bluetooth.tool.TwsEventListenerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 各监听帮助类：事件在主线程交给每个已添加的监听器，移除后不再交给它 */
@RunWith(RobolectricTestRunner.class)
public class ListenerHelpersTest {
    /**
     * Every event targets this one device. The address only serves as an identifier for the shadow
     * adapter.
     */
    private final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
    /**
     * Entries such as "a on main", in arrival order. The list is cleared before each firing.
     */
    private final List<String> calls = new ArrayList<>();

    private void record(String name) {
        // The check compares thread objects, so a callback run inline on the background thread
        // records "off main", and the expected list no longer matches.
        boolean onMain = Thread.currentThread() == Looper.getMainLooper().getThread();
        calls.add(name + (onMain ? " on main" : " off main"));
    }

    /** 实现监听接口：每个回调都记下监听器名 */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type, String name) {
        // equals, hashCode and toString are answered here by identity and name, so a lookup such
        // as removal matches exactly the proxy that was added. Every other interface method
        // records the name and returns null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return name;
                default: record(name); return null;
            }
        });
    }

    /** 从后台线程发出事件，两个监听器都在主线程收到；移除 a 后只有 b 收到 */
    private void assertDispatch(Runnable fire, Runnable removeA) throws InterruptedException {
        // Runs two rounds. The first expects a then b, and the removal at its end leaves only b
        // for the second. removeA runs again after the second round, so removing a listener that
        // is already gone must not throw.
        for (List<String> expected : Arrays.asList(Arrays.asList("a on main", "b on main"), Arrays.asList("b on main"))) {
            calls.clear();
            Thread thread = new Thread(fire);
            thread.start();
            // join makes the background call return before the looper is idled, so anything it
            // posted is already queued.
            thread.join();
            // Idling runs the callbacks that were posted to the main thread. Without it the list
            // stays empty for helpers that post rather than call inline.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected, calls);
            removeA.run();
        }
    }

    /**
     * Overrides only onBleMtuChanged, which is the event fired below, so a call to any other
     * callback would record nothing.
     */
    private OnBtBleListener bleListener(String name) {
        return new OnBtBleListener() {
            @Override
            public void onBleMtuChanged(BluetoothDevice device, int mtu, int status) {
                record(name);
            }
        };
    }

    /**
     * Overrides only onTwsStatusChange, the one event fired at the TWS helper.
     */
    private OnTwsEventListener twsListener(String name) {
        return new OnTwsEventListener() {
            @Override
            public void onTwsStatusChange(BluetoothDevice device, boolean isTwsConnected) {
                record(name);
            }
        };
    }

    /**
     * Overrides only onDeviceModeChange, the one event fired at the RCSP manager.
     */
    private BTRcspEventCallback rcspCallback(String name) {
        return new BTRcspEventCallback() {
            @Override
            public void onDeviceModeChange(BluetoothDevice device, int sysMode) {
                record(name);
            }
        };
    }

    @Test
    public void helpersCallEveryListenerOnMainThreadAndNoneAfterRemoval() throws InterruptedException {
        // Each helper gets its own pair of fresh listeners, so a removal in one block cannot
        // affect another.
        OnBtSppListenerHelper spp = new OnBtSppListenerHelper();
        OnBtSppListener sppA = listener(OnBtSppListener.class, "a");
        spp.addListener(sppA);
        spp.addListener(listener(OnBtSppListener.class, "b"));
        assertDispatch(() -> spp.onSppConnection(device, 2), () -> spp.removeListener(sppA));

        OnBtDevicePairListenerHelper pair = new OnBtDevicePairListenerHelper();
        OnBtDevicePairListener pairA = listener(OnBtDevicePairListener.class, "a");
        pair.addListener(pairA);
        pair.addListener(listener(OnBtDevicePairListener.class, "b"));
        assertDispatch(() -> pair.onBtDeviceBond(device, 12), () -> pair.removeListener(pairA));

        OnBrEdrListenerHelper brEdr = new OnBrEdrListenerHelper();
        OnBrEdrListener brEdrA = listener(OnBrEdrListener.class, "a");
        brEdr.addListener(brEdrA);
        brEdr.addListener(listener(OnBrEdrListener.class, "b"));
        assertDispatch(() -> brEdr.onA2dpStatus(device, 2), () -> brEdr.removeListener(brEdrA));

        OnBtBleListenerHelper ble = new OnBtBleListenerHelper();
        OnBtBleListener bleA = bleListener("a");
        ble.addListener(bleA);
        ble.addListener(bleListener("b"));
        assertDispatch(() -> ble.onBleMtuChanged(device, 512, 0), () -> ble.removeListener(bleA));

        // The TWS helper and the RCSP manager use their own add and remove method names, but they
        // go through the same two-round dispatch check.
        TwsEventListenerHelper tws = new TwsEventListenerHelper();
        OnTwsEventListener twsA = twsListener("a");
        tws.addOnTwsEventListener(twsA);
        tws.addOnTwsEventListener(twsListener("b"));
        assertDispatch(() -> tws.onTwsStatusChange(device, true), () -> tws.removeOnTwsEventListener(twsA));

        BTRcspEventCallbackManager rcsp = new BTRcspEventCallbackManager();
        BTRcspEventCallback rcspA = rcspCallback("a");
        rcsp.addBTRcspEventCallback(rcspA);
        rcsp.addBTRcspEventCallback(rcspCallback("b"));
        assertDispatch(() -> rcsp.onDeviceModeChange(device, 3), () -> rcsp.removeBTRcspEventCallback(rcspA));
    }
}
