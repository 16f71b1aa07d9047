// Stand-in for the Google Mobile Ads SDK (not served by any registry here): receives an AdLoader's load failure.
package com.google.android.gms.ads;

/**
 * The real class also has onAdLoaded, onAdClicked and more.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
