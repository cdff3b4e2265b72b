/*
 * Builds Kermit loggers tagged with a given name, or with the receiver's class simple name.
 */
package com.yy.myuko.core.platform

import co.touchlab.kermit.Logger

fun logger(tag: String): Logger = Logger.withTag(tag)

fun Any.thisLogger(): Logger {
    return logger(this::class.simpleName ?: "ThisLogger")
}
