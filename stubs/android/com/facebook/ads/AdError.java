// Stand-in for the Facebook Audience Network class AdError; it never shows an ad.
package com.facebook.ads;

/** An ad error carrying only a message. */
public class AdError {
    private final String errorMessage;

    /**
     * Takes only a message, unlike the SDK's AdError, which also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
