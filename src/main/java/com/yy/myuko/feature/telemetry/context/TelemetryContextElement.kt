/*
 * Wraps a TelemetryContext as a coroutine context element keyed by its companion, so
 * coroutineContext[TelemetryContextElement] retrieves it.
 */
package com.yy.myuko.feature.telemetry.context

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 把 [TelemetryContext] 放进协程上下文，子协程继承它。
 */
class TelemetryContextElement(val context: TelemetryContext) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<TelemetryContextElement>
}
