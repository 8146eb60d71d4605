package com.quadarix.baseView.common;

/** 语音指令的一个例子：类别和说法。 */
public class KeywordItem {
    public String type;
    public String keyword;
}
