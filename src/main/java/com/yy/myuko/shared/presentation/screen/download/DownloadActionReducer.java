/*
 * One Function1 class serves four download screens: cache list, caching episode detail, download
 * select and downloaded episode detail. The selector fixed at construction picks a helper, and
 * captured supplies its input. invoke casts both the captured value and the incoming state to that
 * helper's types. The state type differs by selector, so the result is typed Object. A selector
 * paired with the wrong state or captured type throws ClassCastException.
 */
package com.yy.myuko.shared.presentation.screen.download;

import com.yy.myuko.shared.domain.welfare.error.WelfareError;

import kotlin.jvm.functions.Function1;

public final class DownloadActionReducer implements Function1 {
    public final int variant;
    public final Object captured;

    public DownloadActionReducer(Object obj, int i) {
        this.variant = i;
        this.captured = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object newState;
        int i = this.variant;
        switch (i) {
            case 0:
                newState = CacheListViewModel$2.toggleSelection((CacheListAction.ToggleSelection) this.captured, (CacheListState) obj);
                return newState;
            case 1:
                newState = CachingEpisodeDetailViewModel$1.withEpisodes((CachingEpisodeDetailAction.UpdateEpisodes) this.captured, (CachingEpisodeDetailState) obj);
                return newState;
            case 2:
                return CachingEpisodeDetailViewModel$3.addRetryingPart((CachingEpisodeDetailAction.ConfirmRetry) this.captured, (CachingEpisodeDetailState) obj);
            case 3:
                return CachingEpisodeDetailViewModel$4.removeRetryingPart((CachingEpisodeDetailAction.RetryCompleted) this.captured, (CachingEpisodeDetailState) obj);
            case 4:
                newState = CachingEpisodeDetailViewModel$7.toggleEpisodeSelection((CachingEpisodeDetailAction.ToggleEpisodeSelection) this.captured, (CachingEpisodeDetailState) obj);
                return newState;
            case 5:
                return DownloadSelectViewModel$10.applyEpisodePage((DownloadSelectAction.SelectEpisodePage) this.captured, (DownloadSelectState) obj);
            case 6:
                return DownloadSelectViewModel$13.selectPlaySource((DownloadSelectAction.SelectPlaySource) this.captured, (DownloadSelectState) obj);
            case 7:
                // Selector 7 captures a WelfareError rather than an action, and the error itself
                // is merged into the download-select state.
                return DownloadSelectViewModel$15$2.applyError((WelfareError) this.captured, (DownloadSelectState) obj);
            case 8:
                return DownloadSelectViewModel$16.applyExchangeData((DownloadSelectAction.UpdateExchangeData) this.captured, (DownloadSelectState) obj);
            case 9:
                // Selector 9 captures a QualitySheetState, which is passed along with the current
                // state to mark the quality sheet as loading.
                return DownloadSelectViewModel$28.setQualitySheetLoading((QualitySheetState) this.captured, (DownloadSelectState) obj);
            // Any selector above 9, or negative, toggles episode selection on the
            // downloaded-episode detail state.
            default:
                return DownloadedEpisodeDetailViewModel$5.toggleEpisodeSelectionState((DownloadedEpisodeDetailAction.ToggleEpisodeSelection) this.captured, (DownloadedEpisodeDetailState) obj);
        }
    }
}
