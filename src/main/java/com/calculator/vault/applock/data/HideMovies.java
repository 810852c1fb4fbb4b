/*
 * Persists a hidden video in its own table: the shared HiddenItem columns plus duration, album and
 * artist, with videoId as the row key.
 */
package com.calculator.vault.applock.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * A hidden video, stored like a photo with its duration, album and artist; videoId is the generated key.
 */
public class HideMovies extends HiddenItem {
    /**
     * Separate from the inherited "id" column, which holds the media id passed in; only this one
     * is generated on insert.
     */
    @DatabaseField(generatedId = true)
    public int videoId;
    @DatabaseField
    private long duration;
    @DatabaseField
    private String album;
    @DatabaseField
    private String artist;

    public HideMovies() {
    }

    public HideMovies(long id, int beyondGroupId, String title, String displayName, String mimeType, String oldPathUrl, String newPathUrl, long size, long date, String parentDir, long duration, String album, String artist) {
        // The first ten arguments go to HiddenItem unchanged.
        super(id, beyondGroupId, title, displayName, mimeType, oldPathUrl, newPathUrl, size, date, parentDir);
        this.duration = duration;
        this.album = album;
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }
}
