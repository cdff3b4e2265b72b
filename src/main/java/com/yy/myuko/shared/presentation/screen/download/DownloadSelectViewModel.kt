/*
 * Drives the download-selection screen for one video. It loads play sources and episodes, tracks
 * each episode's cache status, and handles single and multi-select choices. Downloads go through a
 * quality sheet and are submitted via BatchDownloadStarter. Every UI action is routed through
 * actionHandlers, and each handler mutates DownloadSelectState only by copying it in updateState
 * and reports one-off events with poseEffect. Confirming a quality marks the episodes Waiting and
 * records pendingDownloads holding their previous status. The synchronous start receipt, or a
 * later asynchronous submission, either confirms those entries or rolls the statuses back. Quota
 * refreshes are ordered by a generation counter so a stale response never overwrites a newer one.
 */
package com.yy.myuko.shared.presentation.screen.download

import arrow.core.Either
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.cache.model.CacheStatus
import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.download.BatchDownloadStarter
import com.yy.myuko.shared.domain.download.BatchDownloadSubmission
import com.yy.myuko.shared.domain.download.downloadOwnerKeyOrNull
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.BatchDownloadEpisode
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartReceipt
import com.yy.myuko.shared.domain.download.model.DownloadEpisode
import com.yy.myuko.shared.domain.download.model.DownloadQualityOption
import com.yy.myuko.shared.domain.download.model.DownloadSubmissionKind
import com.yy.myuko.shared.domain.download.model.EpisodeDownloadStatus
import com.yy.myuko.shared.domain.download.usecase.GetCacheListUseCase
import com.yy.myuko.shared.domain.download.usecase.GetDownloadEpisodeQualitiesUseCase
import com.yy.myuko.shared.domain.download.usecase.GetDownloadEpisodesUseCase
import com.yy.myuko.shared.domain.download.usecase.GetDownloadQuotaUseCase
import com.yy.myuko.shared.domain.playback.model.ResolvedQualityOption
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.domain.playback.usecase.QualitySelectionHelper
import com.yy.myuko.shared.domain.video.usecase.LoadVideoDetailWithPlayersUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetVipCenterInfoUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetVipPlansUseCase
import com.yy.myuko.shared.presentation.ad.AdTaskRewardRunner
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartResult
import com.yy.myuko.shared.domain.download.model.BatchEpisodeReason

/**
 * View model for one videoId. A blank initialCode leaves no source selected. Dependencies come
 * from Koin through lazy inject delegates, so each is resolved on first use. authRepository is
 * resolved during construction because initialState reads it.
 */
