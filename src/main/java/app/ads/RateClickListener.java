/*
 * Click handler for the rate button in the connection activity's exit dialog. It opens the app's
 * own store page and then closes that dialog.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class RateClickListener implements View.OnClickListener {
    public final RR_ConnectionActivity activity;

    public RateClickListener(RR_ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The store URL is built from the running package name; for example, a package named x.y
        // gives the URL ending in details?id=x.y.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString())));
        activity.exitDialog.dismiss();
    }
}
