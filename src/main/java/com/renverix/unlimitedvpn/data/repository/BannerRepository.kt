package com.renverix.unlimitedvpn.data.repository

import com.renverix.unlimitedvpn.data.api.Factory
import com.renverix.unlimitedvpn.data.api.FactoryKt
import com.renverix.unlimitedvpn.data.model.BannerResponse

import io.reactivex.Single

class BannerRepository {
    /**
     * Sends no locale or credentials; the service is fetched per call, and the banner comes from BASE_URL2.
     */
    fun getBanner(): Single<BannerResponse> {
        val apiService = Factory.createConfigFactory()
        return apiService.getBanner(FactoryKt.BASE_URL2)
    }
}
