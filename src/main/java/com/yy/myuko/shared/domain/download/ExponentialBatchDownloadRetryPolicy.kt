/*
 * Suspends before a retry for a delay that doubles with each attempt.
 */
package com.yy.myuko.shared.domain.download

import kotlinx.coroutines.delay

class ExponentialBatchDownloadRetryPolicy : BatchDownloadRetryPolicy {
    override suspend fun awaitRetry(attempt: Int) {
        val exponent = (attempt - 1).coerceIn(0, 5)
        // Attempt 1 waits 1,000 ms and attempt 3 waits 4,000 ms. From attempt 6 the result is
        // 32,000 ms, capped at 30,000 ms.
        val delayMillis = (1_000L shl exponent).coerceAtMost(30_000L)
        delay(delayMillis)
    }
}
