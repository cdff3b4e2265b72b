/*
 * Coroutine context element that carries a diagnostic session id and is looked up through its
 * companion Key.
 */
package com.yy.myuko.shared.domain.playback.usecase

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PlaybackDiagnosticSessionElement(val sessionId: String) :
    AbstractCoroutineContextElement(PlaybackDiagnosticSessionElement) {
    companion object Key : CoroutineContext.Key<PlaybackDiagnosticSessionElement>
}
