/*
 * Defines a serializable row record that ORMLite maps to a database table, with columns for stored
 * paths, vault and group tags, media metadata and timestamps. Each field marked @DatabaseField
 * becomes a column, and trashId is the key the database assigns on insert. Callers build a row
 * with one of the two full constructors, or with the no-argument one plus setters, and then hand
 * it to a DAO. The class has no logic beyond plain get and set.
 */
package com.calculator.vault.applock.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Trash implements Serializable {
    @DatabaseField
    private String mimeType;

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * generatedId = true makes ORMLite fill this on create. Neither full constructor sets it, so a
     * new object holds 0 until the row is inserted.
     */
    @DatabaseField(generatedId = true)
    public int trashId;

    /**
     * This is a separate column from trashId, not the key. As a Long it may be null, and ORMLite
     * then stores SQL NULL.
     */
    @DatabaseField
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    /**
     * This is a wrapper type, so an unset value is null rather than 0, unlike duration and time
     * below.
     */
    @DatabaseField
    private Long moveDate;

    public Long getMoveDate() {
        return moveDate;
    }

    public void setMoveDate(Long moveDate) {
        this.moveDate = moveDate;
    }

    @DatabaseField
    private String trashPath;

    public String getTrashPath() {
        return trashPath;
    }

    public void setTrashPath(String trashPath) {
        this.trashPath = trashPath;
    }

    @DatabaseField
    private String whichVault;

    public String getWhichVault() {
        return whichVault;
    }

    public void setWhichVault(String whichVault) {
        this.whichVault = whichVault;
    }


    @DatabaseField
    private Integer beyondGroupId;

    public Integer getBeyondGroupId() {
        return beyondGroupId;
    }

    public void setBeyondGroupId(Integer beyondGroupId) {
        this.beyondGroupId = beyondGroupId;
    }

    @DatabaseField
    private String album;

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }


    @DatabaseField
    private String artist;

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * oldPathUrl and newPathUrl are independent columns. Nothing here keeps them consistent with
     * trashPath or with each other.
     */
    @DatabaseField
    private String oldPathUrl;

    public String getOldPathUrl() {
        return oldPathUrl;
    }

    public void setOldPathUrl(String oldPathUrl) {
        this.oldPathUrl = oldPathUrl;
    }

    @DatabaseField
    private String newPathUrl;

    public String getNewPathUrl() {
        return newPathUrl;
    }

    public void setNewPathUrl(String newPathUrl) {
        this.newPathUrl = newPathUrl;
    }

    @DatabaseField
    private Long size;

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * This is a primitive, so a row built without it reads back as 0, never null.
     */
    @DatabaseField
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @DatabaseField
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @DatabaseField
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    @DatabaseField
    private String parentDir;

    public String getParentDir() {
        return parentDir;
    }

    public void setParentDir(String parentDir) {
        this.parentDir = parentDir;
    }

    /**
     * Only the 15-argument constructor sets this field. The 14-argument and no-argument
     * constructors leave it at 0.
     */
    @DatabaseField
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }




    /**
     * ORMLite creates objects for rows it reads through this constructor and then fills the
     * fields, so it must stay even if app code never calls it.
     */
    public Trash() {
    }

    /**
     * Copies all 14 arguments straight into the fields with no checks, so a null argument stays
     * null. time is left at 0, and trashId is left for the database.
     */
    public Trash(Long moveDate, String trashPath, String whichVault, Integer beyondGroupId, String album, String artist,
                 String oldPathUrl, String newPathUrl, String mimeType, Long size, long duration,
                 String title, String displayName, String parentDir) {
        this.moveDate = moveDate;
        this.trashPath = trashPath;
        this.whichVault = whichVault;
        this.beyondGroupId = beyondGroupId;
        this.album = album;
        this.artist = artist;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.title = title;
        this.displayName = displayName;
        this.parentDir = parentDir;
    }

    /**
     * Same as the constructor above, plus time. For example, passing time = 5 gives an object
     * whose getTime() returns 5 while trashId is still 0 before insert.
     */
    public Trash(Long moveDate, String trashPath, String whichVault, Integer beyondGroupId, String album, String artist,
                 String oldPathUrl, String newPathUrl, String mimeType, Long size, long duration,
                 String title, String displayName, String parentDir, long time) {
        this.moveDate = moveDate;
        this.trashPath = trashPath;
        this.whichVault = whichVault;
        this.beyondGroupId = beyondGroupId;
        this.album = album;
        this.artist = artist;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.title = title;
        this.displayName = displayName;
        this.parentDir = parentDir;
        this.time = time;
    }
}
