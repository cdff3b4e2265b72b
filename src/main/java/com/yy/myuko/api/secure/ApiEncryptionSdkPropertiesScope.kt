package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

/**
 * Writes the enabled flag under prefix into the shared properties.
 */
class ApiEncryptionSdkPropertiesScope internal constructor(
    private val props: KoinProperties,
    private val prefix: String
) {
    fun setEnabled(value: Boolean) {
        props.properties.put("$prefix.enabled", value)
    }
}
