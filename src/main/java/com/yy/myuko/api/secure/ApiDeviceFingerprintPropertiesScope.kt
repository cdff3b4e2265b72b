/*
 * Records device fingerprint settings in the shared Koin properties under keys that start with
 * prefix. The properties and the setX functions write the same keys, and reading any property
 * throws.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

class ApiDeviceFingerprintPropertiesScope internal constructor(
    private val props: KoinProperties,
    private val prefix: String
) {
    // Callers both assign these and pass the setX functions as references.
    var bootstrapTimeoutMs: Long
        get() = error("Access to write-only property bootstrapTimeoutMs in scope class com.yy.myuko.api.secure.ApiDeviceFingerprintPropertiesScope is not allowed")
        /**
         * JvmName stops the generated setter from clashing on the JVM with the explicit
         * setBootstrapTimeoutMs(Long).
         */
        @JvmName("assignBootstrapTimeoutMs") set(value) = setBootstrapTimeoutMs(value)

    var enabled: Boolean
        get() = error("Access to write-only property enabled in scope class com.yy.myuko.api.secure.ApiDeviceFingerprintPropertiesScope is not allowed")
        @JvmName("assignEnabled") set(value) = setEnabled(value)

    fun setBootstrapTimeoutMs(value: Long) {
        props.properties.put("$prefix.bootstrapTimeoutMs", value)
    }

    fun setEnabled(value: Boolean) {
        props.properties.put("$prefix.enabled", value)
    }

    /**
     * specialEdition has only this setter and no matching property.
     */
    fun setSpecialEdition(value: Boolean) {
        props.properties.put("$prefix.specialEdition", value)
    }
}
