// Stand-in for the OpenVPN library (de.blinkt.openvpn), not served by any registry here: the state levels reported through VpnStatus.
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    /**
     * Only three levels here; the library's enum also has connecting, paused, auth-failed and
     * no-network levels.
     */
    LEVEL_CONNECTED, LEVEL_START, LEVEL_NOTCONNECTED
}
