/*
 * Holds one article's id, title, cover image, image list, post URL, type, tag and tag colour from
 * JSON. It also has a date string with no JSON annotation, set through setDate, and it can be
 * built from a FavoriteArticle.
 */
package com.quadarix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Single article
 */
public class PostItem implements Serializable{

    /**
     * Fixed so that serialized instances stay compatible when fields change.
     */
    private static final long serialVersionUID = -1259204804213102701L;
    private String date;
    @SerializedName("article_sid")
    private String articleId;
    @SerializedName("title")
    private String title;
    @SerializedName("img_url")
    private String img;
    @SerializedName("img_urls")
    private List<String> imgUrls;
    @SerializedName("post_url")
    private String postUrl;
    @SerializedName("type")
    private String type;
    @SerializedName("tag")
    private String tag;
    @SerializedName("tag_color")
    private String tagColor;

    public   PostItem(){

    }

    /**
     * Copies only the id, title, tag, tag colour and image; the favourite's dateTime is not
     * carried into date, and imgUrls, postUrl and type stay null.
     */
    public PostItem(FavoriteArticle favoriteArticle){
        this.articleId=favoriteArticle.getArticleSid();
        this.title=favoriteArticle.getTitle();
        this.tag=favoriteArticle.getTag();
        this.tagColor=favoriteArticle.getTag_color();
        this.img=favoriteArticle.getImg_url();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getTagColor() {
        return tagColor;
    }
}
