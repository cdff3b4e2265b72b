/*
 * Applies kermit.severity as Kermit's global minimum severity during Koin's configuring step, then
 * logs the chosen level.
 */
package com.yy.myuko.component.kermit

import co.touchlab.kermit.Logger
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender

class KermitExtender : KoinLifecycleExtender {

    override fun doConfiguring(context: KoinBootContext) {
        // Falls back to Debug when no Severity value is stored.
        val severity = context.properties.getKermit_severity()
        Logger.setMinSeverity( severity )
        context.logger.i(tag = "KermitExtender") { "setMinSeverity :$severity" }
    }

}
