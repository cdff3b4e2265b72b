package com.yy.myuko.component.koin

import co.touchlab.kermit.Logger
import org.koin.core.Koin
import org.koin.core.KoinApplication

/**
 * What the boot hands to each [KoinLifecycleExtender]: the Koin application being booted, the
 * boot properties (falling back to Koin's own properties) and the current [phase].
 */
class KoinBootContext internal constructor(
    val application: KoinApplication,
    val properties: KoinProperties,
    val logger: Logger,
) {
    val koin: Koin get() = application.koin

    var phase: KoinPhase = KoinPhase.Starting
        internal set
}
