// Stand-in for the Facebook Audience Network SDK (not served by any registry here): an ad error with code and message.
package com.facebook.ads;

/**
 * No getErrorCode or getErrorMessage here, unlike the real class.
 */
public class AdError {
    /** What a load with a "YOUR_..." placeholder id reports. */
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
