/*
 * Retry policy for player loads that handles 401 and 403 responses separately from the default
 * media3 policy.
 */
package com.yy.myuko.feature.videoplayer.player

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

@OptIn(UnstableApi::class)
internal class AuthAwareLoadErrorHandlingPolicy : DefaultLoadErrorHandlingPolicy() {
    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val statusCode = loadErrorInfo.exception.httpResponseCodeOrNull()
        if (statusCode == 401 || statusCode == 403) {
            // Auth failures retry after one second while the error count is at most 5; from the
            // sixth error, C.TIME_UNSET stops retrying. Other errors keep the default delays.
            if (loadErrorInfo.errorCount > 5) {
                return C.TIME_UNSET
            }
            return 1_000L
        }
        return super.getRetryDelayMsFor(loadErrorInfo)
    }
}
