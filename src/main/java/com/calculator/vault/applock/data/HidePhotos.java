package com.calculator.vault.applock.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * A hidden photo; imageId is the row's generated key.
 */
public class HidePhotos extends HiddenItem {
    @DatabaseField(generatedId = true)
    public int imageId;
    /** The viewer's rotation in degrees. */
    @DatabaseField
    public int orientation;

    public HidePhotos() {
    }

    public HidePhotos(long id, int beyondGroupId, String title, String displayName, String mimeType, String oldPathUrl, String newPathUrl, long size, long date, String parentDir) {
        super(id, beyondGroupId, title, displayName, mimeType, oldPathUrl, newPathUrl, size, date, parentDir);
    }
}
