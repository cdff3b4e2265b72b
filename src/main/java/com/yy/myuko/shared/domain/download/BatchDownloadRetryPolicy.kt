package com.yy.myuko.shared.domain.download

/** How long a batch task waits before its [attempt]-th retry (1 for the first). */
interface BatchDownloadRetryPolicy {
    suspend fun awaitRetry(attempt: Int)
}
