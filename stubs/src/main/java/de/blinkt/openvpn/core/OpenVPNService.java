// Stand-in for the OpenVPN library (de.blinkt.openvpn), not served by any registry here: the
// tunnel is a device, so no real VPN runs; binding gives a control binder whose stopVPN reports
// NOPROCESS through VpnStatus.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OpenVPNService extends Service {
    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            VpnStatus.updateStateString("NOPROCESS", "stopped", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
            ProfileManager.setConntectedVpnProfileDisconnected(OpenVPNService.this);
            return true;
        }
    };

    /**
     * Any intent gets the binder here; the library returns it only for its START_SERVICE action.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
