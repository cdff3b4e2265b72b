/*
 * Reads app.logger.level, returning DEBUG when it is absent or not a Koin Level.
 */
package com.yy.myuko.component.koin

import org.koin.core.logger.Level

private val loggerDefaults : AppProperties.Logger by lazy { AppProperties.Logger() }

fun KoinProperties.getApp_logger_level() : Level {
    return (get("app.logger.level") as? Level) ?: loggerDefaults.level

}
