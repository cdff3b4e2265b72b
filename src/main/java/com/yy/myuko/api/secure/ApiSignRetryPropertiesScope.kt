/*
 * Uses the same write-only pattern for retry settings, storing values under "prefix.enabled" and
 * "prefix.retryTimeoutMs" in props.properties; the getters throw.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

/**
 * ApiSignRetry properties 注册作用域：将配置项以 `prefix.名称` 为 key 写入 [KoinProperties]。
 */
class ApiSignRetryPropertiesScope(
    private val props: KoinProperties,
    private val prefix: String,
) {
    var enabled: Boolean
        get() = error("Access to write-only property enabled in scope class com.yy.myuko.api.secure.ApiSignRetryPropertiesScope is not allowed")
        set(value) {
            props.properties[prefix + ".enabled"] = value
        }

    /**
     * Any earlier value under the same key is replaced.
     */
    var retryTimeoutMs: Long
        get() = error("Access to write-only property retryTimeoutMs in scope class com.yy.myuko.api.secure.ApiSignRetryPropertiesScope is not allowed")
        set(value) {
            props.properties[prefix + ".retryTimeoutMs"] = value
        }
}
