package com.calculator.vault.applock.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A hidden video, stored like HidePhotos with its duration, album and artist.
 */
public class HideMovies implements Serializable {
    @DatabaseField(generatedId = true)
    public int videoId;
    @DatabaseField(columnName = "id")
    private long id;
    @DatabaseField
    private int beyondGroupId;
    @DatabaseField
    private String title;
    @DatabaseField
    private String displayName;
    @DatabaseField
    private String mimeType;
    @DatabaseField
    private String oldPathUrl;
    @DatabaseField
    private String newPathUrl;
    @DatabaseField
    private long size;
    @DatabaseField
    private long date;
    @DatabaseField(columnName = "parentDir")
    private String parentDir;
    @DatabaseField
    private long duration;
    @DatabaseField
    private String album;
    @DatabaseField
    private String artist;

    public HideMovies() {
    }

    public HideMovies(long id, int beyondGroupId, String title, String displayName, String mimeType, String oldPathUrl, String newPathUrl, long size, long date, String parentDir, long duration, String album, String artist) {
        this.id = id;
        this.beyondGroupId = beyondGroupId;
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.size = size;
        this.date = date;
        this.parentDir = parentDir;
        this.duration = duration;
        this.album = album;
        this.artist = artist;
    }

    public long getId() {
        return id;
    }

    public int getBeyondGroupId() {
        return beyondGroupId;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getOldPathUrl() {
        return oldPathUrl;
    }

    public String getNewPathUrl() {
        return newPathUrl;
    }

    public long getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }

    public String getParentDir() {
        return parentDir;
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

    public void setId(long id) {
        this.id = id;
    }
}
