/*
 * Adds pixel size and an orientation value to MediaItem through plain accessors.
 */
package com.taldevo.common.services.storage.model;

public class ImageItem extends MediaItem {
    private int height;
    private int width;
    /**
     * Kept as a raw int and not typed as the Orientation enum.
     */
    private int orientation;

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
