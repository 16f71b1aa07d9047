package app.ads;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class DrawerClickListener implements View.OnClickListener{
    public final RR_ConnectionActivity activity;
    public DrawerClickListener(RR_ConnectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        DrawerLayout drawerLayout = this.activity.drawerLayout;
        // The layout must hold a drawer at Gravity.START. If none is found, the click throws
        // IllegalArgumentException naming that gravity.
        drawerLayout.openDrawer(Gravity.START);
    }
}
