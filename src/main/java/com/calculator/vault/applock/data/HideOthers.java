package com.calculator.vault.applock.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * A hidden file of any other type; its media id is set by the caller, otherId is the generated key.
 */
public class HideOthers extends HiddenItem {
    @DatabaseField(generatedId = true)
    public int otherId;

    public HideOthers() {
    }

    public HideOthers(String title, String displayName, String mimeType, String oldPathUrl, String newPathUrl, long size, long date, String parentDir) {
        super(0L, 0, title, displayName, mimeType, oldPathUrl, newPathUrl, size, date, parentDir);
    }
}
