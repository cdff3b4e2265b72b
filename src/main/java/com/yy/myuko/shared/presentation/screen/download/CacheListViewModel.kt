/*
 * Drives the download cache screen by merging stored download tasks with video titles and
 * per-episode watch states into CacheListState, and by turning user actions into state changes and
 * one-off effects. In init it starts task observation and a background prune, then registers
 * handlers in actionHandlers keyed by action class. On every task emission, observeTasks feeds
 * buildCachingSummary and toCacheVideoItem, and reduceWatchStates folds the watch-state results.
 * Deletion takes two steps: DeleteSelected asks for confirmation through an effect, and
 * ConfirmDelete runs confirmDeleteSelected against the current selection.
 */
package com.yy.myuko.shared.presentation.screen.download

import arrow.core.Either
import com.yy.myuko.shared.domain.cache.error.CacheError
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchProgress
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.business.videodownload.persistence.VideoPartEntity
import com.yy.myuko.business.videodownload.persistence.VideoTaskWithParts
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.cache.usecase.DeleteCachedEpisodeUseCase
import com.yy.myuko.shared.domain.cache.usecase.ObserveEpisodeWatchStatesUseCase
import com.yy.myuko.shared.domain.cache.usecase.PruneMissingCachesUseCase
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Folds one watch-state result into the running snapshot. A Left keeps the previous byVideo data
 * and only sets loadFailed, while a Right builds a fresh snapshot from the rows alone. Rows (v1,
 * ep1), (v1, ep2), (v1, ep2), (v2, ep3) give {v1: {1, 2}, v2: {3}}, with repeated episodes
 * collapsing in the sets.
 */
@Suppress("UnusedPrivateMember", "UnusedParameter", "UnusedVariable")
internal fun reduceWatchStates(
    previous: WatchedEpisodesSnapshot,
    result: Either<CacheError, List<EpisodeWatchProgress>>,
): WatchedEpisodesSnapshot =
    result.fold(
        ifLeft = { previous.copy(loadFailed = true) },
        ifRight = { rows ->
            WatchedEpisodesSnapshot(
                byVideo =
                    rows
                        .groupBy { it.videoId }
                        .mapValues { (_, list) ->
                            list.map { it.episodeNum }.toSet()
                        },
            )
        },
    )

