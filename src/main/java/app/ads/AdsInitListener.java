/*
 * Receives the Google Mobile Ads initialization-complete callback. The constructor keeps nothing
 * from the countries activity it is given, and the completion method does nothing with the status.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.renverix.unlimitedvpn.ui.activities.RR_CountriesActivity;

public class AdsInitListener implements OnInitializationCompleteListener {
    public AdsInitListener(RR_CountriesActivity activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
