/*
 * Gson maps a reply into a numeric result and an optional Banner under message.
 */
package com.renverix.unlimitedvpn.data.model

import com.google.gson.annotations.SerializedName

data class BannerResponse(
        @SerializedName("result") val result: Int,
        @SerializedName("message") val message: Banner?
)
