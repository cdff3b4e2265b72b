package com.yy.myuko.feature.cast.ssdp

/** What every UPnP service entry of a device description exposes. */
interface ServiceInfo {
    val serviceType: String
    val controlURL: String

    /** Action names from the service's SCPD; null when it was not read. */
    val supportedActions: Set<String>?
}
