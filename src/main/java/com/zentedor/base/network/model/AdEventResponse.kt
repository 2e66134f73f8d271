/*
 * Holds the user and session ids that Gson reads from the JSON keys uid and sid.
 */
package com.zentedor.base.network.model

import com.google.gson.annotations.SerializedName

data class AdEventResponse(
    @SerializedName("uid") var userId: String,
    @SerializedName("sid") var sessionId: String
)
