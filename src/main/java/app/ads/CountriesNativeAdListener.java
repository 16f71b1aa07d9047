/*
 * Renders each loaded native ad into the countries screen. It destroys the previous ad, swaps
 * tempLayout for adPlaceholder, inflates the google_smallad layout, fills the headline, body, icon
 * and call to action from the ad, and then adds the view to the placeholder. The activity's
 * nativeAd field is shared state: this listener reads it to destroy the old ad and writes the new
 * one into it.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.ui.activities.RR_CountriesActivity;


public class CountriesNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final RR_CountriesActivity activity;

    public CountriesNativeAdListener(RR_CountriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // The previous ad is destroyed before its reference is replaced, so only one loaded ad is
        // held at a time.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        // Stored before any view work, so the activity holds the current ad even if a later step
        // throws.
        activity.nativeAd = ad;
        // This is the reverse of CountriesAdListener's failure path.
        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        // Inflated with a null parent, so the root's XML layout params are not applied; the view
        // gets its params from addView below.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.google_smallad, null);
        // Asset views are registered before setNativeAd so the SDK binds clicks to them.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        // Each asset view is looked up inside the inflated view, so the layout must define all
        // four ids or the casts and visibility calls below fail.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        // INVISIBLE keeps the body's space in the layout; the missing icon below uses GONE and
        // collapses.
        if (ad.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        }
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // The call to action uses the same rule as the body: when it is missing, it is hidden but
        // keeps its space.
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        }
        // This comes after every asset is filled, so the SDK is handed a view that already shows
        // the ad's content.
        adView.setNativeAd(ad);
        // Old views are cleared so the placeholder shows only the latest ad.
        activity.adPlaceholder.removeAllViews();
        // The placeholder was made visible earlier, so the new ad appears as soon as it is added.
        activity.adPlaceholder.addView(adView);
    }
}
