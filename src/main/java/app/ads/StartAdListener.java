/*
 * Listens to ad load events on the start screen and reacts only to failures. On a failure it swaps
 * the ad frame for the activity's placeholder layout.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.renverix.unlimitedvpn.ui.activities.StartAct;

public class StartAdListener extends AdListener {
    public final StartAct startActivity;
    public final FrameLayout adContainer;

    public StartAdListener(StartAct startActivity, FrameLayout adContainer) {
        this.startActivity = startActivity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // When the start screen's ad fails to load, the fallback layout tempBigLayout is shown and
        // the ad frame is removed from the layout.
        startActivity.tempBigLayout.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.GONE);
    }
}
