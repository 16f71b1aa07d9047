// Stand-in for the Google Mobile Ads SDK (not served by any registry here): an ad request carries no targeting here.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code of the error a load with a "YOUR_..." placeholder ad unit id reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
