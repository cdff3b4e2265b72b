package com.yy.myuko.feature.cast.ssdp

/** A service's action names and the TransportPlaySpeed values it allows, from its SCPD. */
data class ScpdServiceCapabilities(
    val actions: Set<String>,
    val allowedPlaySpeeds: Set<String>,
)