class DownloadSelectViewModel(
    internal val videoId: Long,
    private val initialCode: String,
) : AbsMviViewModel<DownloadSelectState, DownloadSelectAction, DownloadSelectEffect>(), KoinComponent {
    internal val getDownloadEpisodesUseCase: GetDownloadEpisodesUseCase by inject()
    internal val getDownloadQuotaUseCase: GetDownloadQuotaUseCase by inject()
    private val getCacheListUseCase: GetCacheListUseCase by inject()
    internal val loadVideoDetailWithPlayersUseCase: LoadVideoDetailWithPlayersUseCase by inject()
    private val cachedPlayRepository: CachedPlayRepository by inject()
    private val getDownloadEpisodeQualitiesUseCase: GetDownloadEpisodeQualitiesUseCase by inject()
    private val batchDownloadStarter: BatchDownloadStarter by inject()
    private val qualitySelectionHelper: QualitySelectionHelper by inject()
    private val authRepository: AuthRepository by inject()
    internal val getVipPlansUseCase: GetVipPlansUseCase by inject()
    internal val getVipCenterInfoUseCase: GetVipCenterInfoUseCase by inject()
    internal val adTaskRewardRunner: AdTaskRewardRunner by inject()
    internal val log = logger("DownloadSelectViewModel")

    /**
     * Incremented by every refreshQuota call. A fetched quota is written only if this still equals
     * the value captured when that fetch began, so a slow earlier response is discarded once a
     * newer refresh has started.
     */
    internal var quotaRefreshGeneration = 0L
    /**
     * Episode numbers whose FAILED cache entries have already been reported. notifyNewFailures
     * trims it to the currently failed set on each emission, so an episode that recovers and later
     * fails again is reported a second time.
     */
    private val notifiedFailedEpisodes = mutableSetOf<Int>()
    /**
     * Stays false until notifyNewFailures has seen its first cache snapshot. That snapshot only
     * seeds notifiedFailedEpisodes and produces no messages.
     */
    private var failureSeeded = false

    /**
     * Built once from the login state at construction time. A blank initialCode becomes null, and
     * openQualitySheet does nothing while selectedSourceCode is null.
     */
    override val initialState: DownloadSelectState = DownloadSelectState(
        videoId = videoId,
        isLoggedIn = authRepository.loginState.value is LoginState.LoggedIn,
        selectedSourceCode = if (initialCode.isBlank()) null else initialCode,
    )

    /**
     * Starts the first load, subscribes to login, cache and background-submission streams, then
     * registers one handler per action class. Each handler receives the action as its base type
     * and casts it back to the class it was registered under.
     */
    init {
        loadData()
        backgroundScope.launch {
            // distinctUntilChanged forwards only real transitions between logged in and logged out
            // to the collector, not repeated emissions of the same login state.
            authRepository.loginState
                .map { it is LoginState.LoggedIn }
                .distinctUntilChanged()
                .collect(LoginStateCollector(this@DownloadSelectViewModel))
        }
        backgroundScope.launch {
            // The same cache stream is collected twice: once by CachedEpisodesCollector here, and
            // once more below solely to drive failure notifications through notifyNewFailures.
            cachedPlayRepository.observeVideoCaches(videoId).collect(CachedEpisodesCollector(this@DownloadSelectViewModel))
        }
        backgroundScope.launch { cachedPlayRepository.observeVideoCaches(videoId).collect { notifyNewFailures(it) } }
        backgroundScope.launch {
            // Submissions finished outside this screen's own start call arrive here. They are
            // handled one at a time in arrival order, because each call to handleBatchSubmission
            // suspends the collector until it returns.
            batchDownloadStarter.submissions.collect { submission ->
                handleBatchSubmission(submission)
            }
        }
        actionHandlers[DownloadSelectAction.RequestDownload::class] = { action ->
            handleRequestDownload((action as DownloadSelectAction.RequestDownload).episodeNum)
        }
        actionHandlers[DownloadSelectAction.ToggleMultiSelect::class] = {
            updateState { copy(isMultiSelect = !isMultiSelect) }
        }
        actionHandlers[DownloadSelectAction.ToggleEpisodeSelection::class] = { action ->
            toggleEpisodeSelection((action as DownloadSelectAction.ToggleEpisodeSelection).episodeNum)
        }
        actionHandlers[DownloadSelectAction.UpdateEpisodeSelectionRange::class] = { action ->
            val range = action as DownloadSelectAction.UpdateEpisodeSelectionRange
            updateSelectionRange(range.fromEpisodeNum, range.toEpisodeNum, range.selected)
        }
        // Toggles selection for the whole visible page rather than for all episodes; see
        // toggleCurrentPageSelection.
        actionHandlers[DownloadSelectAction.ToggleSelectAll::class] = { toggleCurrentPageSelection() }
        actionHandlers[DownloadSelectAction.SelectEpisodePage::class] = { action ->
            val page = (action as DownloadSelectAction.SelectEpisodePage).pageIndex
            updateState { copy(selectedPageIndex = page) }
        }
        actionHandlers[DownloadSelectAction.RequestBatchDownload::class] = { handleRequestBatchDownload() }
        actionHandlers[DownloadSelectAction.TogglePlaySourcePanel::class] = {
            updateState { copy(showPlaySourcePanel = !showPlaySourcePanel) }
        }
        // Picking the source that is already selected, or any source while a submission is in
        // flight, is ignored. Otherwise the panel closes and the new source's episodes load in the
        // background.
        actionHandlers[DownloadSelectAction.SelectPlaySource::class] = { action ->
            val code = (action as DownloadSelectAction.SelectPlaySource).code
            val current = state.value
            if (code != current.selectedSourceCode && !current.isSubmittingDownload) {
                updateState { copy(selectedSourceCode = code, showPlaySourcePanel = false) }
                reloadEpisodes(code)
            }
        }
        actionHandlers[DownloadSelectAction.ShowQuotaExhaustedSheet::class] = {
            updateState { copy(showQuotaExhaustedSheet = true) }
        }
        // The exchange-data actions are delegated to callable handler classes that receive this
        // view model and the action.
        actionHandlers[DownloadSelectAction.LoadExchangeData::class] = { LoadExchangeDataHandler(this)(it) }
        actionHandlers[DownloadSelectAction.UpdateExchangeData::class] = { UpdateExchangeDataHandler(this)(it) }
        actionHandlers[DownloadSelectAction.DismissQuotaExhaustedSheet::class] = {
            updateState { copy(showQuotaExhaustedSheet = false) }
        }
        actionHandlers[DownloadSelectAction.DismissLoginRequiredSheet::class] = {
            updateState { copy(showLoginRequiredSheet = false) }
        }
        actionHandlers[DownloadSelectAction.GoToLogin::class] = {
            updateState { copy(showLoginRequiredSheet = false) }
            poseEffect(DownloadSelectEffect.NavigateToLogin)
        }
        // isAdLoading is set synchronously so the UI reacts at once; the ad-reward flow itself
        // runs on backgroundScope.
        actionHandlers[DownloadSelectAction.WatchAdForPrivilege::class] = {
            updateState { copy(isAdLoading = true) }
            backgroundScope.launch { unlockDownloadWithAd(this@DownloadSelectViewModel) }
        }
        // After a privilege is granted the quota sheet closes and a fresh quota fetch starts,
        // which supersedes any older fetch still running.
        actionHandlers[DownloadSelectAction.PrivilegeGranted::class] = {
            updateState { copy(showQuotaExhaustedSheet = false) }
            refreshQuota()
        }
        actionHandlers[DownloadSelectAction.NavigateToCacheList::class] = {
            poseEffect(DownloadSelectEffect.NavigateToCacheList)
        }
        // Leaving the screen is blocked while isSubmittingDownload is true, so a running
        // submission is not abandoned mid-way.
        actionHandlers[DownloadSelectAction.NavigateBack::class] = {
            if (!state.value.isSubmittingDownload) poseEffect(DownloadSelectEffect.NavigateBack)
        }
        actionHandlers[DownloadSelectAction.NavigateToWelfare::class] = {
            poseEffect(DownloadSelectEffect.NavigateToWelfare)
        }
        actionHandlers[DownloadSelectAction.PlayDownloadedEpisode::class] = { action ->
            poseEffect(DownloadSelectEffect.NavigateToEpisode((action as DownloadSelectAction.PlayDownloadedEpisode).episodeNum))
        }
        actionHandlers[DownloadSelectAction.ConfirmQualityInSheet::class] = { action ->
            handleConfirmQuality((action as DownloadSelectAction.ConfirmQualityInSheet).quality)
        }
        actionHandlers[DownloadSelectAction.DismissQualitySheet::class] = {
            updateState { copy(qualitySheet = null) }
        }
        // Clears the sheet's error and marks it loading before refetching. If the sheet has been
        // dismissed, qualitySheet stays null and fetchQualitiesInto returns immediately.
        actionHandlers[DownloadSelectAction.RetryQualityLoad::class] = {
            updateState { copy(qualitySheet = qualitySheet?.copy(isLoading = true, errorMessage = null)) }
            backgroundScope.launch { fetchQualitiesInto() }
        }
    }

    /** Loads the video's play sources, then the selected source's episodes (see [LoadDataCoroutine]). */
    private fun loadData() {
        backgroundScope.launch { LoadDataCoroutine(this@DownloadSelectViewModel)(this) }
    }

    /**
     * On success it replaces the episode list and records this source's episode count. A blank
     * loaded title keeps the current one. The selection is kept only for numbers that exist in the
     * new list, in their previous order: selected {1, 5, 9} with a new list of 1..6 becomes {1,
     * 5}. Batch rejection reasons are cleared. On failure the old episodes stay, an error message
     * is shown and loading stops.
     */
    internal suspend fun loadEpisodes(playerCode: String) {
        when (val result = getDownloadEpisodesUseCase(videoId, playerCode)) {
            is Either.Right -> {
                val loaded = result.value
                updateState {
                    val title = if (loaded.videoTitle.isBlank()) videoTitle else loaded.videoTitle
                    copy(
                        videoTitle = title,
                        episodes = loaded.episodes,
                        isLoading = false,
                        playSourceEpisodeCounts = playSourceEpisodeCounts + (playerCode to loaded.episodes.size),
                        selectedEpisodeNumbers = selectedEpisodeNumbers.filterTo(LinkedHashSet()) { number ->
                            loaded.episodes.any { it.episodeNumber == number }
                        },
                        batchRejectedReasons = emptyMap(),
                    )
                }
            }
            is Either.Left -> {
                poseEffect(DownloadSelectEffect.ShowMessage(result.value.message))
                updateState { copy(isLoading = false) }
            }
        }
    }

    /**
     * Fire-and-forget wrapper, so action handlers can switch sources without suspending.
     */
    internal fun reloadEpisodes(playerCode: String) {
        backgroundScope.launch { loadEpisodes(playerCode) }
    }

    /**
     * Fetches every non-selected source's episode list one after another, only to record its size
     * in playSourceEpisodeCounts. The selected source is skipped because loadEpisodes already
     * records its count.
     */
    internal suspend fun loadOtherSourceEpisodeCounts(
        sources: List<VerticalPlaySourcePanelItem>,
        selectedCode: String?,
    ) {
        sources.filter { it.playerCode != selectedCode }.forEach { source ->
            when (val result = getDownloadEpisodesUseCase(videoId, source.playerCode)) {
                is Either.Right -> {
                    val loaded = result.value
                    updateState {
                        copy(playSourceEpisodeCounts = playSourceEpisodeCounts + (source.playerCode to loaded.episodes.size))
                    }
                }
                // A failed count fetch leaves that source's count unknown.
                is Either.Left -> Unit
            }
        }
    }

    /**
     * Snapshots the open sheet as seed and fetches the qualities available for its episodes. The
     * result is written back only if the sheet still matches seed by player code, mode and episode
     * numbers. A response for a sheet that was closed or replaced meanwhile is dropped. A missing
     * sheet makes this a no-op.
     */
    internal suspend fun fetchQualitiesInto() {
        val seed = state.value.qualitySheet ?: return
        val episodeNums = seed.episodes.map { it.episodeNumber }
        // The preferred quality is looked up by the video id as a string and later used to
        // preselect a code.
        val preferredQuality = qualitySelectionHelper.getPreferredQuality(videoId.toString())
        val result = when (seed.submissionMode) {
            // single() requires a Single-mode sheet to hold exactly one episode; openQualitySheet
            // is called with listOf(episode) in that mode.
            DownloadSubmissionMode.Single -> getDownloadEpisodeQualitiesUseCase(videoId, seed.playerCode, episodeNums.single())
            // A batch is checked against its first episode only.
            DownloadSubmissionMode.Batch -> getDownloadEpisodeQualitiesUseCase(videoId, seed.playerCode, episodeNums.first())
        }
        when (result) {
            is Either.Right -> {
                val options = result.value
                updateState {
                    val currentSheet = qualitySheet
                    // Returning the receiver unchanged discards the late result without touching
                    // any other state.
                    if (currentSheet == null || !currentSheet.matches(seed)) return@updateState this
                    copy(
                        qualitySheet = currentSheet.copy(
                            isLoading = false,
                            errorMessage = null,
                            qualities = options,
                            selectedQualityCode = selectDefaultQualityCode(options, preferredQuality),
                        ),
                    )
                }
            }
            is Either.Left -> {
                val error = result.value
                updateState {
                    val currentSheet = qualitySheet
                    if (currentSheet == null || !currentSheet.matches(seed)) return@updateState this
                    copy(qualitySheet = currentSheet.copy(isLoading = false, errorMessage = error.message))
                }
            }
        }
    }

    /**
     * Wraps each option as a ResolvedQualityOption so the shared helper can choose an index with
     * the preferred quality, then maps that index back to the option's quality code. getOrNull
     * turns any out-of-range index, including one on an empty option list, into null, which means
     * no preselected quality.
     */
    private fun selectDefaultQualityCode(options: List<DownloadQualityOption>, preferredQuality: VideoQuality?): String? {
        val resolvedOptions = options.map { option ->
            ResolvedQualityOption(option.quality, "")
        }
        return resolvedOptions.getOrNull(
            qualitySelectionHelper.selectQualityIndex(resolvedOptions, preferredQuality, null),
        )?.quality?.code
    }

    /**
     * Confirms the quality in the sheet: marks every episode of the sheet as Waiting with a pending
     * entry, closes the sheet and submits the download in the background.
     */
    private fun handleConfirmQuality(quality: VideoQuality) {
        // previousStatuses is captured before anything is marked Waiting, so every failure path
        // can put back exactly what was shown. For example, episode 3 Failed and episode 4 None
        // both become Waiting. A rejection then restores episode 3 to Failed and removes episode
        // 4's key.
        val current = state.value
        val sheet = current.qualitySheet ?: return
        // Ignores a second confirmation while an earlier submission is still in flight.
        if (current.isSubmittingDownload) return
        val previousStatuses = sheet.episodes.associate {
            it.episodeNumber to current.getEpisodeStatus(it.episodeNumber)
        }
        val waitingStatuses: Map<Int, EpisodeDownloadStatus> = sheet.episodes.associate {
            it.episodeNumber to EpisodeDownloadStatus.Waiting
        }
        // Each pending entry records the episode, source, chosen quality code and prior status. It
        // has no submissionId until mergeBatchStartResult binds the accepted ones.
        val pending = sheet.episodes.associate {
            it.episodeNumber to PendingDownloadState(
                it.episodeNumber,
                sheet.playerCode,
                quality.code,
                previousStatuses.getValue(it.episodeNumber),
            )
        }
        updateState {
            copy(
                isSubmittingDownload = true,
                episodeDownloadStatuses = episodeDownloadStatuses + waitingStatuses,
                pendingDownloads = pendingDownloads + pending,
                qualitySheet = null,
            )
        }
        // CancellationException is rethrown so cancelling the scope still stops the coroutine. Any
        // other throwable rolls the statuses back, shows a generic failure message and skips the
        // quota refresh. A normal return, whether the start succeeded or failed, refreshes the
        // quota.
        backgroundScope.launch {
            try {
                submitDownloadOrder(sheet, quality, previousStatuses)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                // Unexpected failures restore the previous statuses.
                log.e(error) { "下载提交发生未建模异常 mode=${sheet.submissionMode}" }
                restoreSubmissionState(previousStatuses)
                poseEffect(DownloadSelectEffect.ShowMessage("下载任务启动失败，请稍后重试"))
                return@launch
            }
            refreshQuota()
        }
    }

    /** Starts the download of the sheet's episodes; on failure the previous statuses are restored. */
    private suspend fun submitDownloadOrder(
        sheet: QualitySheetState,
        quality: VideoQuality,
        previousStatuses: Map<Int, EpisodeDownloadStatus>,
    ) {
        // The request carries the sheet's source, episodes and chosen quality. submissionKind
        // mirrors the sheet mode one-to-one.
        val request = BatchDownloadRequest(
            videoId = videoId,
            playerCode = sheet.playerCode,
            playerName = sheet.playerName,
            quality = quality,
            episodes = sheet.episodes.map { BatchDownloadEpisode(it.episodeNumber, it.name) },
            submissionKind = when (sheet.submissionMode) {
                DownloadSubmissionMode.Single -> DownloadSubmissionKind.SINGLE
                DownloadSubmissionMode.Batch -> DownloadSubmissionKind.BATCH
            },
        )
        // A successful start merges the receipt into state. A failed one rolls back the Waiting
        // statuses first, then shows the quota sheet or an error message.
        when (val result = batchDownloadStarter.start(request)) {
            is Either.Right -> applyBatchStartReceipt(sheet, result.value, previousStatuses)
            is Either.Left -> {
                restoreSubmissionState(previousStatuses)
                handleDownloadError(result.value)
            }
        }
    }

    /**
     * Ignores submissions for another video or for an owner key other than the current login's. It
     * then suspends until loading has finished so the episode data is in place. The owner is
     * checked again after that wait because the login may have changed meanwhile. Once the
     * ownership checks pass, acknowledgement happens in finally, even if applying throws.
     * Submissions rejected by those checks are not acknowledged here.
     */
    internal suspend fun handleBatchSubmission(submission: BatchDownloadSubmission) {
        if (submission.request.videoId != videoId || submission.ownerKey != authRepository.loginState.value.downloadOwnerKeyOrNull()) return
        // Wait until the page has finished loading before applying the submission.
        state.first { !it.isLoading }
        if (submission.ownerKey != authRepository.loginState.value.downloadOwnerKeyOrNull()) return
        try {
            when (submission) {
                is BatchDownloadSubmission.Completed -> applyAsyncBatchResult(submission)
                is BatchDownloadSubmission.Failed -> restoreAsyncBatchFailure(submission)
            }
        } finally {
            batchDownloadStarter.acknowledgeSubmission(submission.submissionId, submission.ownerKey)
        }
    }

    /** Applies a completed background submission unless a conflicting one is pending. */
    private fun applyAsyncBatchResult(completed: BatchDownloadSubmission.Completed) {
        // Skipped when any requested episode has a pending entry from a different submission, so
        // another in-flight order's optimistic Waiting state is left alone.
        if (state.value.hasConflictingPendingSubmission(completed.submissionId, completed.request)) return
        val rejected = completed.result.rejectedEpisodes.keys
        updateState { mergeAsyncBatchStartResult(completed.submissionId, completed.request, completed.result) }
        // The remaining count reported by the result is applied immediately; the network refresh
        // that refreshQuota also starts then replaces it.
        refreshQuota(remaining = completed.result.remaining)
        if (rejected.isNotEmpty()) {
            // A single-episode submission gets a short message. A batch gets one with the accepted
            // and rejected counts; accepted {1, 2} and rejected {3} give 2 and 1.
            val message = if (completed.request.submissionKind == DownloadSubmissionKind.SINGLE) {
                "该剧集未加入缓存"
            } else {
                "${completed.result.acceptedEpisodes.size}集已开始缓存，${rejected.size}集未加入"
            }
            poseEffect(DownloadSelectEffect.ShowMessage(message))
        }
    }

    /**
     * Merges the synchronous start result and always shows one of three messages: nothing
     * accepted, everything accepted, or the accepted and rejected counts.
     */
    private fun applyBatchStartReceipt(
        sheet: QualitySheetState,
        submission: BatchDownloadStartReceipt,
        previousStatuses: Map<Int, EpisodeDownloadStatus>,
    ) {
        val result = submission.result
        updateState { mergeBatchStartResult(result, previousStatuses, submission.submissionId) }
        val message = when {
            result.acceptedEpisodes.isEmpty() -> "所选剧集已缓存或不可下载"
            result.rejectedEpisodes.isEmpty() -> "开始缓存"
            else -> "已开始缓存${result.acceptedEpisodes.size}集，${result.rejectedEpisodes.size}集未加入"
        }
        poseEffect(DownloadSelectEffect.ShowMessage(message))
    }

    private fun restoreAsyncBatchFailure(failed: BatchDownloadSubmission.Failed) {
        val current = state.value
        if (current.hasConflictingPendingSubmission(failed.submissionId, failed.request)) return
        // Each requested episode goes back to the previous status saved in its matching pending
        // entry. Without such an entry, an episode still shown as Waiting falls back to None, and
        // any other status is kept as it is.
        val restoredStatuses = failed.request.episodes.associate { episode ->
            val pending = current.pendingDownloads[episode.episodeNum]
                ?.takeIf { it.matches(failed.submissionId, failed.request) }
            val previousStatus = pending?.previousStatus
                ?: if (current.getEpisodeStatus(episode.episodeNum) == EpisodeDownloadStatus.Waiting) {
                    EpisodeDownloadStatus.None
                } else {
                    current.getEpisodeStatus(episode.episodeNum)
                }
            episode.episodeNum to previousStatus
        }
        restoreSubmissionState(restoredStatuses)
        // A failed batch reopens multi-select and re-adds its episodes to the selection so the
        // user can submit them again.
        if (failed.request.submissionKind == DownloadSubmissionKind.BATCH) {
            updateState {
                copy(isMultiSelect = true, selectedEpisodeNumbers = selectedEpisodeNumbers + restoredStatuses.keys)
            }
        }
        handleDownloadError(failed.error)
    }

    /**
     * Clears the in-flight flag, restores each listed status, and drops the pending entries for
     * those episode numbers. restoreDownloadStatus removes the key entirely when the status is
     * None.
     */
    private fun restoreSubmissionState(previousStatuses: Map<Int, EpisodeDownloadStatus>) {
        updateState {
            var statuses = episodeDownloadStatuses
            for ((episodeNum, status) in previousStatuses) {
                statuses = restoreDownloadStatus(statuses, episodeNum, status)
            }
            copy(
                isSubmittingDownload = false,
                episodeDownloadStatuses = statuses,
                pendingDownloads = pendingDownloads - previousStatuses.keys,
            )
        }
    }

    /** Newer refreshes supersede older ones through the generation counter. */
    private fun refreshQuota(remaining: Int? = null) {
        // The pre-increment captures this call's generation before launching; the coroutine
        // compares against it after the suspending fetch.
        val generation = ++quotaRefreshGeneration
        if (remaining != null) {
            updateState {
                val currentQuota = quota ?: return@updateState this
                val unlimited = currentQuota.vipUnlimited || remaining == Int.MAX_VALUE
                copy(
                    quota = currentQuota.copy(
                        remainToday = if (unlimited) currentQuota.remainToday else remaining.coerceAtLeast(0),
                        vipUnlimited = unlimited,
                    ),
                )
            }
        }
        backgroundScope.launch {
            val result = getDownloadQuotaUseCase()
            if (generation != quotaRefreshGeneration) return@launch
            if (result is Either.Right) {
                val loadedQuota = result.value
                updateState { copy(quota = loadedQuota) }
            }
        }
    }

    /**
     * Both jobs run in the caller's scope. The badge counts waiting plus active downloads, so 2
     * waiting and 1 active show 3. A failed cache-list call leaves the badge unchanged.
     */
    internal fun refreshQuotaAndCacheList(scope: CoroutineScope) {
        scope.launch { refreshQuota() }
        scope.launch {
            val result = getCacheListUseCase()
            if (result is Either.Right) {
                val data = result.value
                val activeCount = data.cachingSummary.activeCount
                val cachingCount = data.cachingSummary.waitingCount + activeCount
                updateState { copy(cachingBadgeCount = cachingCount) }
            }
        }
    }

    /**
     * QuotaExhausted opens the quota sheet instead of showing a message. For StorageInsufficient,
     * required is divided by 1024 twice with integer division, so 157286400 shows as 150 and any
     * remainder is dropped. Every other error shows its own message.
     */
    private fun handleDownloadError(error: DownloadError) {
        when (error) {
            DownloadError.QuotaExhausted -> updateState { copy(showQuotaExhaustedSheet = true) }
            is DownloadError.StorageInsufficient -> {
                poseEffect(DownloadSelectEffect.ShowMessage("存储空间不足，至少需要 ${error.required / 1024L / 1024L} MB"))
            }
            else -> poseEffect(DownloadSelectEffect.ShowMessage(error.message))
        }
    }

    /**
     * Login and quota checks may open their sheets and stop here. When selectedEpisodes is shorter
     * than selectedEpisodeNumbers, the selection is narrowed to the numbers that still resolve and
     * the user must confirm again. Submitting a smaller set than the user saw is never done
     * silently. An empty selection does nothing.
     */
    private fun handleRequestBatchDownload() {
        val current = state.value
        if (current.isSubmittingDownload || !ensureDownloadAccess(current)) return
        val selectedEpisodes = current.selectedEpisodes
        if (selectedEpisodes.isEmpty()) return
        // Some selected episodes are no longer selectable: narrow the selection and let the user confirm again.
        if (selectedEpisodes.size != current.selectedEpisodeNumbers.size) {
            updateState { copy(selectedEpisodeNumbers = selectedEpisodes.mapTo(LinkedHashSet()) { it.episodeNumber }) }
            poseEffect(DownloadSelectEffect.ShowMessage("部分剧集已不可下载，请重新确认"))
            return
        }
        openQualitySheet(selectedEpisodes, DownloadSubmissionMode.Batch)
    }

    /** Single-item download entrypoint. Opens the same confirmation sheet as batch download. */
    private fun handleRequestDownload(episodeNum: Int) {
        val current = state.value
        if (current.isSubmittingDownload || !ensureDownloadAccess(current)) return
        // Availability is judged on displayEpisodes: a missing source or a recorded rejection
        // reason shows the matching explanation instead of opening a sheet.
        val displayEpisode = current.displayEpisodes.firstOrNull { it.episodeNumber == episodeNum } ?: return
        if (!displayEpisode.sourceAvailable || displayEpisode.rejectionReason != null) {
            poseEffect(DownloadSelectEffect.ShowMessage(current.unavailableEpisodeMessage(episodeNum)))
            return
        }
        val episode = current.episodes.firstOrNull { it.episodeNumber == episodeNum } ?: return
        // Only None and Failed open the quality sheet. A downloaded episode navigates to playback,
        // and the other statuses explain why nothing starts.
        when (current.getEpisodeStatus(episodeNum)) {
            EpisodeDownloadStatus.None, EpisodeDownloadStatus.Failed ->
                openQualitySheet(listOf(episode), DownloadSubmissionMode.Single)
            EpisodeDownloadStatus.Downloaded -> poseEffect(DownloadSelectEffect.NavigateToEpisode(episodeNum))
            EpisodeDownloadStatus.Waiting -> poseEffect(DownloadSelectEffect.ShowMessage("该剧集正在等待下载"))
            EpisodeDownloadStatus.Paused -> poseEffect(DownloadSelectEffect.ShowMessage("该剧集已暂停，请前往缓存列表恢复"))
            is EpisodeDownloadStatus.Downloading -> poseEffect(DownloadSelectEffect.ShowMessage("该剧集正在下载"))
        }
    }

    /**
     * Needs a selected source, otherwise it returns without opening anything. The source's display
     * name comes from playSources and is empty when the code is not listed. The sheet opens before
     * qualities are fetched, and fetchQualitiesInto fills it in.
     */
    private fun openQualitySheet(episodes: List<DownloadEpisode>, mode: DownloadSubmissionMode) {
        val current = state.value
        val sourceCode = current.selectedSourceCode ?: return
        val sourceName = current.playSources.firstOrNull { it.playerCode == sourceCode }?.title.orEmpty()
        updateState { copy(qualitySheet = QualitySheetState(episodes, mode, sourceCode, sourceName, true)) }
        backgroundScope.launch { fetchQualitiesInto() }
    }

    /**
     * Outside multi-select, or without login and quota access, nothing happens. A fully selected
     * page is cleared. Otherwise the page's selectable, unselected episodes are added in page
     * order until maxSelectionCount is reached.
     */
    private fun toggleCurrentPageSelection() {
        val current = state.value
        if (current.isMultiSelect && ensureDownloadAccess(current)) {
            // Selects or clears the current page, limited to the selectable episodes.
            val nums = current.visibleEpisodes.map { it.episodeNumber }
            updateState {
                copy(
                    selectedEpisodeNumbers = selectedEpisodeNumbers.updateSelectedEpisodes(
                        nums,
                        selectableEpisodeNumbers,
                        !isCurrentPageFullySelected(),
                        maxSelectionCount,
                    ),
                )
            }
        }
    }

    /**
     * Only works in multi-select with access. An unselectable episode shows why it cannot be
     * chosen. Deselecting is always allowed.
     */
    private fun toggleEpisodeSelection(episodeNum: Int) {
        val current = state.value
        if (!current.isMultiSelect || !ensureDownloadAccess(current)) return
        if (episodeNum !in current.selectableEpisodeNumbers) {
            poseEffect(DownloadSelectEffect.ShowMessage(current.unavailableEpisodeMessage(episodeNum)))
            return
        }
        val currentlySelected = episodeNum in current.selectedEpisodeNumbers
        val next = !currentlySelected
        // Adding at the limit is refused with a message. Below 50 the limit is quota-bound and
        // quoted, so maxSelectionCount 3 with 3 selected names 3 episodes; at 50 or more the
        // per-batch cap message is shown.
        if (next && current.selectedEpisodeNumbers.size >= current.maxSelectionCount) {
            val message = if (current.maxSelectionCount < 50) {
                "最多可选择剩余次数对应的 ${current.maxSelectionCount} 集"
            } else {
                "单次最多选择 50 集"
            }
            poseEffect(DownloadSelectEffect.ShowMessage(message))
            return
        }
        updateState {
            copy(
                selectedEpisodeNumbers = selectedEpisodeNumbers.updateSelectedEpisodes(
                    listOf(episodeNum),
                    selectableEpisodeNumbers,
                    next,
                    maxSelectionCount,
                ),
            )
        }
    }

    private fun updateSelectionRange(fromEpisodeNum: Int, toEpisodeNum: Int, selected: Boolean) {
        val current = state.value
        if (!current.isMultiSelect || !ensureDownloadAccess(current)) return
        val visibleEpisodeNumbers = current.visibleEpisodes.map { it.episodeNumber }
        val fromIndex = visibleEpisodeNumbers.indexOf(fromEpisodeNum)
        val toIndex = visibleEpisodeNumbers.indexOf(toEpisodeNum)
        // Both ends must be on the visible page; otherwise the gesture is ignored.
        if (fromIndex < 0 || toIndex < 0) return
        // The range keeps the drag direction.
        val range = if (fromIndex <= toIndex) {
            visibleEpisodeNumbers.subList(fromIndex, toIndex + 1)
        } else {
            // Dragging backwards yields the range in reverse, so the selection limit keeps the
            // episodes nearest the drag start. With visible 1..10, a drag from 8 to 3 and two free
            // slots, 8 and 7 are selected.
            visibleEpisodeNumbers.subList(toIndex, fromIndex + 1).asReversed()
        }
        updateState {
            copy(
                selectedEpisodeNumbers = selectedEpisodeNumbers.updateSelectedEpisodes(
                    range,
                    selectableEpisodeNumbers,
                    selected,
                    maxSelectionCount,
                ),
            )
        }
    }

    /**
     * Login is checked before quota, and each failure opens its own sheet and returns false. A
     * quota that has not loaded yet (null) does not block access.
     */
    private fun ensureDownloadAccess(state: DownloadSelectState): Boolean {
        if (!state.isLoggedIn) {
            updateState { copy(showLoginRequiredSheet = true) }
            return false
        }
        if (state.quota?.isExhausted == true) {
            updateState { copy(showQuotaExhaustedSheet = true) }
            return false
        }
        return true
    }

    /**
     * Reports each episode that newly enters FAILED once. For example, a first snapshot failing
     * {2} is silent, and a next one failing {2, 5} reports only 5. Once 2 leaves the failed set, a
     * later failure of 2 is reported again.
     */
    internal fun notifyNewFailures(entries: List<CachedEpisodeEntry>) {
        val failedEntries = entries.filter { it.status == CacheStatus.FAILED }
        val failedEpisodeNums = failedEntries.mapTo(LinkedHashSet()) { it.episodeNum }
        // Forgetting episodes that are no longer failed is what allows a repeated failure to be
        // announced again.
        notifiedFailedEpisodes.retainAll(failedEpisodeNums)
        // Failures present at the first emission are remembered without a message.
        if (!failureSeeded) {
            notifiedFailedEpisodes.addAll(failedEpisodeNums)
            failureSeeded = true
            return
        }
        for (entry in failedEntries) {
            // add returns true only for numbers not yet in the set, so each failure produces at
            // most one message.
            if (notifiedFailedEpisodes.add(entry.episodeNum)) {
                poseEffect(DownloadSelectEffect.ShowMessage("下载失败:${failureReasonText(entry.errorMessage)}"))
            }
        }
    }

    /**
     * A null error counts as empty; only an error containing "not a video" gets a specific reason,
     * and everything else gets the generic retry text.
     */
    private fun failureReasonText(error: String?): String = when {
        error.orEmpty().contains("not a video") -> "无效视频源"
        else -> "请稍后重试"
    }

    /**
     * Picks one status for an episode with several cache entries, by priority: completed,
     * downloading, queued, paused, failed, else None, which includes an empty list. Downloading
     * reports the highest progress among downloading entries clamped to 0..1, so entries at 0.4
     * and 0.7 plus a paused one give Downloading(0.7).
     */
    internal fun selectDominantStatus(entries: List<CachedEpisodeEntry>): EpisodeDownloadStatus = when {
        entries.any { it.status == CacheStatus.COMPLETED } -> EpisodeDownloadStatus.Downloaded
        entries.any { it.status == CacheStatus.DOWNLOADING } -> EpisodeDownloadStatus.Downloading(
            entries.filter { it.status == CacheStatus.DOWNLOADING }.maxOf { it.progress }.coerceIn(0f, 1f),
        )
        entries.any { it.status == CacheStatus.QUEUED } -> EpisodeDownloadStatus.Waiting
        entries.any { it.status == CacheStatus.PAUSED } -> EpisodeDownloadStatus.Paused
        entries.any { it.status == CacheStatus.FAILED } -> EpisodeDownloadStatus.Failed
        else -> EpisodeDownloadStatus.None
    }
}

