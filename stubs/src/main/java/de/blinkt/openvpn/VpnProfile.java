// Stand-in for the OpenVPN library (de.blinkt.openvpn), not served by any registry here: a profile the app fills from ConfigParser and hands to LaunchVPN by UUID.
package de.blinkt.openvpn;

import de.blinkt.openvpn.core.Connection;
import java.util.UUID;

public class VpnProfile {
    public String mName;
    public String mUsername;
    public String mPassword;
    public UUID mUuid = UUID.randomUUID();
    /**
     * Empty here; the library starts a profile with one default Connection.
     */
    public Connection[] mConnections = new Connection[0];

    public String getUUIDString() {
        return mUuid.toString();
    }
}
