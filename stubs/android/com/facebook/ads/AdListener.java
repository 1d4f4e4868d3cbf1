// Stand-in for the Facebook Audience Network interface AdListener; it never shows an ad.
package com.facebook.ads;

/** Ad events. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
