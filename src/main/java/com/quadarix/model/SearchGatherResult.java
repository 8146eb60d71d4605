/*
 * Combines video and article search results in one response; each count arrives as its own JSON
 * field, and nothing here ties it to the size of the matching list.
 */
package com.quadarix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchGatherResult {
    @SerializedName("articleCount")
    int articleCount;
    @SerializedName("videoCount")
    int videoCount;
    @SerializedName("videos")
    List<VideoItem> videoItemList;
    @SerializedName("articles")
    List<PostItem> articleItemList;

    public int getVideoCount() {
        return videoCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public List<VideoItem> getVideoItemList() {
        return videoItemList;
    }

    public List<PostItem> getArticleItemList() {
        return articleItemList;
    }
}