/**
 * Episode numbers are compared as ordered lists, so the same episodes in another order count as a
 * different sheet.
 */
private fun QualitySheetState.matches(other: QualitySheetState): Boolean {
    return playerCode == other.playerCode && submissionMode == other.submissionMode &&
        episodes.map { it.episodeNumber } == other.episodes.map { it.episodeNumber }
}

/**
 * Drops accepted episodes from the selection; multi-select stays on only if something remains. For
 * example, {1, 2, 3} with {1, 3} accepted leaves {2} and keeps multi-select.
 */
internal fun applyBatchSelectionResult(
    selectedEpisodeNumbers: Set<Int>,
    acceptedEpisodeNumbers: Set<Int>,
): BatchSelectionResult {
    val remaining = selectedEpisodeNumbers - acceptedEpisodeNumbers
    return BatchSelectionResult(remaining, remaining.isNotEmpty())
}

/**
 * True when any requested episode has a pending entry that does not belong to this submission id
 * and request, meaning another order owns that episode's optimistic state.
 */
internal fun DownloadSelectState.hasConflictingPendingSubmission(
    submissionId: String,
    request: BatchDownloadRequest,
): Boolean {
    val state = this
    if (request.episodes.isEmpty()) return false
    return request.episodes.any { episode ->
        val pending = state.pendingDownloads[episode.episodeNum]
        pending != null && !pending.matches(submissionId, request)
    }
}

