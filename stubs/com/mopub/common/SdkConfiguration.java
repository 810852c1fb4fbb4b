// Stand-in for MoPub SDK com.mopub.common.SdkConfiguration.
package com.mopub.common;

/**
 * Keeps only the ad unit id; MoPub's builder also takes options such as a log level.
 */
public class SdkConfiguration {
    private final String adUnitId;

    private SdkConfiguration(Builder builder) {
        this.adUnitId = builder.adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
