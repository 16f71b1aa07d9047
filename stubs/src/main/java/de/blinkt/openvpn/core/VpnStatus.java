// Stand-in for the OpenVPN library (de.blinkt.openvpn), not served by any registry here: holds
// the state and byte-count listeners and hands the last state and counts to each new listener.
package de.blinkt.openvpn.core;

import android.content.Intent;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    private static final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<ByteCountListener> byteListeners = new CopyOnWriteArrayList<>();
    private static volatile String lastState = "NOPROCESS";
    private static volatile String lastMessage = "";
    private static volatile int lastResId;
    private static volatile ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static volatile String connectedUuid = "";
    private static long lastIn, lastOut, lastDiffIn, lastDiffOut;

    public static void addStateListener(StateListener listener) {
        if (stateListeners.addIfAbsent(listener)) {
            listener.updateState(lastState, lastMessage, lastResId, lastLevel, null);
            listener.setConnectedVPN(connectedUuid);
        }
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        long in, out, diffIn, diffOut;
        synchronized (VpnStatus.class) {
            in = lastIn; out = lastOut; diffIn = lastDiffIn; diffOut = lastDiffOut;
        }
        if (byteListeners.addIfAbsent(listener)) listener.updateByteCount(in, out, diffIn, diffOut);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteListeners.remove(listener);
    }

    public static void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        lastState = state;
        lastMessage = msg;
        lastResId = resId;
        lastLevel = level;
        // The intent is always null here; the library also has an overload taking an Intent, which
        // it passes on to listeners.
        for (StateListener l : stateListeners) l.updateState(state, msg, resId, level, null);
    }

    public static void setConnectedVPN(String uuid) {
        connectedUuid = uuid;
        for (StateListener l : stateListeners) l.setConnectedVPN(uuid);
    }

    public static void updateByteCount(long in, long out) {
        long diffIn, diffOut;
        synchronized (VpnStatus.class) {
            diffIn = lastDiffIn = in - lastIn;
            diffOut = lastDiffOut = out - lastOut;
            lastIn = in;
            lastOut = out;
        }
        for (ByteCountListener l : byteListeners) l.updateByteCount(in, out, diffIn, diffOut);
    }
}