/**
 * True when a requested episode still has a pending entry with no submissionId that matches the
 * request. Such an entry is created on confirmation and is only bound to an id later by
 * mergeBatchStartResult.
 */
internal fun DownloadSelectState.hasUnboundPendingSubmission(request: BatchDownloadRequest): Boolean {
    val state = this
    if (request.episodes.isEmpty()) return false
    return request.episodes.any { episode ->
        val pending = state.pendingDownloads[episode.episodeNum]
        pending != null && pending.submissionId == null && pending.matches(request)
    }
}

/**
 * Matches when the request contains this pending entry's episode number with the same player code
 * and a quality code equal ignoring case, so "HD" matches "hd".
 */
internal fun PendingDownloadState.matches(request: BatchDownloadRequest): Boolean {
    val pending = this
    return request.episodes.any { episode ->
        episode.episodeNum == pending.episodeNum &&
            request.playerCode == pending.playerCode &&
            request.quality.code.equals(pending.qualityCode, ignoreCase = true)
    }
}

/**
 * Also requires an equal submission id; an entry whose submissionId is still null never matches.
 */
internal fun PendingDownloadState.matches(submissionId: String, request: BatchDownloadRequest): Boolean {
    return this.submissionId == submissionId && matches(request)
}

/**
 * Considers only episodes that the request contained. Rejected episodes return to their matching
 * pending entry's previous status; otherwise Waiting becomes None and any other status is kept.
 * For a batch, accepted episodes leave the selection, rejected ones join it, and multi-select
 * stays on only if any remain. A single submission leaves the selection alone. Unlike
 * mergeBatchStartResult, this neither binds submission ids nor clears isSubmittingDownload.
 */
