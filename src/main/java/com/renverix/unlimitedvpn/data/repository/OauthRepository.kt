/*
 * Requests an Oauth object from a service built per call, sending only DataManager's locale and no
 * stored credentials.
 */
package com.renverix.unlimitedvpn.data.repository

import com.renverix.unlimitedvpn.data.api.Factory
import com.renverix.unlimitedvpn.data.database.DataManager
import com.renverix.unlimitedvpn.data.model.Oauth

import io.reactivex.Single

class OauthRepository {
    fun createToken(): Single<Oauth> {
        val apiService = Factory.createConfigFactory()
        return apiService.createToken(DataManager.locale)
    }
}
