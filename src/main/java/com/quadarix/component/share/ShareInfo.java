/*
 * Holds the text, link and image strings for sharing, fixed at construction; no code here assigns
 * title, so getTitle returns null.
 */
package com.quadarix.component.share;

/**
 * 分享信息
 */

public class ShareInfo {

    //分享标题
    private String title;

    //分享的文字内容
    private String contentStr;

    //分享的链接
    private String url;

    //分享icon
    private String image;

    public ShareInfo(String contentStr, String url, String image) {
        this.contentStr = contentStr;
        this.url = url;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getContentStr() {
        return contentStr;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
