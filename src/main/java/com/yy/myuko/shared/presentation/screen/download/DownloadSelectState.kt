/*
 * Holds the immutable state of the screen for choosing episodes to download, and derives from it
 * the lists, counts and labels the screen renders. Loaded episodes are merged with the total count
 * into numbered UI items. These are split into pages of 50 and filtered by rejection reasons and
 * per-episode statuses into the set the user may pick. Login and quota fields set the selection
 * cap and the quota texts. Each derived value is a getter that is recomputed on every access, so
 * repeated reads in one pass repeat the work.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.download.model.BatchEpisodeReason
import com.yy.myuko.shared.domain.download.model.DownloadEpisode
import com.yy.myuko.shared.domain.download.model.DownloadQuota
import com.yy.myuko.shared.domain.download.model.EpisodeDownloadStatus
import com.yy.myuko.shared.domain.welfare.model.ExchangePlan
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem

@Stable
data class DownloadSelectState(
    val videoId: Long = 0,
    val videoTitle: String = "",
    val episodes: List<DownloadEpisode> = emptyList(),
    val totalEpisodeCount: Int = 0,
    val quota: DownloadQuota? = null,
    val isLoading: Boolean = true,
    val isLoggedIn: Boolean = true,
    val playSources: List<VerticalPlaySourcePanelItem> = emptyList(),
    val playSourceEpisodeCounts: Map<String, Int> = emptyMap(),
    val selectedSourceCode: String? = null,
    val showPlaySourcePanel: Boolean = false,
    val showQuotaExhaustedSheet: Boolean = false,
    val showLoginRequiredSheet: Boolean = false,
    val cachingBadgeCount: Int = 0,
    val isMultiSelect: Boolean = false,
    val selectedEpisodeNumbers: Set<Int> = emptySet(),
    val selectedPageIndex: Int = 0,
    val batchRejectedReasons: Map<Int, BatchEpisodeReason> = emptyMap(),
    val isSubmittingDownload: Boolean = false,
    val episodeDownloadStatuses: Map<Int, EpisodeDownloadStatus> = emptyMap(),
    val pendingDownloads: Map<Int, PendingDownloadState> = emptyMap(),
    val qualitySheet: QualitySheetState? = null,
    val exchangePlans: List<ExchangePlan> = emptyList(),
    val exchangeGroups: List<ExchangePlanGroup> = emptyList(),
    val coinBalance: Long = 0L,
    val isExchangeDataLoading: Boolean = false,
    val isAdLoading: Boolean = false,
    val exchangeDataErrorMessage: String? = null
) {
    /** Builds the display list from the loaded episodes, filling gaps up to the total episode count. */
    val displayEpisodes: List<DownloadEpisodeUiItem>
        get() {
            // distinctBy keeps the first episode for each number, so a later duplicate never
            // replaces it.
            val episodesByNumber = episodes.distinctBy { it.episodeNumber }.associateBy { it.episodeNumber }
            // Example: with totalEpisodeCount 10 and loaded numbers up to 12, the effective total
            // is 12, so loaded episodes past the reported count still appear.
            val fallbackTotal = episodesByNumber.keys.maxOrNull() ?: 0
            val effectiveTotal = maxOf(totalEpisodeCount, fallbackTotal)
            // The full range 1..N with gaps filled is used only when every loaded number is
            // positive. Empty episodes with a positive total also qualify, which yields N
            // placeholders. If any number is zero or negative, only the loaded numbers are listed,
            // sorted, with no gaps filled.
            val episodeNumbers = if (effectiveTotal > 0 && episodesByNumber.keys.all { it > 0 }) {
                (1..effectiveTotal).toList()
            } else {
                episodesByNumber.keys.sorted()
            }

            return episodeNumbers.map { number ->
                val loadedEpisode = episodesByNumber[number]
                // A number with no loaded episode becomes a placeholder with a numbered default
                // name, not VIP and not source-available.
                DownloadEpisodeUiItem(
                    episodeNumber = number,
                    name = loadedEpisode?.name.orEmpty().ifBlank { "第${number}集" },
                    isVip = loadedEpisode?.isVip == true,
                    sourceAvailable = loadedEpisode != null && batchRejectedReasons[number] != BatchEpisodeReason.NO_SOURCE,
                    rejectionReason = batchRejectedReasons[number]
                )
            }
        }

    /**
     * Example: 120 display items give pages of 50, 50 and 20.
     */
    val episodePages: List<List<DownloadEpisodeUiItem>>
        get() = displayEpisodes.chunked(50)

    /**
     * An episode with no recorded status counts as None, which is the only status that keeps it
     * selectable.
     */
    fun getEpisodeStatus(episodeNumber: Int): EpisodeDownloadStatus {
        return episodeDownloadStatuses[episodeNumber] ?: EpisodeDownloadStatus.None
    }

    /** The largest number of episodes the current quota allows selecting, capped at 50. */
    val maxSelectionCount: Int
        get() {
            // Logged-out users can select nothing.
            if (!isLoggedIn) return 0
            val q = quota
            // A missing quota allows the full cap of 50 rather than blocking selection while it
            // loads.
            if (q == null || q.isUnlimited) return 50
            // Example: 3 remaining downloads cap selection at 3, and 80 remaining cap it at 50.
            return minOf(50, q.remaining)
        }

    /** Episode numbers that can still be selected for download. */
    val selectableEpisodeNumbers: Set<Int>
        get() = displayEpisodes.asSequence()
            .filter { episode ->
                episode.sourceAvailable &&
                    episode.rejectionReason == null &&
                    getEpisodeStatus(episode.episodeNumber) == EpisodeDownloadStatus.None
            }
            .map { it.episodeNumber }
            .toSet()

    /** Map loaded episodes back to the selected episode numbers. */
    val selectedEpisodes: List<DownloadEpisode>
        get() = episodes.filter { it.episodeNumber in selectedEpisodeNumbers }
            .distinctBy { it.episodeNumber }
            .sortedBy { it.episodeNumber }

    /** Title of the currently selected play source, falling back to the default line. */
    val selectedSourceTitle: String
        get() = playSources.firstOrNull { it.playerCode == selectedSourceCode }?.title ?: "默认线路"

    /** Play-source sheet items, with each line's latest episode appended to its title. */
    val playSourceSheetItems: List<VerticalPlaySourcePanelItem>
        get() = playSources.map { item ->
            val doneCount = playSourceEpisodeCounts[item.playerCode]
            // Example: a count of 7 is shown as 07; padStart never shortens, so 123 stays 123.
            if (doneCount != null) {
                item.copy(title = "${item.title}（更新至第${doneCount.toString().padStart(2, '0')}集）")
            } else {
                item
            }
        }

    /** Quota summary text for the current login and quota state. */
    val quotaText: String
        get() {
            // Checks run in order: logged out gives an empty text, then a null quota gives a
            // loading text, then unlimited, then the remaining count.
            if (!isLoggedIn) return ""
            val q = quota ?: return "加载中..."
            if (q.isUnlimited) return "无限下载中"
            return "今日剩余免费下载次数：${q.remaining} 次"
        }

    /** Whether the VIP-limitless benefit is already active. */
    val showBenefitActive: Boolean
        get() = isLoggedIn && quota?.vipUnlimited == true && quota?.isVip == false

    /** Whether a button to buy VIP-limitless benefits is shown. */
    val showBenefitGuide: Boolean
        get() = isLoggedIn && quota?.vipUnlimited != true

    /** Episodes on the selected page, falling back to the first page. */
    val visibleEpisodes: List<DownloadEpisodeUiItem>
        get() = episodePages.getOrNull(selectedPageIndex) ?: episodePages.firstOrNull().orEmpty()

    /**
     * Only selectable episodes on the visible page are counted; unselectable ones never block a
     * full page.
     */
    fun isCurrentPageFullySelected(): Boolean {
        val selectable = selectableEpisodeNumbers
        val currentSelectable = visibleEpisodes.map { it.episodeNumber }.filter { it in selectable }
        val selectedOnPage = currentSelectable.count { it in selectedEpisodeNumbers }
        // A page also counts as full when it has some selection and the overall selection has
        // reached maxSelectionCount. Example: with a cap of 5 and 5 selected, a page holding 2 of
        // them reads as fully selected. An empty selectable set always gives false.
        return currentSelectable.isNotEmpty() &&
            (selectedOnPage == currentSelectable.size ||
                (selectedOnPage > 0 && selectedEpisodeNumbers.size >= maxSelectionCount))
    }

    companion object
}
