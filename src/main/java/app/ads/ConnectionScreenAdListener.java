/*
 * An AdListener bound to one RR_ConnectionActivity and the FrameLayout its ad goes into. Only
 * onAdFailedToLoad is overridden, so every other ad event uses AdListener's own handlers.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class ConnectionScreenAdListener extends AdListener {
    public final RR_ConnectionActivity activity;
    public final FrameLayout adContainer;

    /**
     * Both references are used without null checks when the callback fires, so the activity's
     * tempAdFrame must already exist by then.
     */
    public ConnectionScreenAdListener(RR_ConnectionActivity activity, FrameLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // On load failure, brings back the placeholder frame and hides the ad container, the
        // reverse of the swap done on a successful load.
        activity.tempAdFrame.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.GONE);
    }
}
