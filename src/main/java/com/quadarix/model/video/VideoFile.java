/*
 * A shared view of MediaFiles and TrailerFiles, reduced to a source and a url.
 */
package com.quadarix.model.video;

public interface VideoFile {

    public String getSource();

    public String getUrl();
}
