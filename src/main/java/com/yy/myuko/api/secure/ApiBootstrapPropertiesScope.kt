package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

/**
 * Writes the setting under prefix into the shared Koin properties.
 */
class ApiBootstrapPropertiesScope internal constructor(
    private val props: KoinProperties,
    private val prefix: String
) {
    fun setBackgroundRefreshThresholdMs(value: Long) {
        props.properties.put("$prefix.backgroundRefreshThresholdMs", value)
    }
}
