package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

interface RecoveryDecision {
    data object AdGateRetry : RecoveryDecision
    data object ReResolve : RecoveryDecision
    data class SwitchLine(val playerCode: String) : RecoveryDecision
    data object LoginRequired : RecoveryDecision
    /**
     * Fail is sealed, so a when over it is exhaustive; RecoveryDecision itself is not, so a when
     * over it needs an else branch.
     */
    sealed interface Fail : RecoveryDecision {
        data class Playback(val message: String) : Fail
        data class Source(val message: String) : Fail
        data class Unavailable(val message: String) : Fail
        data class VipRequired(val message: String) : Fail
    }
}
