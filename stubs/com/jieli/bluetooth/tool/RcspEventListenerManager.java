// Stand-in for the RCSP device SDK: keeps the OnRcspEventListeners and hands each event to all of
// them (on the main thread, where the manager delivers the device's data).
package com.jieli.bluetooth.tool;

import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class RcspEventListenerManager {
    private final List<OnRcspEventListener> mListeners = new ArrayList<>();

    public void registerRcspEventListener(OnRcspEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unregisterRcspEventListener(OnRcspEventListener listener) {
        mListeners.remove(listener);
    }

    public void release() {
        mListeners.clear();
    }

    public void dispatch(Consumer<OnRcspEventListener> event) {
        for (OnRcspEventListener listener : new ArrayList<>(mListeners)) {
            event.accept(listener);
        }
    }
}
