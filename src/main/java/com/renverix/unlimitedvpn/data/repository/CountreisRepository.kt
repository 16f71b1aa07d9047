/*
 * Fetches the country list from a service built per call, sending only DataManager's locale.
 */
package com.renverix.unlimitedvpn.data.repository

import com.renverix.unlimitedvpn.data.api.Factory
import com.renverix.unlimitedvpn.data.database.DataManager
import com.renverix.unlimitedvpn.data.model.Country

import io.reactivex.Single

import java.util.ArrayList

class CountreisRepository {
    fun getCountries(): Single<ArrayList<Country>> {
        val apiService = Factory.createConfigFactory()
        // The locale is read on each call, not cached here.
        return apiService.getCountries(DataManager.locale)
    }
}
