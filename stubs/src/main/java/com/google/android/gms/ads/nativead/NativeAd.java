// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a loaded native ad's text and image assets.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * The real class has more assets, such as advertiser and images.
 */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    /** Null when the ad has no icon (the stand-in's test ads never have one). */
    public abstract Image getIcon();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
