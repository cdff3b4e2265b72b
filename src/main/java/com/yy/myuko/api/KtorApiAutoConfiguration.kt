/*
 * Registers the API networking stack in Koin. It decodes ApiProperties from the managed Koin
 * properties, then declares the services and Ktor client plugins that those properties switch on.
 * Each plugin is published as a factory that returns an HttpClientConfig lambda under its own
 * KoinBootQualifiers name. The get calls inside each lambda run only when the lambda is applied to
 * a client config. BootstrapManager is the shared hub: every secure-side plugin or service below
 * takes it, and the encryption SDK manager is driven by its refresh and state streams.
 */
@file:OptIn(ExperimentalSerializationApi::class, KoinInternalApi::class)

package com.yy.myuko.api

import androidx.lifecycle.LifecycleOwner
import com.yy.myuko.api.heartbeat.HeartbeatClient
import com.yy.myuko.api.heartbeat.HeartbeatScheduler
import com.yy.myuko.api.heartbeat.apiKeyVersionInterceptor
import com.yy.myuko.api.interceptor.ApiExceptionHandler
import com.yy.myuko.api.interceptor.globalInterceptorPlugin
import com.yy.myuko.api.logging.apiHttpLogging
import com.yy.myuko.api.response.ApiValidatorConfig
import com.yy.myuko.api.response.installApiValidator as installApiValidatorPlugin
import com.yy.myuko.api.response.installApiAuth as installApiAuthPlugin
import com.yy.myuko.api.secure.ApiProperties
import com.yy.myuko.api.secure.apiSecurity
import com.yy.myuko.api.secure.bootstrap.BootstrapClient
import com.yy.myuko.api.secure.bootstrap.BootstrapConfig
import com.yy.myuko.api.secure.bootstrap.BootstrapDecoder
import com.yy.myuko.api.secure.bootstrap.BootstrapInitializer
import com.yy.myuko.api.secure.bootstrap.BootstrapManager
import com.yy.myuko.api.secure.bootstrap.BootstrapRefresh
import com.yy.myuko.api.secure.encryption.DeviceSecretInfo
import com.yy.myuko.api.secure.encryption.apiEncryptedTransport
import com.yy.myuko.api.secure.encryption.EncryptionSDKManager
import com.yy.myuko.api.secure.encryption.NegotiateClient
import com.yy.myuko.api.secure.encryption.RenegotiateScheduler
import com.yy.myuko.api.secure.encryption.SdkRotation
import com.yy.myuko.api.secure.fingerprint.apiDeviceFingerprint
import com.yy.myuko.api.secure.internal.AppConfigBytes
import com.yy.myuko.api.secure.internal.NativeAssembledAppConfigBytes
import com.yy.myuko.api.secure.lifecycle.BootstrapBackgroundRefresher
import com.yy.myuko.api.secure.sign.apiSignRetryPlugin
import com.yy.myuko.component.koin.KoinPropInstance
import com.yy.myuko.component.koin.KoinProperties
import com.yy.myuko.component.koin.managedKoinProperties
import com.yy.myuko.component.koin.configuration.KoinAutoConfiguration
import com.yy.myuko.component.koin.configuration.koinAutoConfiguration
import com.yy.myuko.component.koin.configuration.missInstances
import com.yy.myuko.component.koin.configuration.KoinBootQualifiers
import com.yy.myuko.component.ktor.ktorJsonQualifier
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.core.serialization.convertMapToJsonElement
import com.yy.myuko.core.serialization.convertToFinalJsonElement
import com.yy.myuko.feature.devicefingerprint.DeviceContextBuilder
import com.yy.myuko.feature.devicefingerprint.DeviceFingerprintComposer
import com.yy.myuko.feature.devicefingerprint.DeviceFingerprintSigner
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.feature.encryptionsdk.newForDevice
import com.yy.myuko.feature.encryptionsdk.EncryptionSDK

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.auth.AuthProvider

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier._q
import org.koin.dsl.onClose

