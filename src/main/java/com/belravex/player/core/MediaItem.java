/*
 * One media entry: its source URL and its duration, both plain public fields.
 */
package com.belravex.player.core;

public class MediaItem {
    public String url;
    public int duration;
}
