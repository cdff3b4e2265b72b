/*
 * Turns a ChallengeRequired API error into a captcha prompt shown through a queued overlay, then
 * maps the user's outcome to a retry decision. Any other exception returns Skip.
 */
package com.yy.myuko.shared.domain.challenge

import com.yy.myuko.api.interceptor.ApiExceptionHandler
import com.yy.myuko.api.interceptor.HandleResult
import com.yy.myuko.api.interceptor.SilentScope
import com.yy.myuko.api.response.ApiException
import com.yy.myuko.core.ui.foundation.overlay.QueueOverlay

class ChallengeExceptionHandler(
    private val overlay: QueueOverlay<ChallengeEvent, ChallengeResult>,
) : ApiExceptionHandler {

    override val scope: SilentScope = SilentScope.Challenge

    override suspend fun handle(e: ApiException): HandleResult {
        if (e !is ApiException.ChallengeRequired) return HandleResult.Skip
        val event = ChallengeEvent(e.challengeId, e.challengeType)
        // The handler waits for the overlay's result for this event; a success retries with the
        // token header, an expiry retries unchanged, and a cancel aborts.
        return when (val result = overlay.request(event)) {
            // Retry the request with the issued challenge token attached
            is ChallengeResult.Success -> HandleResult.Retry {
                headers["X-Challenge-Token"] = result.token
            }
            is ChallengeResult.Expired -> HandleResult.Retry()
            is ChallengeResult.Cancelled -> HandleResult.Abort
        }
    }
}
