/*
 * Carries a list of image URLs and the index of the image to show first; it can be read from JSON
 * or built directly.
 */
package com.quadarix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PhotoListInfo implements Serializable{
    private static final long serialVersionUID = 350523394017133807L;
    @SerializedName("images")
    public List<String> imageUrls;
    @SerializedName("index")
    public int currentIndex;

    /**
     * Stores both values as given; the index is not checked against the list size.
     */
    public PhotoListInfo(List<String> imageUrls, int currentIndex) {
        this.imageUrls = imageUrls;
        this.currentIndex = currentIndex;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