/**
 * Qualifier names for the plugin factories below. Each getter builds a new StringQualifier from a
 * fixed string, so registration and lookup match by that string rather than by instance.
 */
val KoinBootQualifiers.ApiResponsePlugin: StringQualifier
    get() = _q("ApiResponsePlugin")

val KoinBootQualifiers.ApiAuthPlugin: StringQualifier
    get() = _q("ApiAuthPlugin")

val KoinBootQualifiers.GlobalInterceptorPlugin: StringQualifier
    get() = _q("GlobalInterceptorPlugin")

val KoinBootQualifiers.ApiSecurityPlugin: StringQualifier
    get() = _q("ApiSecurityPlugin")

val KoinBootQualifiers.ApiDeviceFingerprintPlugin: StringQualifier
    get() = _q("ApiDeviceFingerprintPlugin")

val KoinBootQualifiers.ApiEncryptedTransportPlugin: StringQualifier
    get() = _q("ApiEncryptedTransportPlugin")

val KoinBootQualifiers.ApiHttpLoggingPlugin: StringQualifier
    get() = _q("ApiHttpLoggingPlugin")

val KoinBootQualifiers.ApiKeyVersionInterceptorPlugin: StringQualifier
    get() = _q("ApiKeyVersionInterceptorPlugin")

val KoinBootQualifiers.ApiSignRetryPlugin: StringQualifier
    get() = _q("ApiSignRetryPlugin")

/**
 * The properties are read once, when this configuration runs, and every definition below captures
 * that single ApiProperties value.
 */
