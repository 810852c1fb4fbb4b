package app.ads2;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Listens to a Facebook 300x250 rectangle banner: the status text is hidden once the ad loads and shown
 * when it fails.
 */
public class FacebookRectangleListener implements AdListener {
    public final TextView statusText;

    public FacebookRectangleListener(TextView statusText) {
        this.statusText = statusText;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        statusText.setVisibility(View.VISIBLE);
        Log.e("TAG", "Banner ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        statusText.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("TAG", "Banner ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("TAG", "Banner ad impression logged!");
    }
}
