/*
 * Holds one parsed creative: its numeric id, the link whose content is fetched, and the media file
 * URLs inside that content. CreativeListParser fills it and CreativeDownloader reads it.
 */
package com.dallero.sdk.creative;

import java.util.Vector;

/**
 * This class encapsulates the data of the creative element
 */
public class CreativeItem {
    private int creativeId;
    private String link;
    /**
     * Stored as passed and not copied, so later changes to the caller's Vector show here; null
     * until setMediaFiles is called.
     */
    private Vector<String> mediaFiles;


    public int getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(int creativeId) {
        this.creativeId = creativeId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setMediaFiles(Vector<String> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public Vector<String> getMediaFiles() {
        return mediaFiles;
    }

    @Override
    public String toString() {
        return "CreativeItem{" +
                "creativeId=" + creativeId +
                ", creativeLink='" + link + '\'' +
                ", mediaFiles=" + mediaFiles +
                '}';
    }
}
