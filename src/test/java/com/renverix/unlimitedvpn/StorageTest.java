/*
 * Exercises both of DataManager's stores in one pass. The model objects go through the database
 * and are read back after DbHelper is closed. The ip and first-run values are instead read
 * straight from the preferences file rather than through DataManager's getters, which pins their
 * file name and keys.
 */
package com.renverix.unlimitedvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.database.DbHelper;
import com.renverix.unlimitedvpn.data.model.Config;
import com.renverix.unlimitedvpn.data.model.Country;
import com.renverix.unlimitedvpn.data.model.Oauth;

import org.junit.Test;

public class StorageTest extends AppTestBase {
    /** Token, config and country survive a database reopen; ip and first run live in SHARED_PREF_MANAGER; no subscription. */
    @Test
    public void storedValuesSurviveRestartAndLiveInTheirStores() {
        Oauth oauth = new Oauth(7, "abc123");
        Config config = new Config(3, "client\nremote 10.0.0.3 1194\n", 1, "10.0.0.3");
        Country country = new Country(3, "United States", "http://x/us.png", false);
        DataManager.INSTANCE.setOauth(oauth);
        DataManager.INSTANCE.setConfig(config);
        DataManager.INSTANCE.setCountry(country);
        DbHelper.INSTANCE.close();
        assertEquals(oauth, DataManager.INSTANCE.getOauth());
        assertEquals(config, DataManager.INSTANCE.getConfig());
        assertEquals(country, DataManager.INSTANCE.getCountry());
        DataManager.INSTANCE.setIp("10.0.0.3");
        // Mode 0 is Context.MODE_PRIVATE, the usual mode for an app's own preferences file.
        SharedPreferences prefs = app.getSharedPreferences("SHARED_PREF_MANAGER", 0);
        assertEquals("10.0.0.3", prefs.getString("SHARED_PREF_IP", null));
        DataManager.INSTANCE.setFirstRun();
        // A missing key reads as 0, so the first > 0 check below also proves that setFirstRun
        // wrote a value.
        long first = prefs.getLong("SHARED_PREF_FIRST_RUN", 0);
        // Letting time pass between the two calls means that a second write of a time-dependent
        // value would differ from first.
        idle(5000);
        DataManager.INSTANCE.setFirstRun();
        assertEquals(first, prefs.getLong("SHARED_PREF_FIRST_RUN", 0));
        assertTrue(first > 0);
        assertNull(DataManager.INSTANCE.getSubscription());
    }
}
