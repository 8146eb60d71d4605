/*
 * Describes one discovery tag with its id, Chinese and English titles and image URL, each mapped
 * from a JSON key by a Gson annotation.
 */
package com.quadarix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiscoveryItem implements Serializable{

    /**
     * Fixed so that serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -6557835958858174597L;
    @SerializedName("tag_id")
    public String id;
    @SerializedName("tag_cn")
    public String titleChinese;
    @SerializedName("tag_en")
    public String titleEnglish;
    @SerializedName("img_url")
    public String imageUrl;


    public String getId() {
        return id;
    }

    public String getTitleChinese() {
        return titleChinese;
    }

    public String getTitleEnglish() {
        return titleEnglish;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
