/*
 * Write-only builder scope: each setter stores its value in props.properties under the prefix, a
 * dot and the property name, so prefix "api.security" with appId = "x" writes key
 * "api.security.appId". Reading any property calls error and throws IllegalStateException, so the
 * scope can only record settings.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

/**
 * ApiSecurity properties 注册作用域：将配置项以 `prefix.名称` 为 key 写入 [KoinProperties]。
 */
class ApiSecurityPropertiesScope(
    private val props: KoinProperties,
    private val prefix: String,
) {
    /**
     * Values are stored under their key, and a second assignment overwrites the first.
     */
    var enabled: Boolean
        get() = error("Access to write-only property enabled in scope class com.yy.myuko.api.secure.ApiSecurityPropertiesScope is not allowed")
        set(value) {
            props.properties[prefix + ".enabled"] = value
        }

    var signatureEnabled: Boolean
        get() = error("Access to write-only property signatureEnabled in scope class com.yy.myuko.api.secure.ApiSecurityPropertiesScope is not allowed")
        set(value) {
            props.properties[prefix + ".signatureEnabled"] = value
        }

    var bootstrapTimeoutMs: Long
        get() = error("Access to write-only property bootstrapTimeoutMs in scope class com.yy.myuko.api.secure.ApiSecurityPropertiesScope is not allowed")
        set(value) {
            props.properties[prefix + ".bootstrapTimeoutMs"] = value
        }

    var appId: String
        get() = error("Access to write-only property appId in scope class com.yy.myuko.api.secure.ApiSecurityPropertiesScope is not allowed")
        set(value) {
            props.properties[prefix + ".appId"] = value
        }
}
