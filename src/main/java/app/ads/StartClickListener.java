/*
 * Leaves the start screen for the connection screen: it launches RR_ConnectionActivity and
 * finishes the start activity, so Back does not return to it.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;
import com.renverix.unlimitedvpn.ui.activities.StartAct;

public class StartClickListener implements View.OnClickListener {
    public final StartAct activity;

    public StartClickListener(StartAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RR_ConnectionActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
