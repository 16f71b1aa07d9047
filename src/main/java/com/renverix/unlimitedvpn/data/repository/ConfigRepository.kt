/*
 * Requests one config by id from a service built per call, with DataManager's user id, token and
 * locale.
 */
package com.renverix.unlimitedvpn.data.repository

import com.renverix.unlimitedvpn.data.api.Factory
import com.renverix.unlimitedvpn.data.database.DataManager
import com.renverix.unlimitedvpn.data.model.Config

import io.reactivex.Single

class ConfigRepository {
    fun getConfig(id: Long): Single<Config> {
        val apiService = Factory.createConfigFactory()
        // If no oauth is stored, null is sent for both id and token.
        return apiService.getConfig(DataManager.oauth?.idUser,
            DataManager.oauth?.token,
            id,
            DataManager.locale)
    }
}
