/*
 * Feeds two captured values into one state update chosen by the selector. The pairs are a summary
 * and a list for cache-list caching items, a LinkedHashMap and a list for download-select status
 * reconciliation, or loaded episodes plus a string. Holding both in first and second lets one
 * class serve all three pairings.
 */
package com.yy.myuko.shared.presentation.screen.download;

import com.yy.myuko.shared.domain.download.model.DownloadEpisodesResult;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DownloadCombinedReducer implements Function1 {
    public final int variant;
    public final Object first;
    public final Object second;

    public DownloadCombinedReducer(int i, Object obj, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DownloadSelectState withReconciledStatuses;
        int i = this.variant;
        switch (i) {
            case 0:
                CacheListState applyCachingItems = CacheListViewModel$observeTasks$1$3.applyCachingItems((CachingSummaryUi) this.first, (List) this.second, (CacheListState) obj);
                return applyCachingItems;
            case 1:
                withReconciledStatuses = DownloadSelectViewModel$2$1.withReconciledStatuses((LinkedHashMap) this.first, (List) this.second, (DownloadSelectState) obj);
                return withReconciledStatuses;
            // Any selector other than 0 or 1 expects first to be a DownloadEpisodesResult and
            // second a String, or the casts throw.
            default:
                withReconciledStatuses = DownloadSelectViewModel$reloadEpisodes$1.applyEpisodes((DownloadEpisodesResult) this.first, (String) this.second, (DownloadSelectState) obj);
                return withReconciledStatuses;
        }
    }
}
