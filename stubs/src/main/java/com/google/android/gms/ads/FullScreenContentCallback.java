// Stand-in for the Google Mobile Ads SDK (not served by any registry here): reports what happens to a shown interstitial or app-open ad.
package com.google.android.gms.ads;

/**
 * The real class also has onAdClicked and onAdImpression.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
