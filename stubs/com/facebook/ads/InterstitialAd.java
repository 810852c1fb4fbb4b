// Stand-in for Facebook Audience Network com.facebook.ads.InterstitialAd: its load reports no fill, so it never loads and show() does nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        adListener = config.listener;
        loadAd();
    }

    @Override
    public void loadAd() {
        // Always answers no fill, so isAdLoaded and show stay false, unlike the real interstitial,
        // which fetches an ad over the network.
        AudienceNetworkAds.postNoFill(this, adListener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
