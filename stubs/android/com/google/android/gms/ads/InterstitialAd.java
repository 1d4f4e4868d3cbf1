// Stand-in for the Google Mobile Ads SDK class InterstitialAd; it never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial that never loads: each load reports "no fill" later on the main looper. */
public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Posts onAdFailedToLoad(no fill) to whichever listener is set when the post runs. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(3); // 3 = no fill
                }
            }
        });
    }

    /**
     * Always false here; in the SDK it turns true after onAdLoaded, and show() then displays the
     * ad.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
