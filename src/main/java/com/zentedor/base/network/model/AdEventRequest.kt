/*
 * Carries one ad event's fields, which Gson writes under short JSON keys; the session and user ids
 * may be null.
 */
package com.zentedor.base.network.model

import com.google.gson.annotations.SerializedName

data class AdEventRequest(
    @SerializedName("plc") var adUnit: String,
    @SerializedName("sid") var sessionId: String?,
    @SerializedName("adid") var adId: String,
    @SerializedName("uid") var userId: String?
)
