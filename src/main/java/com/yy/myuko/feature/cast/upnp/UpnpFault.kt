package com.yy.myuko.feature.cast.upnp

/** A SOAP fault's UPnP error: [code] (for example 714, illegal MIME type) and its description. */
data class UpnpFault(
    val code: Int?,
    val description: String?,
)
