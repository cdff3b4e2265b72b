/*
 * Groups the "api.*" settings as nested serializable data classes, one per feature. Each class is
 * fully defaulted, so an absent section or key keeps the value shown here.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinPropInstance
import kotlinx.serialization.Serializable

/**
 * Settings of the API client stack, read by `KtorApiAutoConfiguration` from the "api.*"
 * properties. Everything past [security] takes effect only with `security.enabled`.
 */
@Serializable
@KoinPropInstance(preKey = "api")
data class ApiProperties(
    val security: ApiSecurityProperties = ApiSecurityProperties(),
    val appconfig: ApiAppConfigProperties = ApiAppConfigProperties(),
    val bootstrap: ApiBootstrapProperties = ApiBootstrapProperties(),
    val deviceFingerprint: ApiDeviceFingerprintProperties = ApiDeviceFingerprintProperties(),
    val encryptionSdk: ApiEncryptionSdkProperties = ApiEncryptionSdkProperties(),
    val encryptedTransport: ApiEncryptedTransportProperties = ApiEncryptedTransportProperties(),
    val heartbeat: ApiHeartbeatProperties = ApiHeartbeatProperties(),
    val renegotiate: ApiRenegotiateProperties = ApiRenegotiateProperties(),
    val signRetry: ApiSignRetryProperties = ApiSignRetryProperties(),
    val httpLogging: ApiHttpLoggingProperties = ApiHttpLoggingProperties(),
) {
    /**
     * appId defaults to an empty string and enabled to false; a bootstrapTimeoutMs of 10_000 is
     * ten seconds.
     */
    @Serializable
    data class ApiSecurityProperties(
        val appId: String = "",
        val enabled: Boolean = false,
        val signatureEnabled: Boolean = true,
        val bootstrapTimeoutMs: Long = 10_000L,
    )

    /**
     * The app config payload segments: payload0..payload3 of 16 hex characters, payloadV of 8.
     */
    @Serializable
    data class ApiAppConfigProperties(
        val payload0: String = "",
        val payload1: String = "",
        val payload2: String = "",
        val payload3: String = "",
        val payloadV: String = "",
    )

    /**
     * A backgroundRefreshThresholdMs of 1_800_000 is thirty minutes.
     */
    @Serializable
    data class ApiBootstrapProperties(
        val enabled: Boolean = true,
        val backgroundRefreshThresholdMs: Long = 1_800_000L,
    )

    /**
     * Fingerprinting defaults to on here, with the same ten-second bootstrap wait as the security
     * section.
     */
    @Serializable
    data class ApiDeviceFingerprintProperties(
        val enabled: Boolean = true,
        val bootstrapTimeoutMs: Long = 10_000L,
        val specialEdition: Boolean = false,
    )

    @Serializable
    data class ApiEncryptionSdkProperties(
        val enabled: Boolean = true,
    )

    /**
     * Encrypted transport defaults to off, and both of its timeouts default to ten seconds, the
     * same defaults ApiEncryptedTransportPluginConfig declares.
     */
    @Serializable
    data class ApiEncryptedTransportProperties(
        val enabled: Boolean = false,
        val sdkAwaitTimeoutMs: Long = 10_000L,
        val retryOnDecryptFailure: Boolean = false,
        val retryTimeoutMs: Long = 10_000L,
    )

    /**
     * An intervalMs of 30_000 is thirty seconds; urlPath matches the default path of
     * HeartbeatClient.
     */
    @Serializable
    data class ApiHeartbeatProperties(
        val enabled: Boolean = false,
        val intervalMs: Long = 30_000L,
        val urlPath: String = "/api/v1/app/client/device/heartbeat",
    )

    /**
     * Renegotiation defaults to off.
     */
    @Serializable
    data class ApiRenegotiateProperties(
        val enabled: Boolean = false,
    )

    /**
     * Sign retry defaults to off, with a ten-second retry timeout matching ApiSignRetryConfig.
     */
    @Serializable
    data class ApiSignRetryProperties(
        val enabled: Boolean = false,
        val retryTimeoutMs: Long = 10_000L,
    )

    /**
     * maxBodyChars defaults to 4_096, the same as ApiHttpLoggingConfig.
     */
    @Serializable
    data class ApiHttpLoggingProperties(
        val enabled: Boolean = false,
        val maxBodyChars: Int = 4_096,
    )
}
