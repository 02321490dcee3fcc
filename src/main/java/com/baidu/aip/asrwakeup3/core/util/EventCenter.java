/*
 * Generic EventBus payload pairing an int event code with optional data of type T. Both are set
 * once in a constructor and only read afterward; the one-argument constructor leaves data null.
 */
package com.baidu.aip.asrwakeup3.core.util;

/**
 * EventBus 事件：事件码（见 EventUtil）和可选的数据
 */
public class EventCenter<T> {

    /**
     * 事件码
     */
    private int eventCode = -1;

    /**
     * 数据
     */
    private T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return this.eventCode;
    }

    public T getData() {
        return this.data;
    }
}
