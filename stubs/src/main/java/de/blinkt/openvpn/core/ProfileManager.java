// Stand-in for the OpenVPN library (de.blinkt.openvpn), not served by any registry here: keeps
// profiles in memory only (a static map by UUID string), so nothing is written to storage.
package de.blinkt.openvpn.core;

import android.content.Context;
import de.blinkt.openvpn.VpnProfile;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProfileManager {
    private static final Map<String, VpnProfile> profiles = new LinkedHashMap<>();
    private static final ProfileManager instance = new ProfileManager();

    public static ProfileManager getInstance(Context context) {
        return instance;
    }

    public void addProfile(VpnProfile profile) {
        synchronized (profiles) {
            // Removing first moves a re-added profile to the end of insertion order, so
            // getProfileByName, which keeps the last match, prefers it over older profiles with
            // that name.
            profiles.remove(profile.getUUIDString());
            profiles.put(profile.getUUIDString(), profile);
        }
    }

    /** The last added profile with this name, or null. */
    public VpnProfile getProfileByName(String name) {
        VpnProfile found = null;
        synchronized (profiles) {
            for (VpnProfile p : profiles.values()) {
                if (name != null && name.equals(p.mName)) found = p;
            }
        }
        return found;
    }

    public static VpnProfile get(Context context, String uuid) {
        synchronized (profiles) {
            return profiles.get(uuid);
        }
    }

    public static void saveProfile(Context context, VpnProfile profile, boolean updateLRU, boolean isTemporary) {
        instance.addProfile(profile);
    }

    /** No-op: the profiles live in memory only. */
    public void saveProfileList(Context context) {
    }

    public static void setConntectedVpnProfileDisconnected(Context context) {
        VpnStatus.setConnectedVPN("");
    }
}
