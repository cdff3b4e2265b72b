/*
 * Routes each named section of the api DSL to its own scope object. Each child scope's key prefix
 * is this scope's prefix, then a dot, then the section name. Every child shares this scope's
 * KoinProperties, so values set in any section land in one store under keys such as
 * "api.security." followed by the setting name.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

public class ApiPropertiesScope(
  props: KoinProperties,
  prefix: String,
) {
  private val props: KoinProperties

  private val prefix: String

  /**
   * Each section method builds a fresh child scope and runs the block right away. Nothing is
   * cached, so repeated calls for one section create separate scopes over the same keys.
   */
  public fun appconfig(block: ApiAppConfigPropertiesScope.() -> Unit) {
    ApiAppConfigPropertiesScope(props, prefix + ".appconfig").block()
  }

  public fun bootstrap(block: ApiBootstrapPropertiesScope.() -> Unit) {
    ApiBootstrapPropertiesScope(props, prefix + ".bootstrap").block()
  }

  public fun deviceFingerprint(block: ApiDeviceFingerprintPropertiesScope.() -> Unit) {
    ApiDeviceFingerprintPropertiesScope(props, prefix + ".deviceFingerprint").block()
  }

  public fun encryptedTransport(block: ApiEncryptedTransportPropertiesScope.() -> Unit) {
    ApiEncryptedTransportPropertiesScope(props, prefix + ".encryptedTransport").block()
  }

  public fun encryptionSdk(block: ApiEncryptionSdkPropertiesScope.() -> Unit) {
    ApiEncryptionSdkPropertiesScope(props, prefix + ".encryptionSdk").block()
  }

  public fun heartbeat(block: ApiHeartbeatPropertiesScope.() -> Unit) {
    ApiHeartbeatPropertiesScope(props, prefix + ".heartbeat").block()
  }

  public fun renegotiate(block: ApiRenegotiatePropertiesScope.() -> Unit) {
    ApiRenegotiatePropertiesScope(props, prefix + ".renegotiate").block()
  }

  public fun security(block: ApiSecurityPropertiesScope.() -> Unit) {
    ApiSecurityPropertiesScope(props, prefix + ".security").block()
  }

  public fun signRetry(block: ApiSignRetryPropertiesScope.() -> Unit) {
    ApiSignRetryPropertiesScope(props, prefix + ".signRetry").block()
  }

  /**
   * The constructor parameters are not declared as properties, so they are copied into the private
   * fields here, before any section method can read them.
   */
  init {
    this.props = props
    this.prefix = prefix
  }
}
