/*
 * Closes the drawer and opens this app's store listing by package name, first through the market:
 * scheme and, if no app handles that, through the store's web page.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class MarketClickListener implements View.OnClickListener {
    public final RR_ConnectionActivity activity;
    public MarketClickListener(RR_ConnectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.drawerLayout.closeDrawer(Gravity.START);
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }}
