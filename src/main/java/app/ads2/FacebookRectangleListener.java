package app.ads2;

import android.widget.TextView;

/**
 * Listens to a Facebook 300x250 rectangle banner, as FacebookBannerListener does for the 320x50 one:
 * the status text is hidden once the ad loads and shown when it fails.
 */
public class FacebookRectangleListener extends FacebookBannerListener {
    public FacebookRectangleListener(TextView statusText) {
        super(statusText);
    }
}
