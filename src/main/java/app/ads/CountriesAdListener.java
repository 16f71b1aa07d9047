/*
 * Ad listener for the countries screen: when an ad fails to load, it hides the activity's ad
 * placeholder and shows tempLayout in its place.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.renverix.unlimitedvpn.ui.activities.RR_CountriesActivity;

public class CountriesAdListener extends AdListener {

    public final RR_CountriesActivity activity;

    public CountriesAdListener(RR_CountriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The other AdListener events keep their default behaviour.
        activity.tempLayout.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);

    }
}