internal fun DownloadSelectState.mergeAsyncBatchStartResult(
    submissionId: String,
    request: BatchDownloadRequest,
    result: BatchDownloadStartResult,
): DownloadSelectState {
    if (hasConflictingPendingSubmission(submissionId, request)) return this
    val requested = request.episodes.map { it.episodeNum }.toSet()
    // Intersecting with requested ignores any result entries for episodes this request never asked
    // for.
    val accepted = result.acceptedEpisodes.toSet().intersect(requested)
    val rejected = result.rejectedEpisodes.keys.intersect(requested)
    val reasons = result.rejectedEpisodes
        .filterKeys { it in requested }
    val batchGroupUnresolved = request.submissionKind == DownloadSubmissionKind.BATCH
    var updatedStatuses = episodeDownloadStatuses

    rejected.forEach { episodeNumber ->
        val pendingStatus = pendingDownloads[episodeNumber]
            ?.takeIf { it.matches(submissionId, request) }
            ?.previousStatus
            ?: if (updatedStatuses[episodeNumber] == EpisodeDownloadStatus.Waiting) {
                EpisodeDownloadStatus.None
            } else {
                updatedStatuses[episodeNumber] ?: EpisodeDownloadStatus.None
            }
        updatedStatuses = restoreDownloadStatus(updatedStatuses, episodeNumber, pendingStatus)
    }

    return copy(
        isMultiSelect = if (batchGroupUnresolved) {
            selectedEpisodeNumbers
                .minus(accepted)
                .plus(rejected)
                .isNotEmpty()
        } else {
            isMultiSelect
        },
        selectedEpisodeNumbers = if (batchGroupUnresolved) {
            selectedEpisodeNumbers.minus(accepted).plus(rejected)
        } else {
            selectedEpisodeNumbers
        },
        batchRejectedReasons = batchRejectedReasons
            .minus(accepted)
            .plus(reasons),
        episodeDownloadStatuses = updatedStatuses,
        pendingDownloads = pendingDownloads
            .mapValues { (episodeNumber, pending) ->
                if (episodeNumber in accepted && pending.matches(submissionId, request)) {
                    // Accepted pending entries take the quality actually granted by the starter
                    // when it differs, so reconciliation later matches persisted entries by that
                    // quality. Rejected episodes lose their pending entries.
                    pending.copy(qualityCode = result.acceptedEpisodeQualities[episodeNumber]?.code ?: pending.qualityCode)
                } else {
                    pending
                }
            }
            .minus(rejected),
    )
}

