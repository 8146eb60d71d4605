/*
 * Holds one set of article search results and the total match count, which nothing here ties to
 * the size of the list.
 */
package com.quadarix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchArticle {


    @SerializedName("totalCount")
    private int count;

    @SerializedName("articles")
    private List<PostItem> postItemList;

    public List<PostItem> getPostItemList() {
        return postItemList;
    }

    public int getCount() {
        return count;
    }
}
