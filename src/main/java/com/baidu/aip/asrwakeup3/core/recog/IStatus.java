package com.baidu.aip.asrwakeup3.core.recog;

/**
 * 识别、唤醒的监听发给界面 Handler 的消息
 */
public interface IStatus {

    /**
     * 文字提示，obj 为文字，如 "唤醒成功，唤醒词：停止"
     */
    int STATUS_MESSAGE = 0;
}
