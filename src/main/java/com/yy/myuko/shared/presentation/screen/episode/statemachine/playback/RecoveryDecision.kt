package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

sealed interface RecoveryDecision {
    data object AdGateRetry : RecoveryDecision
    data object ReResolve : RecoveryDecision
    data class SwitchLine(val playerCode: String) : RecoveryDecision
    data object LoginRequired : RecoveryDecision
    /**
     * Both RecoveryDecision and Fail are sealed, so a when over either is exhaustive.
     */
    sealed interface Fail : RecoveryDecision {
        data class Playback(val message: String) : Fail
        data class Source(val message: String) : Fail
        data class Unavailable(val message: String) : Fail
        data class VipRequired(val message: String) : Fail
    }
}
