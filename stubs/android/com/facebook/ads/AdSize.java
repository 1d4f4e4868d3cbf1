// Stand-in for the Facebook Audience Network class AdSize; it never shows an ad.
package com.facebook.ads;

/** Banner size marker; it carries no dimensions. */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