/**
 * Merges the synchronous start receipt. Every rejected episode must have an entry in
 * previousStatuses, because getValue throws for a missing key. Accepted pending entries take the
 * granted quality and are bound to submissionId, so a later asynchronous result for the same
 * submission matches them. Rejection reasons for accepted episodes are cleared, and the in-flight
 * flag is reset.
 */
internal fun DownloadSelectState.mergeBatchStartResult(
    result: BatchDownloadStartResult,
    previousStatuses: Map<Int, EpisodeDownloadStatus>,
    submissionId: String,
): DownloadSelectState {
    val selectionResult = applyBatchSelectionResult(selectedEpisodeNumbers, result.acceptedEpisodes.toSet())
    var updatedStatuses = episodeDownloadStatuses
    result.rejectedEpisodes.keys.forEach { episodeNumber ->
        updatedStatuses = restoreDownloadStatus(
            statuses = updatedStatuses,
            episodeNumber = episodeNumber,
            previousStatus = previousStatuses.getValue(episodeNumber),
        )
    }
    return copy(
        isMultiSelect = selectionResult.keepMultiSelect,
        selectedEpisodeNumbers = selectionResult.selectedEpisodeNumbers,
        batchRejectedReasons = batchRejectedReasons
            .minus(result.acceptedEpisodes.toSet())
            .plus(result.rejectedEpisodes),
        isSubmittingDownload = false,
        episodeDownloadStatuses = updatedStatuses,
        pendingDownloads = pendingDownloads
            .mapValues { (episodeNumber, pending) ->
                if (episodeNumber in result.acceptedEpisodes) {
                    pending.copy(
                        qualityCode = result.acceptedEpisodeQualities[episodeNumber]?.code ?: pending.qualityCode,
                        submissionId = submissionId,
                    )
                } else {
                    pending
                }
            }
            .minus(result.rejectedEpisodes.keys),
    )
}

