/*
 * Gson maps a country into its id, name, logo string and is_pro flag, keyed by id_country as in
 * Config.
 */
package com.renverix.unlimitedvpn.data.model

import com.google.gson.annotations.SerializedName

data class Country(
        @SerializedName("id_country") val idCountry: Long,
        @SerializedName("name") val name: String,
        @SerializedName("logo") val logo: String,
        @SerializedName("is_pro") val isPro: Boolean
)
