package com.yy.myuko.feature.cast.ssdp

/** The media-renderer services a device description lists (each null when absent). */
data class Endpoints(
    val avTransport: AVTransport? = null,
    val renderingControl: RenderingControl? = null,
    val connectionManager: ConnectionManager? = null,
)
