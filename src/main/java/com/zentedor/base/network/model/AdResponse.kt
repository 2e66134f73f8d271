/*
 * Ad reply read by Gson; short JSON keys such as uid, sid, w and h map to readable properties,
 * while tags keeps its own name.
 */
package com.zentedor.base.network.model

import com.google.gson.annotations.SerializedName

data class AdResponse (
    @SerializedName("uid")
    var userId: String,
    @SerializedName("sid")
    var sessionId: String,
    @SerializedName("w")
    var width: Int,
    @SerializedName("h")
    var height: Int,
    @SerializedName("pos")
    var position: Position,
    var tags: List<Tag>
)
