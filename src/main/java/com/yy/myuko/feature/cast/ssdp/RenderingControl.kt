package com.yy.myuko.feature.cast.ssdp

/**
 * RenderingControl 服务条目。
 */
data class RenderingControl(
    override val serviceType: String = "urn:schemas-upnp-org:service:RenderingControl:1",
    val serviceId: String = "urn:upnp-org:serviceId:RenderingControl",
    override val controlURL: String = "RenderingControl/action",
    val eventSubURL: String = "RenderingControl/event",
    val scpdURL: String = "dlna/RenderingControl.xml",
    override val supportedActions: Set<String>? = null,
) : ServiceInfo