@Suppress("UNCHECKED_CAST")
class CacheListViewModel :
    AbsMviViewModel<CacheListState, CacheListAction, CacheListEffect>(),
    KoinComponent {
    // Dependencies come from Koin through lazy inject delegates, so each one is resolved on its
    // first use rather than at construction.
    private val dao: VideoDownloadDao by inject()
    private val deleteCachedEpisodeUseCase: DeleteCachedEpisodeUseCase by inject()
    private val pruneMissingCachesUseCase: PruneMissingCachesUseCase by inject()
    private val observeEpisodeWatchStatesUseCase: ObserveEpisodeWatchStatesUseCase by inject()
    private val mediaLibraryRepository: MediaLibraryRepository by inject()

    override val initialState: CacheListState = CacheListState()

    init {
        observeTasks()
        runPruneInBackground()

        // Entering or leaving edit mode always starts with an empty selection, so ids picked in an
        // earlier session never carry over.
        val onToggleEditMode: suspend (CacheListAction.ToggleEditMode) -> Unit = {
            updateState {
                copy(
                    isEditing = !isEditing,
                    selectedVideoIds = emptySet(),
                )
            }
        }
        // The map holds handlers typed for the base action, so each typed lambda is cast
        // unchecked; it must only be invoked with an action of its key's class, or the call throws
        // ClassCastException.
        actionHandlers[CacheListAction.ToggleEditMode::class] =
            onToggleEditMode as suspend (CacheListAction) -> Unit

        // Tapping an id flips its membership: a selection of {3, 7} with id 7 gives {3}, and with
        // id 9 gives {3, 7, 9}.
        val onToggleSelection: suspend (CacheListAction.ToggleSelection) -> Unit = { selection ->
            updateState {
                copy(
                    selectedVideoIds =
                        if (selection.videoId in selectedVideoIds) {
                            selectedVideoIds - selection.videoId
                        } else {
                            selectedVideoIds + selection.videoId
                        },
                )
            }
        }
        actionHandlers[CacheListAction.ToggleSelection::class] =
            onToggleSelection as suspend (CacheListAction) -> Unit

        // Works as a switch on isAllSelected: when every listed video is selected the selection is
        // cleared, otherwise it becomes the ids of all videoItems, replacing any partial
        // selection.
        val onToggleSelectAll: suspend (CacheListAction.ToggleSelectAll) -> Unit = {
            updateState {
                copy(
                    selectedVideoIds =
                        if (isAllSelected) {
                            emptySet()
                        } else {
                            videoItems.map { it.videoId }.toSet()
                        },
                )
            }
        }
        actionHandlers[CacheListAction.ToggleSelectAll::class] =
            onToggleSelectAll as suspend (CacheListAction) -> Unit

        // Only asks for confirmation; nothing is deleted until ConfirmDelete arrives, and an empty
        // selection produces no dialog.
        val onDeleteSelected: suspend (CacheListAction.DeleteSelected) -> Unit = {
            if (state.value.hasSelection) {
                poseEffect(CacheListEffect.ShowDeleteConfirmDialog)
            }
        }
        actionHandlers[CacheListAction.DeleteSelected::class] =
            onDeleteSelected as suspend (CacheListAction) -> Unit

        val onConfirmDelete: suspend (CacheListAction.ConfirmDelete) -> Unit = { confirmDeleteSelected() }
        actionHandlers[CacheListAction.ConfirmDelete::class] =
            onConfirmDelete as suspend (CacheListAction) -> Unit

        // 该 handler 的参数类型为 Nothing，分发 PlayVideo 时不会正常完成
        val onPlayVideo: suspend (Nothing) -> Unit = { action -> action }
        actionHandlers[CacheListAction.PlayVideo::class] =
            onPlayVideo as suspend (CacheListAction) -> Unit

        val onNavigateToDetail: suspend (CacheListAction.NavigateToDetail) -> Unit = {
            poseEffect(CacheListEffect.NavigateToDownloadedEpisodeDetail(it.videoId))
        }
        actionHandlers[CacheListAction.NavigateToDetail::class] =
            onNavigateToDetail as suspend (CacheListAction) -> Unit

        val onNavigateToCachingDetail: suspend (CacheListAction.NavigateToCachingDetail) -> Unit = {
            poseEffect(CacheListEffect.NavigateToCachingEpisodeDetail)
        }
        actionHandlers[CacheListAction.NavigateToCachingDetail::class] =
            onNavigateToCachingDetail as suspend (CacheListAction) -> Unit
    }

    // Buckets each part of every task by its status string; statuses not listed, such as
    // COMPLETED, fall into no bucket and leave the summary unchanged. Counts are per part rather
    // than per video, so one task with three downloading parts adds 3 to activeCount.
    private fun buildCachingSummary(list: List<VideoTaskWithParts>): CachingSummaryUi {
        val downloadingParts = mutableListOf<VideoPartEntity>()
        val waitingParts = mutableListOf<VideoPartEntity>()
        val failedParts = mutableListOf<VideoPartEntity>()
        list.forEach { taskWithParts ->
            taskWithParts.parts.forEach { part ->
                when (part.status) {
                    "DOWNLOADING",
                    "PROBING",
                    -> downloadingParts.add(part)
                    "WAITING_CREDENTIAL",
                    "PAUSED",
                    "QUEUED",
                    "PENDING",
                    -> waitingParts.add(part)
                    "FAILED" -> failedParts.add(part)
                }
            }
        }
        val inFlightParts = downloadingParts + waitingParts + failedParts
        // Averages progress over downloading, waiting and failed parts. The empty case returns 0
        // because averaging an empty list gives NaN. Progress values 0.2, 0.6 and 1.0 average to
        // 0.6, and the result is then clamped to 0..1.
        val averageProgress = if (inFlightParts.isEmpty()) {
            0f
        } else {
            inFlightParts.map { it.progress }.average().toFloat()
        }
        return CachingSummaryUi(
            activeCount = downloadingParts.size,
            waitingCount = waitingParts.size,
            totalProgress = averageProgress.coerceIn(0f, 1f),
            failedCount = failedParts.size,
        )
    }

    // Takes the selection and the matching items from the state at call time, so a selection
    // change after confirmation does not affect this run.
    private fun confirmDeleteSelected() {
        val ids = state.value.selectedVideoIds.toList()
        if (ids.isEmpty()) return
        val targets = state.value.videoItems.filter { it.videoId in ids }
        // Deletes every completed part of each target one at a time. A failed part is logged and
        // the loop continues, but that video is then left out of deletedCount; with two targets
        // where one part of the second fails, the message reports 1.
        backgroundScope.launch {
            var deletedCount = 0
            targets.forEach { item ->
                var ok = true
                item.completedPartIds.forEach { partId ->
                    deleteCachedEpisodeUseCase(partId).onLeft { err ->
                        ok = false
                        logger.w { "删除 part 失败 videoId=${item.videoId} partId=$partId: $err" }
                    }
                }
                if (ok) deletedCount++
            }
            poseEffect(CacheListEffect.ShowMessage("已删除 $deletedCount 部影片缓存"))
            // videoItems is not edited here; the list changes only when observeTasks collects a
            // new emission.
            updateState {
                copy(
                    isEditing = false,
                    selectedVideoIds = emptySet(),
                )
            }
        }
    }

    private fun observeTasks() {
        backgroundScope.launch {
            // taskList is collected twice below: once to derive the ids, and once in the final
            // combine, which rebuilds the list on every task emission.
            val taskList = dao.observeAllTasks()
            // Reduced to the sorted, distinct video ids and deduplicated, so progress updates that
            // leave the id set unchanged do not restart the title and watch-state subscriptions.
            val videoIds: Flow<List<Long>> =
                taskList
                    .map { tasks -> tasks.map { it.task.vid }.distinct().sorted() }
                    .distinctUntilChanged()
            val metadataFlow =
                videoIds.flatMapLatest { ids ->
                    val watchStatesFlow =
                        observeEpisodeWatchStatesUseCase(ids)
                            .runningFold(
                                initial = WatchedEpisodesSnapshot(),
                                operation = { snapshot, event -> reduceWatchStates(snapshot, event) },
                            )
                            // 丢弃 runningFold 的初始快照
                            .drop(1)
                            .distinctUntilChanged()
                            .onEach { snapshot ->
                                if (snapshot.loadFailed) {
                                    // Because a failure copies the previous snapshot, a second
                                    // failure in a row gives an equal snapshot that
                                    // distinctUntilChanged drops, so the message appears once per
                                    // run of failures.
                                    logger.e { "观察集级观看状态失败，保留最后一次成功数据" }
                                    poseEffect(CacheListEffect.ShowMessage("加载观看状态失败"))
                                }
                            }
                    // combine waits for both a title map and the first real watch snapshot, so
                    // metadataFlow emits nothing until both have arrived.
                    combine(
                        mediaLibraryRepository.observeVideoTitles(ids),
                        watchStatesFlow,
                    ) { titles, snapshot -> titles to snapshot }
                }
            // Nothing is emitted here until metadataFlow has produced a value, so isLoading stays
            // true until titles and watch states load. After that, each task emission rebuilds the
            // summary and the item list using the latest metadata.
            combine(taskList, metadataFlow) { tasks, metadata ->
                val (titles, snapshot) = metadata
                val cachingUi = buildCachingSummary(tasks)
                // Only tasks with at least one COMPLETED part become list items; tasks with no
                // completed part appear only in the caching summary.
                val cacheItems =
                    tasks
                        .filter { task -> task.parts.any { it.status == "COMPLETED" } }
                        .map { task ->
                            val title = titles[task.task.vid] ?: ""
                            // A missing title becomes an empty string, and a video with no watch
                            // data counts as having no watched episodes.
                            val watchedEpisodes = snapshot.byVideo[task.task.vid] ?: emptySet()
                            task.toCacheVideoItem(title, watchedEpisodes)
                        }
                cachingUi to cacheItems
            }.catch { throwable ->
                logger.e(throwable) { "observeAllTasks 失败" }
                // After catch the flow completes, so no further task emissions are collected;
                // isLoading is cleared so the screen does not stay in its loading state.
                poseEffect(CacheListEffect.ShowMessage("加载缓存列表失败"))
                updateState { copy(isLoading = false) }
            }.collect { (cachingUi, cacheItems) ->
                updateState {
                    copy(
                        isLoading = false,
                        cachingSummary = cachingUi,
                        videoItems = cacheItems,
                    )
                }
            }
        }
    }

    /**
     * 后台清理缺失的缓存，失败仅记录到日志。
     */
    private fun runPruneInBackground() {
        backgroundScope.launch {
            // Launched alongside observeTasks with no ordering between the two; Either.catch turns
            // an exception thrown by the prune into a Left, which is only logged.
            Either.catch { pruneMissingCachesUseCase() }
                .onLeft { err ->
                    logger.w(err) { "PruneMissingCaches 执行失败" }
                }
        }
    }

    // Several parts may share an episode number: completed parts for episodes 2, 1, 2 give
    // completedEpisodeNumbers [1, 2], while totalSizeBytes and completedPartIds still include all
    // three parts, so deletion removes each of them. The cover prefers the local path when one is
    // set.
    private fun VideoTaskWithParts.toCacheVideoItem(
        title: String,
        watchedEpisodes: Set<Int>,
    ): CacheVideoItem {
        val completedParts =
            parts.filter { it.status == "COMPLETED" }
        val completedEpisodes = completedParts.map { it.episodeNum }.distinct().sorted()
        return CacheVideoItem(
            videoId = task.vid,
            videoTitle = title,
            coverUrl = task.coverLocalPath ?: task.coverUrl,
            completedEpisodeNumbers = completedEpisodes,
            totalSizeBytes = completedParts.sumOf { it.totalBytes },
            completedPartIds = completedParts.map { it.id },
            watchedEpisodeNumbers = watchedEpisodes,
        )
    }
}
