/*
 * Holds a list of video results together with a total count reported separately in the same
 * response.
 */
package com.quadarix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoItemList {


    @SerializedName("totalCount")
    int totalCount;
    @SerializedName("videos")
    List<VideoItem> videoItemList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<VideoItem> getVideoItemList() {
        return videoItemList;
    }
}
