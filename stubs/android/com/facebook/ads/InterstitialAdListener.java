// Stand-in for the Facebook Audience Network interface InterstitialAdListener; it never shows an ad.
package com.facebook.ads;

/** Interstitial events on top of the common ad events. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
