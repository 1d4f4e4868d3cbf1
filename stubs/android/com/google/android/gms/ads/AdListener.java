// Stand-in for the Google Mobile Ads SDK class AdListener; it never shows an ad.
package com.google.android.gms.ads;

/** Ad events; every method is empty so callers can override only what they need. */
public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
