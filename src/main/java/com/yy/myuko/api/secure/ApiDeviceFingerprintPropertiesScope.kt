package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

/**
 * Each setter writes one key under prefix; calling it again overwrites the stored value.
 */
class ApiDeviceFingerprintPropertiesScope internal constructor(
    private val props: KoinProperties,
    private val prefix: String
) {
    fun setBootstrapTimeoutMs(value: Long) {
        props.properties.put("$prefix.bootstrapTimeoutMs", value)
    }

    fun setEnabled(value: Boolean) {
        props.properties.put("$prefix.enabled", value)
    }

    fun setSpecialEdition(value: Boolean) {
        props.properties.put("$prefix.specialEdition", value)
    }
}
