/*
 * Describes one trailer clip with the same playback fields as MediaFiles plus an imgUrl and a
 * title, and it exposes source and url through VideoFile. It has only getters, so its values come
 * in by deserialization, and VideoDetail holds these objects as an array.
 */
package com.quadarix.model.video;

import java.io.Serializable;
import java.util.Arrays;

public class TrailerFiles implements VideoFile, Serializable {
    /**
     * Pins the serialized form of this class, so changing it makes previously serialized trailers
     * fail to load.
     */
    private static final long serialVersionUID = -16677330472585275L;

    private String imgUrl;

    private String title;

    private String tailTime;

    private String source;

    private String[] bittype;

    private String videoId;

    private String url;

    private String headTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTailTime() {
        return tailTime;
    }

    public String getSource() {
        return source;
    }

    /**
     * Hands back the internal array rather than a copy, so writes by the caller change this
     * object.
     */
    public String[] getBittype() {
        return bittype;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getUrl() {
        return url;
    }

    public String getHeadTime() {
        return headTime;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the bittype elements, and a null array prints as null.
        return "ClassPojo [imgUrl = " + imgUrl + ", title = " + title + ", tailTime = " + tailTime + ", source = " + source + ", bittype = " + Arrays.toString(bittype) + ", videoId = " + videoId + ", url = " + url + ", headTime = " + headTime + "]";
    }
}
