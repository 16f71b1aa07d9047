/*
 * Runnable that decides what a connect press does in RR_ConnectionActivity, checked in order: no
 * chosen country opens the country list, a running VPN asks to disconnect, and otherwise it either
 * connects or shows the VIP dialog.
 */
package app.ads;

import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.model.Country;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public final class ConnectionCheckTask implements Runnable {
    public final RR_ConnectionActivity activity;

    public ConnectionCheckTask(RR_ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String str = null;
        if (DataManager.INSTANCE.getCountry() == null) {
            RR_ConnectionActivity.openCountries(this.activity, false, 1);
        } else if (de.blinkt.openvpn.core.App.isStart) {
            this.activity.showDisconnectDialog();
        } else if (this.activity.reconnectPending || DataManager.INSTANCE.getCountry() == null || !DataManager.INSTANCE.getCountry().isPro() || DataManager.INSTANCE.getSubscription() != null) {
            // reconnectPending is cleared first, so the next press runs these checks afresh.
            this.activity.reconnectPending = false;
            this.activity.connectVpn();
        } else {
            // A pro country with no subscription records CONNECT_VPN as the pending action before
            // the VIP dialog is shown; str stays null if the country is gone by now.
            this.activity.pendingAction = RR_ConnectionActivity.CONNECT_VPN;
            Country country = DataManager.INSTANCE.getCountry();
            if (country != null) {
                str = country.getName();
            }
            this.activity.showVipDialog(str);
        }
    }
}
