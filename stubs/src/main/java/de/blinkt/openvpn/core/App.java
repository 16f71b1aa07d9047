// Stand-in for the OpenVPN library (de.blinkt.openvpn), not served by any registry here: a plain static flag the app sets while connected.
package de.blinkt.openvpn.core;

public class App {
    public static boolean isStart;
}
