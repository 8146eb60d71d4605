/*
 * Stand-in for the iFlytek speech SDK (not served): the error a session ends with.
 */
package com.iflytek.speech;

public class SpeechError {
    private final int code;
    private final String desc;

    public SpeechError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDesc() {
        return desc;
    }
}
