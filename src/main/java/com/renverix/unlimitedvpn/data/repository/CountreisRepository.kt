package com.renverix.unlimitedvpn.data.repository

import com.renverix.unlimitedvpn.data.api.Factory
import com.renverix.unlimitedvpn.data.database.DataManager
import com.renverix.unlimitedvpn.data.model.Country

import g.a.d_2

import java.util.ArrayList

class CountreisRepository {
    fun getCountries(): d_2<ArrayList<Country>> {
        val apiService = Factory.createConfigFactory()
        // Locale is read on each call, so a change affects only later requests.
        return apiService.getCountries(DataManager.locale)
    }
}
