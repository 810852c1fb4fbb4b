/*
 * Holds three serializable strings, for platform, build version and app type, with plain accessors
 * and no validation.
 */
package com.calculator.vault.applock.model;

import java.io.Serializable;

public class ForcedupdateRequest implements Serializable {

    private String platform;

    private String build_version;

    private String app_type;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getBuild_version() {
        return build_version;
    }

    public void setBuild_version(String build_version) {
        this.build_version = build_version;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    /**
     * Wraps each value in single quotes. A null field prints as null inside the quotes, which
     * looks the same as the string "null".
     */
    @Override
    public String toString() {
        return "ForcedupdateRequest{" +
                "platform='" + platform + '\'' +
                ", build_version='" + build_version + '\'' +
                ", app_type='" + app_type + '\'' +
                '}';
    }
}
