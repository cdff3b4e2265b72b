package com.yy.myuko.feature.honeyad.sdk.runtime

import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import java.util.concurrent.CancellationException

internal val honeyAdLogger: Logger by lazy { logger("HoneyAdSdk") }

/**
 * Rethrows coroutine cancellation so catch-all failure handling never swallows it.
 */
internal inline fun Throwable.throwIfCancellation() {
    if (this is CancellationException) {
        throw this
    }
}
