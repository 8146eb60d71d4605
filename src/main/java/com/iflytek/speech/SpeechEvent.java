/*
 * Defines one integer event code, EVENT_NETPREF, for speech-recognition callback events.
 */
package com.iflytek.speech;

/**
 * 识别过程回调事件定义类
 */

public class SpeechEvent {

    public static final int EVENT_NETPREF = 10001;
}
