/*
 * Adds audio metadata (title, album, artist, duration, track, year) to the shared MediaItem fields
 * through plain getters and setters. No value is checked or converted, so unset strings stay null
 * and unset numbers stay zero.
 */
package com.taldevo.common.services.storage.model;

public class AudioItem extends MediaItem {

    private String title;
    private String album;
    private String artist;
    /**
     * Stored exactly as given; this class enforces no unit.
     */
    private int duration;
    private int track;
    private int year;

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public int getTrack() {
        return track;
    }

    public int getYear() {
        return year;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
