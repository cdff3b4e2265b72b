/*
 * Collects twenty-five parameterless state transitions for the download screens into one Function1
 * keyed by a selector. Each branch casts the incoming object to the state type its helper expects.
 * That is CacheListState for 0 to 3, CachingEpisodeDetailState for 4 to 6, DownloadSelectState for
 * 7 to 21, and DownloadedEpisodeDetailState for the rest. A selector must therefore be paired with
 * its own screen's state.
 */
package com.yy.myuko.shared.presentation.screen.download;

import kotlin.jvm.functions.Function1;

public final class DownloadStateReducer implements Function1 {
    public final int variant;

    public DownloadStateReducer(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Nothing is cast before the switch because the argument type depends on the branch. For
        // example, selector 4 given a CacheListState throws ClassCastException.
        switch (this.variant) {
            case 0:
                return CacheListViewModel$1.toggleEditMode((CacheListState) obj);
            case 1:
                return CacheListViewModel$3.toggleSelectAll((CacheListState) obj);
            case 2:
                return CacheListViewModel$confirmDeleteSelected$1.clearSelection((CacheListState) obj);
            case 3:
                return CacheListViewModel$observeTasks$1$2.clearCachingState((CacheListState) obj);
            case 4:
                return CachingEpisodeDetailViewModel$5.enterEditMode((CachingEpisodeDetailState) obj);
            case 5:
                return CachingEpisodeDetailViewModel$6.exitEditMode((CachingEpisodeDetailState) obj);
            case 6:
                return CachingEpisodeDetailViewModel$8.toggleSelectAll((CachingEpisodeDetailState) obj);
            case 7:
                return DownloadSelectViewModel$12.togglePlaySourcePanel((DownloadSelectState) obj);
            case 8:
                return DownloadSelectViewModel$13.resetSourceState((DownloadSelectState) obj);
            case 9:
                return DownloadSelectViewModel$14.updateState((DownloadSelectState) obj);
            case 10:
                return DownloadSelectViewModel$15.withExchangeLoading((DownloadSelectState) obj);
            case 11:
                return DownloadSelectViewModel$17.withQuotaSheetDismissed((DownloadSelectState) obj);
            case 12:
                return DownloadSelectViewModel$18.withLoginSheetDismissed((DownloadSelectState) obj);
            case 13:
                return DownloadSelectViewModel$19.updateState((DownloadSelectState) obj);
            // Selectors 14 and 15 call two methods of one spec step, separating the reset on a
            // grant from the reset on a pending result.
            case 14:
                return DownloadSelectViewModel$20$1$1.resetStateOnGrant((DownloadSelectState) obj);
            case 15:
                return DownloadSelectViewModel$20$1$1.resetStateOnPending((DownloadSelectState) obj);
            case 16:
                return DownloadSelectViewModel$21.resetStateOnPrivilegeGranted((DownloadSelectState) obj);
            case 17:
                return DownloadSelectViewModel$27.dismissQualitySheetState((DownloadSelectState) obj);
            case 18:
                return DownloadSelectViewModel$6.toggleMultiSelect((DownloadSelectState) obj);
            case 19:
                return DownloadSelectViewModel$loadData$1.clearLoadedState((DownloadSelectState) obj);
            // Selectors 19 and 20 likewise split one load step into clearing loaded data and a
            // full reset, while 21 resets for an episode reload.
            case 20:
                return DownloadSelectViewModel$loadData$1.resetState((DownloadSelectState) obj);
            case 21:
                return DownloadSelectViewModel$reloadEpisodes$1.resetState((DownloadSelectState) obj);
            case 22:
                return DownloadedEpisodeDetailViewModel$3.enterEditModeState((DownloadedEpisodeDetailState) obj);
            case 23:
                return DownloadedEpisodeDetailViewModel$4.exitEditModeState((DownloadedEpisodeDetailState) obj);
            // Selectors above 23, and negatives, toggle select-all on the downloaded-episode
            // detail state.
            default:
                return DownloadedEpisodeDetailViewModel$6.toggleSelectAllState((DownloadedEpisodeDetailState) obj);
        }
    }
}
