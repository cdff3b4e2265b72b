/*
 * Forwards Koin's log output to a Kermit logger tagged "Koin", mapping each Koin level onto the
 * Kermit severity of the same name.
 */
package com.yy.myuko.component.koin

import co.touchlab.kermit.Logger

/**
 * Adapter Koin Logging 到 Kermit
 */
class KermitKoinLoggerAdapter(

    level: org.koin.core.logger.Level,
    private val kermitLogger: Logger = Logger.withTag("Koin")


) : org.koin.core.logger.Logger(level) {


    override fun display(level: org.koin.core.logger.Level, msg: String) {
        when(level) {
            // NONE output is discarded, and Kermit's own minimum severity still applies, so DEBUG
            // text is dropped when Kermit is set to Info.
            org.koin.core.logger.Level.NONE -> {
            }
            org.koin.core.logger.Level.ERROR -> kermitLogger.e { msg }
            org.koin.core.logger.Level.WARNING -> kermitLogger.w { msg }
            org.koin.core.logger.Level.INFO -> kermitLogger.i { msg }
            org.koin.core.logger.Level.DEBUG -> kermitLogger.d { msg }
        }
    }


}
