/*
 * Applies a captured DownloadQuota to a DownloadSelectState that arrives as the function argument.
 * The kind chosen at construction picks which of two helpers builds the returned state, so one
 * class serves two update paths.
 */
package com.yy.myuko.shared.presentation.screen.download;

import com.yy.myuko.shared.domain.download.model.DownloadQuota;

import kotlin.jvm.functions.Function1;

/**
 * 把 [quota] 写到 state 的 reducer。kind 为 0 以外时走 refreshQuota 路径。
 */
public final class DownloadQuotaReducer implements Function1 {
    public final int kind;
    public final DownloadQuota quota;

    public DownloadQuotaReducer(DownloadQuota quota, int i) {
        // kind is fixed once here, so every invoke on the same instance takes the same branch.
        this.kind = i;
        this.quota = quota;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return DownloadSelectViewModel$21$2.withQuota(this.quota, (DownloadSelectState) obj);
            default:
                return DownloadSelectViewModel$refreshQuota$2.withRefreshedQuota(this.quota, (DownloadSelectState) obj);
        }
    }
}
