/*
 * Persists a lock profile by name with its activation flag. Its generated profileId is the value
 * AppLockUserProfileApps rows store in their userProfile_id column.
 */
package com.calculator.vault.applock.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A named set of apps to lock; only one profile is active at a time.
 */
public class ApplockUserProfile implements Serializable {
    /**
     * Zero on a new object until ORMLite assigns it when the row is created.
     */
    @DatabaseField(generatedId = true, columnName = "profile_id")
    private int profileId;
    @DatabaseField(columnName = "profileName")
    public String profileName;
    @DatabaseField(columnName = "isActivated")
    public boolean isActivated;

    public ApplockUserProfile() {
    }

    public ApplockUserProfile(String profileName, boolean isActivated) {
        this.profileName = profileName;
        this.isActivated = isActivated;
    }

    public String getProfileName() {
        return profileName;
    }

    public int getProfileId() {
        return profileId;
    }
}
