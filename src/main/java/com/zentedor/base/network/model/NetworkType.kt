/*
 * Connection kinds, with Unknown as a fallback and cellular split by generation.
 */
package com.zentedor.base.network.model

enum class NetworkType{
    Unknown, Ethernet, WiFi, Cellular, Cellular2G, Cellular3G, Cellular4G
}
