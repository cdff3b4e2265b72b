package com.yy.myuko.application.heartbeat

import com.yy.myuko.component.koin.KoinPropInstance
import kotlinx.serialization.Serializable

/**
 * Device heartbeat settings ("heartbeat.*"): one beat at start, then one every [intervalSeconds].
 */
@Serializable
@KoinPropInstance(preKey = "heartbeat")
data class HeartbeatProperties(
    val enabled: Boolean = true,
    val intervalSeconds: Long = 300L,
)
