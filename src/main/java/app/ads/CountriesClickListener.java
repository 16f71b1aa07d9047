/*
 * Click handler that closes the start-side drawer, resets the activity's pending action to
 * IDLE_ACTION, then opens the countries screen for a result.
 */
package app.ads;

import android.view.Gravity;
import android.view.View;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;
import com.renverix.unlimitedvpn.ui.activities.RR_CountriesActivity;

public class CountriesClickListener implements View.OnClickListener {
    public final RR_ConnectionActivity activity;
    public CountriesClickListener(RR_ConnectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        this.activity.drawerLayout.closeDrawer(Gravity.START);
        this.activity.pendingAction = RR_ConnectionActivity.IDLE_ACTION;
        // Request code 1 tags this launch so its result can be told apart in the activity's result
        // callback.
        this.activity.startActivityForResult(RR_CountriesActivity.createIntent(this.activity, true), 1);
    }}
