package app.ads;

/**
 * The tag the ad listeners log under.
 */
public class AdLog {
    public static final String TAG = FaceDownActivity.TAG;
}
