/*
 * Groups what is known about one video: its Metadata, lists of MediaFiles and Episode, and an
 * array of TrailerFiles. Only metadata and trailerFiles have setters, so mediaFiles and episodes
 * can be filled only by reflection-based deserialization and stay null otherwise.
 */
package com.quadarix.model.video;

import java.util.ArrayList;

public class VideoDetail {

    private Metadata metadata;
    private ArrayList<MediaFiles> mediaFiles;
    private ArrayList<Episode> episodes;
    private TrailerFiles[] trailerFiles;

    public TrailerFiles[] getTrailerFiles() {
        return trailerFiles;
    }

    public void setTrailerFiles(TrailerFiles[] trailerFiles) {
        this.trailerFiles = trailerFiles;
    }

    /**
     * Returns the live list, so a caller that adds to it or removes from it changes this object.
     */
    public ArrayList<MediaFiles> getMediaFiles() {
        return mediaFiles;
    }

    public ArrayList<Episode> getEpisodes() {
        return episodes;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
}
