/* Stand-in for the iFlytek MSC callback that reports a synthesizer's set-up (ErrorCode). */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
