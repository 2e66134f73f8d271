/*
 * Ad slots; Gson maps Fullscreen to and from the JSON string "Full Screen".
 */
package com.zentedor.base.network.model

import com.google.gson.annotations.SerializedName

enum class Position{
    Footer, Header, Sidebar, @SerializedName("Full Screen") Fullscreen
}