/**
 * A pending entry survives while no persisted entry matches its episode, source and quality, or
 * while every matching entry still maps to its previous status. Surviving entries force Waiting
 * over the persisted status. For example, pending episode 4 with previous Failed shows Waiting
 * while its entry is FAILED. Once the entry turns QUEUED, the pending entry is dropped and the
 * persisted status shows.
 */
internal fun reconcileDownloadStatuses(
    persistentStatuses: Map<Int, EpisodeDownloadStatus>,
    persistentEntries: List<CachedEpisodeEntry>,
    pendingDownloads: Map<Int, PendingDownloadState>,
): DownloadStatusReconciliation {
    // A pending download stays pending while every matching persisted entry still shows its previous status.
    val reconciledPending = pendingDownloads.filterValues { pending ->
        val entries = persistentEntries.filter { entry ->
            entry.episodeNum == pending.episodeNum &&
                entry.playerCode == pending.playerCode &&
                entry.quality.code.equals(pending.qualityCode, ignoreCase = true)
        }
        entries.isEmpty() || entries.all { entry ->
            entry.toEpisodeDownloadStatus() == pending.previousStatus
        }
    }
    val mergedStatuses = buildMap {
        putAll(persistentStatuses)
        reconciledPending.keys.forEach { episodeNumber ->
            put(episodeNumber, EpisodeDownloadStatus.Waiting)
        }
    }
    return DownloadStatusReconciliation(mergedStatuses, reconciledPending)
}