val KtorApiAutoConfiguration: KoinAutoConfiguration = koinAutoConfiguration {
    val koin = getKoin()

    // Read ApiProperties from the managed Koin properties, falling back to defaults
    val properties = runCatching {
        // A missing managed-properties definition yields null here, and the null falls through to
        // the default ApiProperties().
        var values: Map<String, Any?>? = koin.scopeRegistry.rootScope.getOrNull<KoinProperties>(managedKoinProperties)
        if (values != null) {
            // The key prefix comes from the KoinPropInstance annotation on the ApiProperties
            // serializer. Without that annotation the prefix is empty and all managed keys are
            // used unfiltered.
            val prefix = ApiProperties.serializer().descriptor.annotations
                .filterIsInstance<KoinPropInstance>()
                .firstOrNull()?.preKey ?: ""
            if (prefix.isNotEmpty()) {
                // Keeps only keys under the prefix, then strips the prefix and any leading dots.
                // With prefix "api", the key "api.security.enabled" becomes "security.enabled",
                // and a key equal to "api" becomes the empty key.
                values = values
                    .filter { it.key.startsWith(prefix) }
                    .mapKeys { entry -> entry.key.removePrefix(prefix).trimStart { it == '.' } }
            }
            if (values.isNotEmpty()) {
                // A lone empty key means the whole section was stored as one value, so that value
                // is converted as the root. Any other shape is turned from a flat map into a
                // JsonElement.
                val element: JsonElement = if (values.size == 1 && values.keys.first() == "") {
                    convertToFinalJsonElement(values.values.first())
                } else {
                    convertMapToJsonElement(values)
                }
                // Unknown keys are ignored, so unrelated properties under the prefix do not break
                // decoding. Any exception is caught by runCatching, logged as a warning, and
                // replaced with the defaults.
                Json { ignoreUnknownKeys = true }.decodeFromJsonElement<ApiProperties?>(element)
            } else {
                null
            }
        } else {
            null
        }
    }.onFailure { e ->
        koin.logger.warn("Failed to get property instance: ${ApiProperties::class}: ${e.message}")
    }.getOrNull() ?: ApiProperties()

    module {
        // The default ApiValidatorConfig is registered only when no definition of that type
        // already exists, so another configuration can supply its own.
        if (this@koinAutoConfiguration.missInstances(TypeQualifier(ApiValidatorConfig::class))) {
            single { ApiValidatorConfig(get<Json>(KoinBootQualifiers.ktorJsonQualifier)) }
        }

        // The factory returns a lambda instead of installing anything. get<ApiValidatorConfig>()
        // is resolved only when the lambda is applied to a client config.
        factory<HttpClientConfig<*>.() -> Unit>(KoinBootQualifiers.ApiResponsePlugin) {
            {
                installApiValidatorPlugin(get<ApiValidatorConfig>())
            }
        }
        factory<HttpClientConfig<*>.() -> Unit>(KoinBootQualifiers.ApiAuthPlugin) {
            {
                // Passes every AuthProvider registered at the moment the client config is applied.
                installApiAuthPlugin(getAll<AuthProvider>())
            }
        }
        factory<HttpClientConfig<*>.() -> Unit>(KoinBootQualifiers.GlobalInterceptorPlugin) {
            {
                install(globalInterceptorPlugin) {
                    // handlerProvider is a lambda, so the ApiExceptionHandler lookup waits until
                    // the plugin calls the provider rather than happening at install time.
                    handlerProvider = { getAll<ApiExceptionHandler>() }
                }
            }
        }

        // Secure
        if (!properties.security.enabled) return@module

        // Reached only when security is enabled. The early return above skips every definition
        // from here down, leaving just the validator, auth and global interceptor plugins.
        factory<HttpClientConfig<*>.() -> Unit>(KoinBootQualifiers.ApiSecurityPlugin) {
            {
                install(apiSecurity) {
                    appId = properties.security.appId
                    enabled = properties.security.enabled
                    signatureEnabled = properties.security.signatureEnabled
                    bootstrapTimeoutMs = properties.security.bootstrapTimeoutMs
                    deviceProvider = get<DeviceProvider>()
                    bootstrapStateFlow = get<BootstrapManager>().state
                    bootstrapManager = get<BootstrapManager>()
                    // Resolved only when encrypted transport is on; otherwise the plugin receives
                    // null.
                    encryptionSDKManager =
                        if (properties.encryptedTransport.enabled) get<EncryptionSDKManager>() else null
                }
            }
        }

        // Bootstrap components
        single<AppConfigBytes> {
            // A single instance, so the five appconfig payload parts are assembled into one shared
            // AppConfigBytes.
            NativeAssembledAppConfigBytes(
                properties.appconfig.payload0,
                properties.appconfig.payload1,
                properties.appconfig.payload2,
                properties.appconfig.payload3,
                properties.appconfig.payloadV,
            )
        }
        single {
            // HttpClient and the clock are handed over as lambdas, so the client is resolved when
            // BootstrapClient invokes the lambda, not when BootstrapClient is constructed.
            BootstrapClient({ get<HttpClient>() }, properties.security.appId, { currentTimeMillis() })
        }
        single { BootstrapDecoder(get<Json>(KoinBootQualifiers.ktorJsonQualifier)) }
        single {
            // This one BootstrapManager instance is injected into all the plugins and schedulers
            // below, so they all observe the same state.
            BootstrapManager(
                get<AppConfigBytes>(),
                properties.security.appId,
                get<BootstrapClient>(),
                get<BootstrapDecoder>(),
                { currentTimeMillis() },
            )
        }
        // The initializer is stopped when Koin closes this definition. The encryption manager,
        // renegotiate scheduler, background refresher and heartbeat scheduler are closed the same
        // way.
        single { BootstrapInitializer(get<BootstrapManager>()) } onClose { it?.stop() }

        // Device fingerprint
        if (properties.deviceFingerprint.enabled) {
            // The fingerprint services are defined only when fingerprinting is enabled. The
            // composer combines this context builder, the signer, the device provider and the
            // clock.
            single { DeviceContextBuilder(get<DeviceProvider>(), properties.deviceFingerprint.specialEdition) }
            single { DeviceFingerprintSigner() }
            single {
                DeviceFingerprintComposer(
                    get<DeviceContextBuilder>(),
                    get<DeviceFingerprintSigner>(),
                    get<DeviceProvider>(),
                    { currentTimeMillis() },
                )
            }

            // Fingerprint headers wait on the same bootstrap state and manager as the security
            // plugin, bounded by their own bootstrapTimeoutMs.
            factory<HttpClientConfig<*>.() -> Unit>(KoinBootQualifiers.ApiDeviceFingerprintPlugin) {
                {
                    install(apiDeviceFingerprint) {
                        enabled = properties.deviceFingerprint.enabled
                        bootstrapTimeoutMs = properties.deviceFingerprint.bootstrapTimeoutMs
                        composer = get<DeviceFingerprintComposer>()
                        bootstrapStateFlow = get<BootstrapManager>().state
                        bootstrapManager = get<BootstrapManager>()
                        encryptionSDKManager =
                            if (properties.encryptedTransport.enabled) get<EncryptionSDKManager>() else null
                    }
                }
            }
        }

        // Encryption SDK
        if (properties.encryptionSdk.enabled) {
            // Used only by the SDK-building lambda of EncryptionSDKManager below.
            single {
                NegotiateClient(
                    get<HttpClient>(),
                    get<DeviceProvider>(),
                    json = get<Json>(KoinBootQualifiers.ktorJsonQualifier),
                )
            }

            single {
                // Receives the bootstrap refresh and state streams, a lambda that builds an
                // SdkRotation from each BootstrapConfig, and a recovery lambda. On SDK failure,
                // the recovery lambda ignores the Throwable and hands the failed refresh back to
                // BootstrapManager.recoverAfterSdkFailure.
                EncryptionSDKManager(
                    get<BootstrapManager>().refresh,
                    get<BootstrapManager>().state,
                    { config: BootstrapConfig ->
                        val deviceId = get<DeviceProvider>().awaitDeviceId()
                        // check throws IllegalStateException when the device id is empty or only
                        // whitespace, so no device-bound SDK is ever built without an id.
                        check(!deviceId.isBlank()) {
                            "DeviceProvider.deviceId \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u6784\u9020 device-bound EncryptionSDK\uff1b\u8bf7\u68c0\u67e5 feature/device-info OAID/\u786c\u4ef6\u6307\u7eb9/UUID \u515c\u5e95\u94fe\u8def"
                        }
                        // Both SDKs come from the same masterSecret. The device-bound one also
                        // takes the local id and is the fallback result.
                        val deviceSdk = newForDevice(config.masterSecret, deviceId)
                        val masterSdk = EncryptionSDK.create(config.masterSecret)
                        // Negotiation takes both SDKs and the local id, and returns the secret
                        // info that carries an optional server-side device id and the
                        // renegotiation time.
                        val info: DeviceSecretInfo = get<NegotiateClient>().negotiate(deviceSdk, masterSdk, deviceId)
                        // Prefer the device id returned by the negotiation when it is present
                        val sdk = info.deviceId
                            ?.takeIf { !it.isBlank() }
                            ?.let { newForDevice(config.masterSecret, it) }
                            ?: deviceSdk
                        // Example: with local id "A", a negotiation that returns "B" yields an SDK
                        // rebuilt for "B", while a null or blank returned id keeps the SDK for
                        // "A". The chosen SDK is paired with renegotiateAt.
                        SdkRotation(sdk, info.renegotiateAt)
                    },
                    { refresh: BootstrapRefresh, _: Throwable ->
                        get<BootstrapManager>().recoverAfterSdkFailure(refresh)
                    },
                )
            } onClose { it?.stop() }
        }

        // Renegotiation
        if (properties.renegotiate.enabled) {
            // Watches the manager's renegotiateAt. That manager is defined only when encryptionSdk
            // is enabled, so this flag relies on that one.
            single {
                RenegotiateScheduler(
                    get<EncryptionSDKManager>().renegotiateAt,
                    get<BootstrapManager>(),
                    { currentTimeMillis() },
                )
            } onClose { it?.stop() }
        }

        // Background refresher
        if (properties.bootstrap.enabled) {
            single {
                // Requires a LifecycleOwner definition in Koin. The threshold and clock are passed
                // through so the refresher can compare elapsed time.
                BootstrapBackgroundRefresher(
                    get<LifecycleOwner>(),
                    get<BootstrapManager>(),
                    properties.bootstrap.backgroundRefreshThresholdMs,
                    { currentTimeMillis() },
                )
            } onClose { it?.stop() }
        }

        // Encrypted Transport
        if (properties.encryptedTransport.enabled) {
            // The plugin draws its SDK from the manager and may retry via BootstrapManager when
            // decryption fails, within retryTimeoutMs.
            factory<HttpClientConfig<*>.() -> Unit>(KoinBootQualifiers.ApiEncryptedTransportPlugin) {
                {
                    install(apiEncryptedTransport) {
                        enabled = properties.encryptedTransport.enabled
                        sdkAwaitTimeoutMs = properties.encryptedTransport.sdkAwaitTimeoutMs
                        manager = get<EncryptionSDKManager>()
                        json = get<Json>(KoinBootQualifiers.ktorJsonQualifier)
                        retryOnDecryptFailure = properties.encryptedTransport.retryOnDecryptFailure
                        retryTimeoutMs = properties.encryptedTransport.retryTimeoutMs
                        bootstrapManager = get<BootstrapManager>()
                    }
                }
            }
        }

        // HTTP Logging
        if (properties.httpLogging.enabled) {
            factory<HttpClientConfig<*>.() -> Unit>(KoinBootQualifiers.ApiHttpLoggingPlugin) {
                // getOrNull runs at factory time, outside the lambda, so logging still works when
                // no EncryptionSDKManager is registered. In that case decryptResponseBody stays
                // null.
                val manager = getOrNull<EncryptionSDKManager>()
                val plugin: HttpClientConfig<*>.() -> Unit = {
                    install(apiHttpLogging) {
                        enabled = properties.httpLogging.enabled
                        maxBodyChars = properties.httpLogging.maxBodyChars
                        // Decrypts with whatever SDK is current when a body is logged. If no SDK
                        // is set yet or decrypt returns null, the original bytes are used.
                        decryptResponseBody = manager?.let { sdkManager ->
                            { bytes: ByteArray -> sdkManager.sdk.value?.decrypt(bytes) ?: bytes }
                        }
                    }
                }
                plugin
            }
        }

        // Heartbeat
        if (properties.heartbeat.enabled) {
            single {
                // The heartbeat client posts to the configured urlPath using the shared HttpClient
                // and DeviceProvider.
                HeartbeatClient(get<HttpClient>(), get<DeviceProvider>(), properties.heartbeat.urlPath)
            }
            single {
                // The scheduler runs at intervalMs and is stopped when Koin closes the definition.
                HeartbeatScheduler(get<HeartbeatClient>(), get<BootstrapManager>(), properties.heartbeat.intervalMs)
            } onClose { it?.stop() }

            // The key-version interceptor exists only alongside the heartbeat and shares its
            // enabled flag.
            factory<HttpClientConfig<*>.() -> Unit>(KoinBootQualifiers.ApiKeyVersionInterceptorPlugin) {
                {
                    install(apiKeyVersionInterceptor) {
                        enabled = properties.heartbeat.enabled
                        bootstrapManager = get<BootstrapManager>()
                    }
                }
            }
        }

        // Sign Retry
        if (properties.signRetry.enabled) {
            factory<HttpClientConfig<*>.() -> Unit>(KoinBootQualifiers.ApiSignRetryPlugin) {
                // The manager is resolved when the factory runs, and only with encrypted
                // transport. BootstrapManager and Json are resolved later, inside the lambda.
                val manager = if (properties.encryptedTransport.enabled) get<EncryptionSDKManager>() else null
                val plugin: HttpClientConfig<*>.() -> Unit = {
                    install(apiSignRetryPlugin) {
                        enabled = properties.signRetry.enabled
                        retryTimeoutMs = properties.signRetry.retryTimeoutMs
                        bootstrapManager = get<BootstrapManager>()
                        encryptionSDKManager = manager
                        json = get<Json>(KoinBootQualifiers.ktorJsonQualifier)
                    }
                }
                plugin
            }
        }
    }
}
