package com.calculator.vault.applock.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * What every hidden item stores: the media id it had (column "id"), where it came from (oldPathUrl),
 * where it sits in the vault (newPathUrl) and its folder (column "parentDir"). Each kind of item is a
 * table of its own, with its own generated key.
 */
public abstract class HiddenItem implements Serializable {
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

    HiddenItem() {
    }

    HiddenItem(long id, int beyondGroupId, String title, String displayName, String mimeType, String oldPathUrl, String newPathUrl, long size, long date, String parentDir) {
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

    public void setId(long id) {
        this.id = id;
    }
}
