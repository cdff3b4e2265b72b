/*
 * Holds UPnP ConnectionManager service details with default type, ID and relative URLs; only type,
 * control URL and actions are exposed through ServiceInfo.
 */
package com.yy.myuko.feature.cast.ssdp

data class ConnectionManager(
    override val serviceType: String = "urn:schemas-upnp-org:service:ConnectionManager:1",
    val serviceId: String = "urn:upnp-org:serviceId:ConnectionManager",
    override val controlURL: String = "ConnectionManager/action",
    val eventSubURL: String = "ConnectionManager/event",
    val scpdURL: String = "dlna/ConnectionManager.xml",
    override val supportedActions: Set<String>? = null,
) : ServiceInfo
