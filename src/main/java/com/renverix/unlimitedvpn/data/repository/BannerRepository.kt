package com.renverix.unlimitedvpn.data.repository

import com.renverix.unlimitedvpn.data.api.Factory
import com.renverix.unlimitedvpn.data.model.BannerResponse

import g.a.d_2

class BannerRepository {
    /**
     * Sends no locale or credentials; the service is fetched per call.
     */
    fun getBanner(): d_2<BannerResponse> {
        val apiService = Factory.createConfigFactory()
        return apiService.getBanner()
    }
}
