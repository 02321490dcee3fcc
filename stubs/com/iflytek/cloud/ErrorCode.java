/* Stand-in for the iFlytek MSC error codes the app checks. */
package com.iflytek.cloud;

public final class ErrorCode {

    public static final int SUCCESS = 0;

    private ErrorCode() {
    }
}
