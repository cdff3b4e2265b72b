package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

/**
 * ApiSignRetry properties 注册作用域：将配置项以 `prefix.名称` 为 key 写入 [KoinProperties]。
 */
class ApiSignRetryPropertiesScope(
    private val props: KoinProperties,
    private val prefix: String,
) {
    fun setEnabled(value: Boolean) {
        props.properties[prefix + ".enabled"] = value
    }

    fun setRetryTimeoutMs(value: Long) {
        props.properties[prefix + ".retryTimeoutMs"] = value
    }
}