internal fun restoreDownloadStatus(
    statuses: Map<Int, EpisodeDownloadStatus>,
    episodeNumber: Int,
    previousStatus: EpisodeDownloadStatus,
): Map<Int, EpisodeDownloadStatus> {
    // None is represented by the absence of a key, so restoring None removes the episode instead
    // of storing it.
    if (previousStatus == EpisodeDownloadStatus.None) {
        return statuses - episodeNumber
    }
    return statuses + (episodeNumber to previousStatus)
}

/**
 * One-to-one mapping of cache states to screen statuses; downloading progress is clamped to 0..1.
 */
private fun CachedEpisodeEntry.toEpisodeDownloadStatus(): EpisodeDownloadStatus = when (status) {
    CacheStatus.COMPLETED -> EpisodeDownloadStatus.Downloaded
    CacheStatus.DOWNLOADING -> EpisodeDownloadStatus.Downloading(progress.coerceIn(0f, 1f))
    CacheStatus.QUEUED -> EpisodeDownloadStatus.Waiting
    CacheStatus.PAUSED -> EpisodeDownloadStatus.Paused
    CacheStatus.FAILED -> EpisodeDownloadStatus.Failed
}

// Explains why an episode cannot be selected for download.
private fun DownloadSelectState.unavailableEpisodeMessage(episodeNumber: Int): String {
    // Checks run in a fixed order, each returning its own fixed message. First an episode missing
    // from displayEpisodes, then a missing source, then the rejection reason, then the current
    // download status; anything unmatched gets the generic text.
    val item = displayEpisodes.firstOrNull { it.episodeNumber == episodeNumber }
        ?: return "\u8be5\u5267\u96c6\u6682\u4e0d\u53ef\u4e0b\u8f7d"
    return when {
        !item.sourceAvailable -> "\u5f53\u524d\u64ad\u653e\u6e90\u6682\u65e0\u8be5\u96c6"
        item.rejectionReason == BatchEpisodeReason.CACHED ->
            "\u8be5\u5267\u96c6\u5df2\u7f13\u5b58\u6216\u6b63\u5728\u7f13\u5b58"
        item.rejectionReason == BatchEpisodeReason.NO_SOURCE ->
            "\u5f53\u524d\u64ad\u653e\u6e90\u6682\u65e0\u8be5\u96c6"
        item.rejectionReason == BatchEpisodeReason.DUPLICATE ->
            "\u8be5\u5267\u96c6\u5df2\u5728\u672c\u6b21\u4e0b\u8f7d\u4efb\u52a1\u4e2d"
        item.rejectionReason == BatchEpisodeReason.UNKNOWN ->
            "\u8be5\u5267\u96c6\u6682\u4e0d\u53ef\u4e0b\u8f7d"
        getEpisodeStatus(episodeNumber) == EpisodeDownloadStatus.Downloaded ->
            "\u8be5\u5267\u96c6\u5df2\u7f13\u5b58"
        getEpisodeStatus(episodeNumber) == EpisodeDownloadStatus.Waiting ->
            "\u8be5\u5267\u96c6\u6b63\u5728\u7b49\u5f85\u4e0b\u8f7d"
        getEpisodeStatus(episodeNumber) == EpisodeDownloadStatus.Paused ->
            "\u8be5\u5267\u96c6\u5df2\u6682\u505c\uff0c\u8bf7\u524d\u5f80\u7f13\u5b58\u5217\u8868\u6062\u590d"
        getEpisodeStatus(episodeNumber) is EpisodeDownloadStatus.Downloading ->
            "\u8be5\u5267\u96c6\u6b63\u5728\u4e0b\u8f7d"
        getEpisodeStatus(episodeNumber) == EpisodeDownloadStatus.Failed ->
            "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u524d\u5f80\u7f13\u5b58\u5217\u8868\u91cd\u8bd5"
        else -> "\u8be5\u5267\u96c6\u6682\u4e0d\u53ef\u4e0b\u8f7d"
    }
}

/**
 * Deselecting removes every given number, whether selectable or not. Selecting adds, in the given
 * order, only selectable numbers not yet chosen, until maxSelection is reached. A selection
 * already at or over the limit is kept as it is. For example, with 48 selected, a limit of 50 and
 * [3, 4, 5, 6] where 4 is selected and 5 is unselectable, 3 and 6 are added.
 */
internal fun Set<Int>.updateSelectedEpisodes(
    orderedEpisodeNumbers: List<Int>,
    selectableEpisodeNumbers: Set<Int>,
    select: Boolean,
    maxSelection: Int,
): Set<Int> {
    if (!select) {
        return this - orderedEpisodeNumbers.toSet()
    }
    val selection = toMutableSet()
    // Only add as many episodes as still fit under the selection limit.
    val remaining = (maxSelection - selection.size).coerceAtLeast(0)
    orderedEpisodeNumbers.asSequence()
        .filter(selectableEpisodeNumbers::contains)
        .filterNot(selection::contains)
        .take(remaining)
        .forEach { selection.add(it) }
    return selection
}
