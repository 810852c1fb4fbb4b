package com.calculator.vault.applock.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A hidden file of any other type; id is set by the caller, otherId is the generated key.
 */
public class HideOthers implements Serializable {
    @DatabaseField(generatedId = true)
    public int otherId;
    @DatabaseField(columnName = "id")
    private long id;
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

    public HideOthers() {
    }

    public HideOthers(String title, String displayName, String mimeType, String oldPathUrl, String newPathUrl, long size, long date, String parentDir) {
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
