/*
 * Turns an ad SDK event and its session context into one report call. It stamps the current
 * wall-clock time and encodes the event's extra details to text.
 */
package com.yy.myuko.shared.domain.ad.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.ad.AdEventExtraEncoder
import com.yy.myuko.shared.domain.ad.AdRepository
import com.yy.myuko.shared.domain.ad.AdSdkEvent
import com.yy.myuko.shared.domain.ad.AdSdkEventContext
import com.yy.myuko.shared.domain.ad.ReportEventStatus
import kotlin.time.Clock

/** Reports one ad SDK event of an ad session to the observability endpoint. */
class ReportAdSdkEventUseCase(
    private val repo: AdRepository,
    private val extraEncoder: AdEventExtraEncoder,
) {
    /**
     * The arguments are positional, so their order must match reportEvent's parameters. The
     * timestamp is taken in epoch milliseconds when invoke runs.
     */
    suspend operator fun invoke(
        context: AdSdkEventContext,
        event: AdSdkEvent,
    ): Either<DomainError, ReportEventStatus> = repo.reportEvent(
        event.type,
        context.signature,
        context.nonce,
        context.slotCode,
        event.durationMs,
        Clock.System.now().toEpochMilliseconds(),
        extraEncoder.encode(context, event),
    )
}
