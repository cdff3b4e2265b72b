/*
 * Adapts one Function1 to two Ktor plugin configurations, chosen by kind: 0 configures request
 * retries, any other value configures timeouts, both delegating to static helpers on
 * DownloadApi$mapLegacyVideoIds$2.
 */
package com.yy.myuko.shared.data.download.api;

import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpTimeoutConfig;

import kotlin.jvm.functions.Function1;

public final class RetryTimeoutConfigMapper implements Function1 {
    public final int kind;

    public RetryTimeoutConfigMapper(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is cast without a check, so a config object that doesn't match kind throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                HttpRequestRetryConfig httpRequestRetryConfig = (HttpRequestRetryConfig) obj;
                return DownloadApi$mapLegacyVideoIds$2.configureRetry(httpRequestRetryConfig);
            default:
                HttpTimeoutConfig httpTimeoutConfig = (HttpTimeoutConfig) obj;
                return DownloadApi$mapLegacyVideoIds$2.configureTimeout(httpTimeoutConfig);
        }
    }
}
