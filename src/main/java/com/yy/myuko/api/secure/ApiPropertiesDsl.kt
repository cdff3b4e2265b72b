/*
 * Provides the entry point of a configuration DSL on KoinProperties and lazily built default
 * objects for each ApiProperties section. Each default sits in a private lazy property whose
 * initializer is a factory calling that section's no-argument constructor, so no section object is
 * built until its default is first read. The api extension starts the DSL chain: it wraps the
 * receiver in an ApiPropertiesScope rooted at the key prefix "api", and nested scopes extend that
 * prefix before writing into the same KoinProperties.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.api.secure.ApiProperties.ApiAppConfigProperties
import com.yy.myuko.api.secure.ApiProperties.ApiBootstrapProperties
import com.yy.myuko.api.secure.ApiProperties.ApiDeviceFingerprintProperties
import com.yy.myuko.api.secure.ApiProperties.ApiEncryptedTransportProperties
import com.yy.myuko.api.secure.ApiProperties.ApiEncryptionSdkProperties
import com.yy.myuko.api.secure.ApiProperties.ApiHeartbeatProperties
import com.yy.myuko.api.secure.ApiProperties.ApiHttpLoggingProperties
import com.yy.myuko.api.secure.ApiProperties.ApiRenegotiateProperties
import com.yy.myuko.api.secure.ApiProperties.ApiSecurityProperties
import com.yy.myuko.api.secure.ApiProperties.ApiSignRetryProperties
import com.yy.myuko.component.koin.KoinProperties

/**
 * Kotlin's default lazy mode is synchronized, so the factory runs at most once even when several
 * threads read first, and every later read returns that same instance.
 */
private val apiSecurityPropertiesDefaults: ApiSecurityProperties by lazy(::createApiSecurityPropertiesDefaults)

private val apiAppConfigPropertiesDefaults: ApiAppConfigProperties by lazy(::createApiAppConfigPropertiesDefaults)

private val apiBootstrapPropertiesDefaults: ApiBootstrapProperties by lazy(::createApiBootstrapPropertiesDefaults)

private val apiEncryptionSdkPropertiesDefaults: ApiEncryptionSdkProperties by lazy(::createApiEncryptionSdkPropertiesDefaults)

private val apiEncryptedTransportPropertiesDefaults: ApiEncryptedTransportProperties by lazy(::createApiEncryptedTransportPropertiesDefaults)

private val apiRenegotiatePropertiesDefaults: ApiRenegotiateProperties by lazy(::createApiRenegotiatePropertiesDefaults)

private val apiDeviceFingerprintPropertiesDefaults: ApiDeviceFingerprintProperties by lazy(::createApiDeviceFingerprintPropertiesDefaults)

private val apiHeartbeatPropertiesDefaults: ApiHeartbeatProperties by lazy(::createApiHeartbeatPropertiesDefaults)

private val apiSignRetryPropertiesDefaults: ApiSignRetryProperties by lazy(::createApiSignRetryPropertiesDefaults)

private val apiHttpLoggingPropertiesDefaults: ApiHttpLoggingProperties by lazy(::createApiHttpLoggingPropertiesDefaults)

/**
 * Every factory passes no arguments, so each section object carries only the default values
 * declared on its own constructor.
 */
private fun createApiSecurityPropertiesDefaults(): ApiSecurityProperties = ApiSecurityProperties()

private fun createApiAppConfigPropertiesDefaults(): ApiAppConfigProperties = ApiAppConfigProperties()

private fun createApiBootstrapPropertiesDefaults(): ApiBootstrapProperties = ApiBootstrapProperties()

private fun createApiEncryptionSdkPropertiesDefaults(): ApiEncryptionSdkProperties = ApiEncryptionSdkProperties()

private fun createApiEncryptedTransportPropertiesDefaults(): ApiEncryptedTransportProperties = ApiEncryptedTransportProperties()

private fun createApiRenegotiatePropertiesDefaults(): ApiRenegotiateProperties = ApiRenegotiateProperties()

private fun createApiDeviceFingerprintPropertiesDefaults(): ApiDeviceFingerprintProperties = ApiDeviceFingerprintProperties()

private fun createApiHeartbeatPropertiesDefaults(): ApiHeartbeatProperties = ApiHeartbeatProperties()

private fun createApiSignRetryPropertiesDefaults(): ApiSignRetryProperties = ApiSignRetryProperties()

private fun createApiHttpLoggingPropertiesDefaults(): ApiHttpLoggingProperties = ApiHttpLoggingProperties()

/**
 * The block runs at once, on a new scope built for each call. Two api calls write into the same
 * receiver. For example, api { renegotiate { enabled = false } } stores false under the key
 * "api.renegotiate.enabled".
 */
fun KoinProperties.api(block: ApiPropertiesScope.() -> Unit) {
  ApiPropertiesScope(this, "api").block()
}
