/*
 * A write-only scope for encrypted transport settings. Each setter stores its value in the shared
 * Koin properties under "<prefix>.<name>", and each getter throws, so values can be set here but
 * not read back.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

class ApiEncryptedTransportPropertiesScope internal constructor(
    private val props: KoinProperties,
    private val prefix: String
) {
    var enabled: Boolean
        get() = error("Access to write-only property enabled in scope class com.yy.myuko.api.secure.ApiEncryptedTransportPropertiesScope is not allowed")
        set(value) {
            props.properties.put("$prefix.enabled", value)
        }

    /**
     * Stored as a Boolean under its own key, separate from enabled, so setting one leaves the
     * other unset.
     */
    var retryOnDecryptFailure: Boolean
        get() = error("Access to write-only property retryOnDecryptFailure in scope class com.yy.myuko.api.secure.ApiEncryptedTransportPropertiesScope is not allowed")
        set(value) {
            props.properties.put("$prefix.retryOnDecryptFailure", value)
        }

    /**
     * retryTimeoutMs and sdkAwaitTimeoutMs use separate keys, and both are stored as Long.
     */
    var retryTimeoutMs: Long
        get() = error("Access to write-only property retryTimeoutMs in scope class com.yy.myuko.api.secure.ApiEncryptedTransportPropertiesScope is not allowed")
        set(value) {
            props.properties.put("$prefix.retryTimeoutMs", value)
        }

    var sdkAwaitTimeoutMs: Long
        get() = error("Access to write-only property sdkAwaitTimeoutMs in scope class com.yy.myuko.api.secure.ApiEncryptedTransportPropertiesScope is not allowed")
        set(value) {
            props.properties.put("$prefix.sdkAwaitTimeoutMs", value)
        }
}
