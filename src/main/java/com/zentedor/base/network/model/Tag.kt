/*
 * One ad entry: Gson maps JSON adid to adId and adm to content.
 */
package com.zentedor.base.network.model

import com.google.gson.annotations.SerializedName

data class Tag(
    @SerializedName("adid")
    var adId: String,
    @SerializedName("adm")
    var content: String
)
