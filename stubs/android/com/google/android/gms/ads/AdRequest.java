// Stand-in for the Google Mobile Ads SDK class AdRequest; it never shows an ad.
package com.google.android.gms.ads;

/** An empty ad request. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
