// Stand-in for Google Mobile Ads SDK com.google.android.gms.ads.MediaContent (a native ad's media).
package com.google.android.gms.ads;

public interface MediaContent {}
