/*
 * Gson maps one entry into a country id, config text, a numeric connect value and an ip string.
 */
package com.renverix.unlimitedvpn.data.model

import com.google.gson.annotations.SerializedName

data class Config(
        @SerializedName("id_country") val idCountry: Long,
        @SerializedName("config") val config: String,
        @SerializedName("connect") val connect: Long,
        @SerializedName("ip")  val ip: String
)
