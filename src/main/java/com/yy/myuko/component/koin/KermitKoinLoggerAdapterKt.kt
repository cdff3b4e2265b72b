/*
 * Installs the Kermit adapter as Koin's logger at the configured app.logger.level.
 */
@file:JvmName("KermitKoinLoggerAdapterKt")

package com.yy.myuko.component.koin

/**
 * 注册 KermitKoinLoggerAdapter
 */
fun KoinBootContext.kermitLogger() {
    application.logger(KermitKoinLoggerAdapter(level = properties.getApp_logger_level() ) )
}
