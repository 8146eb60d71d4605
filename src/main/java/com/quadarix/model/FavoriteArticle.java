/*
 * Represents a saved article with its id, title, image, tag, tag colour and time, plus a checked
 * flag. Every field except the id can be changed after construction through a setter.
 */
package com.quadarix.model;

public class FavoriteArticle {
    private String article_sid;
    private String title;
    private String img_url;
    private String tag;
    private String tag_color;
    private String dateTime;

    /**
     * Neither constructor sets it, so it starts false and changes only through setChecked.
     */
    private boolean checked;

    public FavoriteArticle(){

    }
    /**
     * All six values are stored as given, with no null checks; article_sid has no setter, so this
     * is the only place it is assigned.
     */
    public FavoriteArticle(String article_sid, String title, String img_url, String tag,String tag_color,String dateTime) {
        this.tag_color=tag_color;
        this.dateTime=dateTime;
        this.article_sid = article_sid;
        this.title = title;
        this.img_url = img_url;
        this.tag = tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getArticleSid() {
        return article_sid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_color() {
        return tag_color;
    }
}
