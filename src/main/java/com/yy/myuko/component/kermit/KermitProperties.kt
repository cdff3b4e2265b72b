package com.yy.myuko.component.kermit

import co.touchlab.kermit.Severity
import com.yy.myuko.component.koin.KoinPropInstance
import kotlinx.serialization.Serializable

/**
 * Kermit 相关的配置项 KeyValue
 */
@Serializable
@KoinPropInstance(preKey = "kermit")
data class KermitProperties(
    val severity: Severity = Severity.Debug, //日志输出级别
)
