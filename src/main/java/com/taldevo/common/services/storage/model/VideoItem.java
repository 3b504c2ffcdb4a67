/*
 * Adds duration and pixel size to MediaItem; it keeps its own duration field, so it shares no
 * duration accessor with AudioItem.
 */
package com.taldevo.common.services.storage.model;

public class VideoItem extends MediaItem {

    private int duration;
    private int height;
    private int width;

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
