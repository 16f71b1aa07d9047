/*
 * Gson maps a JSON object into a title, body text, yes and no button labels, an optional image and
 * a url.
 */
package com.renverix.unlimitedvpn.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only img is declared nullable, though Gson can still leave the other fields null when their keys
 * are absent.
 */
data class Banner(
        @SerializedName("title") val title: String,
        @SerializedName("text") val text: String,
        @SerializedName("btn_yes") val btnYes: String,
        @SerializedName("btn_no") val btnNo: String,
        @SerializedName("img") val img: String?,
        @SerializedName("url") val url: String
)
