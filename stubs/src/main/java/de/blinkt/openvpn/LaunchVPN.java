// Stand-in for the OpenVPN library (de.blinkt.openvpn), not served by any registry here: the tunnel is a device, so this activity opens none and shows no VPN permission dialog
// (Robolectric has none); it looks the profile up and reports the states the app listens for.
package de.blinkt.openvpn;

import android.app.Activity;
import android.os.Bundle;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

public class LaunchVPN extends Activity {
    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uuid = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_KEY);
        VpnProfile profile = uuid == null ? null : ProfileManager.get(this, uuid);
        if (profile == null) {
            VpnStatus.updateStateString("NOPROCESS", "no profile " + uuid, 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        } else {
            // Both states are reported at once inside onCreate, while the real library reports
            // from its service as the tunnel comes up.
            VpnStatus.updateStateString("CONNECTING", profile.mName, 0, ConnectionStatus.LEVEL_START);
            VpnStatus.setConnectedVPN(profile.getUUIDString());
            VpnStatus.updateStateString("CONNECTED", profile.mName, 0, ConnectionStatus.LEVEL_CONNECTED);
        }
        finish();
    }
}
