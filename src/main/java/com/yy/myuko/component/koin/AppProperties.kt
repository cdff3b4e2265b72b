/*
 * Groups Koin application property classes; Logger supplies the DEBUG default for
 * app.logger.level.
 */
package com.yy.myuko.component.koin

import kotlinx.serialization.Serializable
import org.koin.core.logger.Level

/**
 * Koin 相关的配置项 KeyValue
 */
class AppProperties {

    @Serializable
    @KoinPropInstance( preKey = "app.logger")
    data class Logger(
        val level: Level = Level.DEBUG, //日志输出级别

    )


}
