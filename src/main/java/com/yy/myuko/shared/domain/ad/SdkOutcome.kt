/*
 * Closed set of results a single SDK ad attempt can end in; only the two failure cases carry a
 * message.
 */
package com.yy.myuko.shared.domain.ad

/**
 * Outcome of one SDK ad attempt.
 */
sealed interface SdkOutcome {
    data object Completed : SdkOutcome
    data object NoFill : SdkOutcome
    data object UserClosed : SdkOutcome
    data class LoadFailed(val message: String) : SdkOutcome
    data class PlayFailed(val message: String) : SdkOutcome
}
