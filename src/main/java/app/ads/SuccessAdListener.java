/*
 * When an ad fails to load on the success screen, the activity's bigAdContainer is shown and the
 * ad layout is set to GONE so it takes no space; the other AdListener callbacks keep their
 * defaults.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.renverix.unlimitedvpn.ui.activities.RR_SuccessfulAct;

public class SuccessAdListener extends AdListener {
    public final RR_SuccessfulAct activity;
    public final FrameLayout layout;

    public SuccessAdListener(RR_SuccessfulAct activity, FrameLayout layout) {

        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        this.activity.bigAdContainer.setVisibility(View.VISIBLE);
        this.layout.setVisibility(View.GONE);
    }}
