package com.yy.myuko.component.hotplug

import com.yy.myuko.component.koin.KoinPropInstance
import kotlinx.serialization.Serializable

/**
 * Settings of the hotplug (hot patch) client, read from the "hotplug.*" properties: whether the
 * update check runs at start, the server ([url]; blank means `ktor.client.request.url`), the ARC1
 * credentials the requests are signed with, and the resource key the server knows this build by.
 */
@Serializable
@KoinPropInstance(preKey = "hotplug")
data class HotplugProperties(
    val enabled: Boolean = true,
    val url: String = "",
    val appId: String = "",
    val appSecret: String = "",
    val resourceKey: String = "",
)
