// Stand-in for the Facebook Audience Network interface Ad; it never shows an ad.
package com.facebook.ads;

/** Marker for an ad object passed to listeners. */
public interface Ad {
}
