/*
 * Handles clicks in the connection screen's exit dialog. It clears AppOpenManager's static
 * isShowingAd flag and dismisses activity.exitDialog. While that flag is true, the app-open ad is
 * not shown on a return to the foreground, as AdsTest checks.
 */
package app.ads;

import android.view.View;

import com.renverix.unlimitedvpn.ui.activities.AppOpenManager;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class DismissExitDialogClickListener implements View.OnClickListener {
    public final RR_ConnectionActivity activity;

    public DismissExitDialogClickListener(RR_ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Resets the shared app-open flag before closing the exit dialog; both happen on every
        // click.
        AppOpenManager.isShowingAd = false;
        // exitDialog is read at click time, so it must have been created before the button can be
        // tapped.
        activity.exitDialog.dismiss();
    }
}
