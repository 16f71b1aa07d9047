/*
 * Gson maps a numeric user id paired with a token string.
 */
package com.renverix.unlimitedvpn.data.model

import com.google.gson.annotations.SerializedName

data class Oauth(
        @SerializedName("id_user")
    val idUser: Long,
        @SerializedName("token")
    val token: String)
