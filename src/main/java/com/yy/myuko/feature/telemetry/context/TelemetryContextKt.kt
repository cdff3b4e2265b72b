/*
 * Returns the TelemetryContext carried by a coroutine context, or null when none is attached.
 */
@file:JvmName("TelemetryContextKt")

package com.yy.myuko.feature.telemetry.context

import kotlin.coroutines.CoroutineContext

fun CoroutineContext.telemetryContextOrNull(): TelemetryContext? =
    get(TelemetryContextElement.Key)?.context
