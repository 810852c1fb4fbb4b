/*
 * Stores one locked package for one profile, linked through the userProfile_id foreign column.
 * Equality and hashing look only at the package name, so sets and list diffs treat two rows with
 * the same package as one, whatever their ids or profiles.
 */
package com.calculator.vault.applock.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * One app of a lock profile. Equal rows share a package name (the profile editor diffs its lists by it).
 */
public class AppLockUserProfileApps implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * foreignAutoRefresh makes ORMLite load the whole profile when this row is read, not only its
     * id.
     */
    @DatabaseField(columnName = "userProfile_id", foreign = true, foreignAutoRefresh = true)
    public ApplockUserProfile userProfile;
    @DatabaseField(columnName = "package_name")
    private String packageName;

    public AppLockUserProfileApps() {
    }

    public void setUserProfile(ApplockUserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false whenever this row's package name is null.
        return o instanceof AppLockUserProfileApps && packageName != null
                && packageName.equals(((AppLockUserProfileApps) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName != null ? packageName.hashCode() : 0;
    }
}
