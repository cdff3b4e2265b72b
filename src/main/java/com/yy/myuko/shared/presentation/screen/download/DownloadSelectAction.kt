/*
 * Declares every action the download selection screen can send as one sealed interface, so a
 * `when` over it can be exhaustive. Payload-free intents are data objects, while cases that need
 * input carry only that input: an episode number, a page index, a play source code, a chosen
 * quality, or exchange data. Several cases come as show/dismiss or toggle pairs.
 */
package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.domain.welfare.model.ExchangePlan
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup

sealed interface DownloadSelectAction {
    data class SelectPlaySource(val code: String) : DownloadSelectAction
    data class PlayDownloadedEpisode(val episodeNum: Int) : DownloadSelectAction
    data class RequestDownload(val episodeNum: Int) : DownloadSelectAction
    data class ToggleEpisodeSelection(val episodeNum: Int) : DownloadSelectAction
    data class SelectEpisodePage(val pageIndex: Int) : DownloadSelectAction
    /**
     * Sets one `selected` state on a span of episodes, named by episode number rather than list
     * position. Nothing here requires `fromEpisodeNum` to be below `toEpisodeNum`.
     */
    data class UpdateEpisodeSelectionRange(
        val fromEpisodeNum: Int,
        val toEpisodeNum: Int,
        val selected: Boolean,
    ) : DownloadSelectAction
    data object ToggleSelectAll : DownloadSelectAction
    data object RequestBatchDownload : DownloadSelectAction
    data object NavigateToCacheList : DownloadSelectAction
    data object ToggleMultiSelect : DownloadSelectAction
    data object RetryQualityLoad : DownloadSelectAction
    data object TogglePlaySourcePanel : DownloadSelectAction
    data class ConfirmQualityInSheet(val quality: VideoQuality) : DownloadSelectAction
    data object DismissQualitySheet : DownloadSelectAction
    data object NavigateBack : DownloadSelectAction
    data object LoadExchangeData : DownloadSelectAction
    data object PrivilegeGranted : DownloadSelectAction
    data object GoToLogin : DownloadSelectAction
    data object DismissLoginRequiredSheet : DownloadSelectAction
    /**
     * Carries the plans, coin balance and plan groups together, so all three arrive in a single
     * action.
     */
    data class UpdateExchangeData(
        val plans: List<ExchangePlan>,
        val coinBalance: Long,
        val exchangeGroups: List<ExchangePlanGroup>,
    ) : DownloadSelectAction
    data object ShowQuotaExhaustedSheet : DownloadSelectAction
    data object DismissQuotaExhaustedSheet : DownloadSelectAction
    data object NavigateToWelfare : DownloadSelectAction
    data object WatchAdForPrivilege : DownloadSelectAction
}
