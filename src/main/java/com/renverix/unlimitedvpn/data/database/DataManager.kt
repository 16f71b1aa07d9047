/*
 * A process-wide singleton that gives callers one set of properties whatever the storage behind
 * each. Reads and writes of the stored properties go straight through to DbHelper or
 * SharedPreferences on every access, with nothing cached here.
 */
package com.renverix.unlimitedvpn.data.database

import android.content.Context
import android.content.SharedPreferences
import com.renverix.unlimitedvpn.data.model.Banner
import com.renverix.unlimitedvpn.data.model.Config
import com.renverix.unlimitedvpn.data.model.Country
import com.renverix.unlimitedvpn.data.model.Oauth
import com.renverix.unlimitedvpn.ui.App
import java.util.ArrayList
import java.util.Locale

/**
 * Token, config and country live in DbHelper, so they survive a restart; ip, the first run and the
 * subscription live in the SHARED_PREF_MANAGER preferences; countries and banner only in memory.
 */
object DataManager {
    /**
     * Being a getter, this looks up the preferences from App.getApp() on each access, so App must
     * be set up before any preference-backed property is used.
     */
    private val prefs: SharedPreferences
        get() = App.getApp().getSharedPreferences(DialogKt.SHARED_PREF_MANAGER, Context.MODE_PRIVATE)

    /**
     * No backing field: each get and set calls DbHelper, so the value is never held in this
     * object.
     */
    var oauth: Oauth?
        get() = DbHelper.INSTANCE.getOauth()
        set(value) = DbHelper.INSTANCE.setOauth(value)

    var config: Config?
        get() = DbHelper.INSTANCE.getConfig()
        set(value) = DbHelper.INSTANCE.setConfig(value)

    var country: Country?
        get() = DbHelper.INSTANCE.getCountry()
        set(value) = DbHelper.INSTANCE.setCountry(value)

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so a
     * following get sees the new ip. Setting null removes the key.
     */
    var ip: String?
        get() = prefs.getString(DialogKt.SHARED_PREF_IP, null)
        set(value) = prefs.edit().putString(DialogKt.SHARED_PREF_IP, value).apply()

    /**
     * Plain fields, lost when the process ends; the tests reset them to null before each test.
     */
    var countries: ArrayList<Country>? = null

    var banner: Banner? = null

    /** Nothing in the app writes it, so it stays null until a purchase path exists. */
    val subscription: String?
        get() = prefs.getString(DialogKt.SHARED_PREF_SUBSCRIPTION, null)

    /**
     * Only the language code, for example "en" for an en_US locale, without the country.
     */
    val locale: String
        get() = Locale.getDefault().language

    /** Records the time of the first run; later runs keep it. */
    fun setFirstRun() {
        // The check uses contains rather than the stored value, so the first run's time is never
        // overwritten.
        if (!prefs.contains(DialogKt.SHARED_PREF_FIRST_RUN)) {
            prefs.edit().putLong(DialogKt.SHARED_PREF_FIRST_RUN, System.currentTimeMillis()).apply()
        }
    }
}
