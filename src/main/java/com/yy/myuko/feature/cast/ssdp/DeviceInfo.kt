package com.yy.myuko.feature.cast.ssdp

/**
 * A renderer found on the network: [id] is its stable identity (UDN), [baseUrl] the location of
 * its description, against which the service URLs of [endpoints] resolve.
 */
data class DeviceInfo(
    val id: String,
    val friendlyName: String,
    val manufacturer: String,
    val modelName: String,
    val deviceType: String,
    val endpoints: Endpoints,
    val baseUrl: String,
)
