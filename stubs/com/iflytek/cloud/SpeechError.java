/* Stand-in for the iFlytek MSC error passed to onCompleted (null when the text was spoken). */
package com.iflytek.cloud;

/**
 * Has no error code or description here, unlike MSC's SpeechError.
 */
public class SpeechError extends Exception {
}
