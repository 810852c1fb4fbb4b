/*
 * Holds one row of the app-lock list. A row is either an app stored with its lock flag and version
 * strings, or a header built by the three-argument constructor, which has no package name. Sorting
 * uses only priority, and equality falls back to the title for headers. This lets rows read from
 * the database and headers made in memory share one sorted, deduplicated list.
 */
package com.calculator.vault.applock.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * An app (or a category header of the app-lock list) and whether it is locked. Equal rows share a
 * package name; the list orders by priority, highest first, so each header sits above its apps.
 */
public class ApplicationListInfo implements Comparable<ApplicationListInfo> {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "package_name")
    public String packageName;
    @DatabaseField(columnName = "app_name")
    public String appName;
    @DatabaseField(columnName = "islocked")
    public boolean isLocked;
    @DatabaseField
    private String versionCode;
    @DatabaseField
    private String versionName;
    @DatabaseField
    private int priority;
    /**
     * Not a column, so every row read from the database comes back as an app.
     */
    private boolean isApp = true;

    public ApplicationListInfo() {
    }

    public ApplicationListInfo(String appName, int priority, boolean isApp) {
        this.appName = appName;
        this.priority = priority;
        this.isApp = isApp;
    }

    public ApplicationListInfo(String packageName, String appName, boolean isLocked, String versionCode,
            String versionName, int priority) {
        this.packageName = packageName;
        this.appName = appName;
        this.isLocked = isLocked;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.priority = priority;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isApp() {
        return isApp;
    }

    @Override
    public int compareTo(ApplicationListInfo other) {
        // The arguments are reversed to sort in descending order: with this at 10 and other at 3,
        // compare(3, 10) gives -1, so 10 sorts first.
        return Integer.compare(other.priority, priority);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApplicationListInfo)) {
            return false;
        }
        String other = ((ApplicationListInfo) o).packageName;
        // A header (null package) equals only another header with the same title; an app never
        // equals a header.
        return packageName == null ? other == null && appName != null && appName.equals(((ApplicationListInfo) o).appName)
                : packageName.equals(other);
    }

    @Override
    public int hashCode() {
        return packageName != null ? packageName.hashCode() : appName != null ? appName.hashCode() : 0;
    }
}
