package com.yy.myuko.shared.presentation.ad

import arrow.core.Either
import com.yy.myuko.shared.domain.ad.AdError
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSuccess
import com.yy.myuko.shared.domain.ad.SdkOutcome

/** Shows a pre-roll ad before playback and reports how it ended. */
interface PreRollAdGate {
    suspend fun request(request: AdRequest): Either<AdError, AdSuccess>
}

/** What one facade event does to a render in progress. */
internal sealed interface RenderStep {
    data object MarkRewarded : RenderStep

    data class Settle(val outcome: SdkOutcome) : RenderStep

    data object Ignore : RenderStep
}

/** How a task reward with an ad ended, as [AdTaskRewardRunner] reports it. */
sealed interface AdTaskOutcome {
    data class Granted(val message: String?) : AdTaskOutcome

    data class Pending(val message: String?) : AdTaskOutcome

    data class TimedOut(val message: String) : AdTaskOutcome

    data class Failed(val message: String) : AdTaskOutcome

    data object GuestWatched : AdTaskOutcome
}
