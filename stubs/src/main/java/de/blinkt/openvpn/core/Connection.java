// Stand-in for the OpenVPN library (de.blinkt.openvpn), not served by any registry here: one "remote" entry of a parsed profile.
package de.blinkt.openvpn.core;

public class Connection {
    /**
     * Null here; the library's Connection defaults to a placeholder host name.
     */
    public String mServerName;
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
}
