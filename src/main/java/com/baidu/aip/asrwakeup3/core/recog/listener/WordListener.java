/*
 * Callback that receives the best_result text of a final recognition result.
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

/**
 * 收到识别的最终结果
 */
public interface WordListener {

    void onWord(String word);
}
