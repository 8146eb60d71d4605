package com.quadarix.model;

/** 一个直播频道：台号和名称。 */
public class Channel {
    public String stationCode;
    public String name;
}
