package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

/**
 * Each setter writes one key under prefix into the shared properties; repeated calls overwrite.
 */
class ApiEncryptedTransportPropertiesScope internal constructor(
    private val props: KoinProperties,
    private val prefix: String
) {
    fun setEnabled(value: Boolean) {
        props.properties.put("$prefix.enabled", value)
    }

    fun setRetryOnDecryptFailure(value: Boolean) {
        props.properties.put("$prefix.retryOnDecryptFailure", value)
    }

    fun setRetryTimeoutMs(value: Long) {
        props.properties.put("$prefix.retryTimeoutMs", value)
    }

    fun setSdkAwaitTimeoutMs(value: Long) {
        props.properties.put("$prefix.sdkAwaitTimeoutMs", value)
    }
}
