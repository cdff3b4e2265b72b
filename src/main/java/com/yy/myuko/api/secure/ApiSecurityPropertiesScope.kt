package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

/**
 * ApiSecurity properties 注册作用域：将配置项以 `prefix.名称` 为 key 写入 [KoinProperties]。
 */
class ApiSecurityPropertiesScope(
    private val props: KoinProperties,
    private val prefix: String,
) {
    fun setEnabled(value: Boolean) {
        props.properties[prefix + ".enabled"] = value
    }

    fun setSignatureEnabled(value: Boolean) {
        props.properties[prefix + ".signatureEnabled"] = value
    }

    fun setBootstrapTimeoutMs(value: Long) {
        props.properties[prefix + ".bootstrapTimeoutMs"] = value
    }

    fun setAppId(value: String) {
        props.properties[prefix + ".appId"] = value
    }
}
