/*
 * Typed reader for kermit.severity that falls back to the KermitProperties default.
 */
package com.yy.myuko.component.kermit

import co.touchlab.kermit.Severity
import com.yy.myuko.component.koin.KoinProperties

private val kermitPropertiesDefaults : KermitProperties by lazy { KermitProperties() }

/**
 * 获取 kermit.severity 的值，如果不存在返回默认值
 */
fun KoinProperties.getKermit_severity() : Severity {
    // A missing key or a value that is not a Severity, such as the string "Info", yields Debug.
    return (get("kermit.severity") as? Severity) ?: kermitPropertiesDefaults.severity

}
