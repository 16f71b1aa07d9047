package app.ads;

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
        this.activity.drawerLayout.closeDrawer(8388611);
        RR_ConnectionActivity connectionActivity = this.activity;
        // pendingAction is set before the launch. The result then comes back with request code 1.
        connectionActivity.pendingAction = 1;
        connectionActivity.startActivityForResult(RR_CountriesActivity.createIntent(connectionActivity, true), 1);
    }}
