// Stand-in for the RCSP device SDK: an error with its code and message.
package com.jieli.bluetooth.bean.base;

public class BaseError {
    private final int code;
    private final String message;

    public BaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
