/*
 * Holds one episode entry read from JSON, and each SerializedName ties a field to its JSON key, so
 * the field icon is filled from the key icon1. With no setters, the values arrive only through
 * Gson or Java deserialization and are read back through the getters.
 */
package com.quadarix.model.video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Episode implements Serializable {

    /**
     * Kept fixed so that serialized Episode instances stay readable across rebuilds, and changing
     * it makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 6686362586135635908L;
    @SerializedName("sid")
    private String sid;
    @SerializedName("contentType")
    private String contentType;
    @SerializedName("videoType")
    private String videoType;
    @SerializedName("icon1")
    private String icon;
    @SerializedName("status")
    private String status;
    @SerializedName("episode")
    private String episode;
    @SerializedName("title")
    private String title;

    public String getSid() {
        return sid;
    }

    public String getContentType() {
        return contentType;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getIcon() {
        return icon;
    }

    public String getStatus() {
        return status;
    }

    public String getEpisode() {
        return episode;
    }

    public String getTitle() {
        return title;
    }
}
