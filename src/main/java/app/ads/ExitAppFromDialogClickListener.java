/*
 * Same exit sequence as the layout dialog's button, but for exitDialog: sets
 * AppOpenManager.isShowingAd to true, dismisses the dialog, then finishAffinity and finish end
 * this activity and the affinity-sharing activities below it.
 */
package app.ads;

import android.view.View;

import com.renverix.unlimitedvpn.ui.activities.AppOpenManager;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class ExitAppFromDialogClickListener implements View.OnClickListener{
    public final RR_ConnectionActivity activity;

    public ExitAppFromDialogClickListener(RR_ConnectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        AppOpenManager.isShowingAd = true;
        activity.exitDialog.dismiss();
        activity.finishAffinity();
        activity.finish();
    }}
