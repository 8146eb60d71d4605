/*
 * Carries one playable media entry and exposes its source and url through VideoFile, so it can be
 * handled alongside TrailerFiles. Its fields have neither setters nor key annotations, so a
 * name-based JSON mapper reads them from keys spelled exactly like the field names.
 */
package com.quadarix.model.video;

import java.io.Serializable;
import java.util.Arrays;

public class MediaFiles implements VideoFile, Serializable {
    private static final long serialVersionUID = -7036674702045434401L;
    private String tailTime;

    private String source;

    private String[] bittype;

    private String videoId;

    private String url;

    private String headTime;

    public String getTailTime() {
        return tailTime;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes a caller makes to it show up
     * in this object.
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
        // Arrays.toString prints the bittype elements instead of the array's identity hash, and a
        // null array prints as null.
        return "ClassPojo [tailTime = " + tailTime + ", source = " + source + ", bittype = " + Arrays.toString(bittype) + ", videoId = " + videoId + ", url = " + url + ", headTime = " + headTime + "]";
    }
}
