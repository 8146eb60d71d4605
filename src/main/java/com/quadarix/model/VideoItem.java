/*
 * Describes one video result with its title, score, id, poster, content type and link data, all
 * kept as strings mapped from JSON keys.
 */
package com.quadarix.model;

import com.google.gson.annotations.SerializedName;

public class VideoItem {
    @SerializedName("title")
    String title;
    /**
     * Kept as text, so callers must parse it before any numeric comparison.
     */
    @SerializedName("score")
    String score;
    @SerializedName("video_sid")
    String sid;
    @SerializedName("poster")
    String poster;
    @SerializedName("contentType")
    String contentType;
    @SerializedName("link_data")
    String link_data;

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

    public String getPoster() {
        return poster;
    }

    public String getContentType() {
        return contentType;
    }

    public String getLink_data() {
        return link_data;
    }
}
