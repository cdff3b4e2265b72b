/*
 * A write-only scope: assigning enabled stores it under "<prefix>.enabled" in the shared Koin
 * properties, and reading it throws.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

class ApiEncryptionSdkPropertiesScope internal constructor(
    private val props: KoinProperties,
    private val prefix: String
) {
    var enabled: Boolean
        get() = error("Access to write-only property enabled in scope class com.yy.myuko.api.secure.ApiEncryptionSdkPropertiesScope is not allowed")
        set(value) {
            props.properties.put("$prefix.enabled", value)
        }
}
