/*
 * Persists one captured intruder photo: the locked app it was taken over, the photo file's path,
 * MIME type and size, and the capture time. The lock service writes one row after it saves each
 * JPEG.
 */
package com.calculator.vault.applock.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A photo taken by the front camera when a wrong pattern or PIN was entered on a locked app.
 */
public class IntruderSelfie implements Serializable {
    @DatabaseField(generatedId = true)
    public int selfieId;
    @DatabaseField
    private String appPackageName;
    @DatabaseField
    private String appName;
    @DatabaseField
    private String mimeType;
    @DatabaseField
    private String filePath;
    /**
     * Boxed Long, so the column can hold null; the lock service fills it with the file's length in
     * bytes.
     */
    @DatabaseField
    private Long size;
    /**
     * When the lock service saves a row, this holds milliseconds from System.currentTimeMillis,
     * the same number used in the file name.
     */
    @DatabaseField(columnName = "time")
    private long time;

    public IntruderSelfie() {
    }

    public IntruderSelfie(String appPackageName, String appName, String mimeType, String filePath, Long size, long time) {
        this.appPackageName = appPackageName;
        this.appName = appName;
        this.mimeType = mimeType;
        this.filePath = filePath;
        this.size = size;
        this.time = time;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFilePath() {
        return filePath;
    }

    public Long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }
}
