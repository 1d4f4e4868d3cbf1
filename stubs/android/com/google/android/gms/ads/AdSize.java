// Stand-in for the Google Mobile Ads SDK class AdSize; it never shows an ad.
package com.google.android.gms.ads;

/** Banner size marker; it carries no dimensions. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
