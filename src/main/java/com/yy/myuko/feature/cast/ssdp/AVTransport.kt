/*
 * Holds UPnP AVTransport service details, defaulting type, ID and relative URLs; ServiceInfo
 * exposes type, control URL and actions, while action and speed sets default to null.
 */
package com.yy.myuko.feature.cast.ssdp

data class AVTransport(
    override val serviceType: String = "urn:schemas-upnp-org:service:AVTransport:1",
    val serviceId: String = "urn:upnp-org:serviceId:AVTransport",
    override val controlURL: String = "AVTransport/action",
    val eventSubURL: String = "AVTransport/event",
    val scpdURL: String = "dlna/AVTransport.xml",
    override val supportedActions: Set<String>? = null,
    val supportedPlaybackSpeeds: Set<String>? = null,
) : ServiceInfo
