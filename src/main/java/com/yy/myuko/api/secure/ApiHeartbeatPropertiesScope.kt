package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

/**
 * Each setter writes one key under prefix; repeated calls overwrite.
 */
class ApiHeartbeatPropertiesScope internal constructor(
    private val props: KoinProperties,
    private val prefix: String
) {
    fun setEnabled(value: Boolean) {
        props.properties.put("$prefix.enabled", value)
    }

    fun setIntervalMs(value: Long) {
        props.properties.put("$prefix.intervalMs", value)
    }
}
