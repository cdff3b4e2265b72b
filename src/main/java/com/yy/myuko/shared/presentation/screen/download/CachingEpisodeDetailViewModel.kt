/*
 * Turns the download database into a live list of episodes that are still caching, and handles the
 * screen's actions on that list. observeCachingEpisodes joins the task flow with the title and
 * episode-name flows and maps each part in a caching status to a CachingEpisodeUi. It then sends
 * the result back in as an UpdateEpisodes action, so every state change passes through the action
 * handlers. A click is routed by the item's interaction to pause, resume, a retry confirmation or
 * navigation, while edit mode keeps a set of selected partIds. retryingPartIds blocks a second
 * retry of the same part until RetryCompleted arrives.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.lifecycle.viewModelScope
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.business.videodownload.persistence.VideoPartEntity
import com.yy.myuko.business.videodownload.persistence.VideoTaskEntity
import com.yy.myuko.business.videodownload.persistence.VideoTaskWithParts
import com.yy.myuko.business.videodownload.task.VideoPartStatus
import com.yy.myuko.core.io.FileSize
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.cache.usecase.DeleteDownloadedEpisodesUseCase
import com.yy.myuko.shared.domain.download.usecase.PauseCachingEpisodeUseCase
import com.yy.myuko.shared.domain.download.usecase.ResumeCachingEpisodeUseCase
import com.yy.myuko.shared.domain.download.usecase.RetryFailedDownloadUseCase
import com.yy.myuko.shared.domain.media.model.MediaNamePlaceholders
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// ──────────────────────────────────────────────────────────────────
// 正在缓存Episode级 ViewModel
// 观察数据库中所有任务下正在缓存的集级数据，按 MVI 模式管理
// ──────────────────────────────────────────────────────────────────

class CachingEpisodeDetailViewModel :
    AbsMviViewModel<CachingEpisodeDetailState, CachingEpisodeDetailAction, CachingEpisodeDetailEffect>(),
    KoinComponent {
    /**
     * Each dependency is resolved from Koin lazily on first access, and dao is first touched when
     * the observation launched from init subscribes.
     */
    private val dao: VideoDownloadDao by inject()
    private val deleteDownloadedEpisodesUseCase: DeleteDownloadedEpisodesUseCase by inject()
    private val pauseCachingEpisodeUseCase: PauseCachingEpisodeUseCase by inject()
    private val resumeCachingEpisodeUseCase: ResumeCachingEpisodeUseCase by inject()
    private val retryFailedDownloadUseCase: RetryFailedDownloadUseCase by inject()

    // 下载速度追踪器：按 partId 维护样本
    private val speedTracker = DownloadSpeedTracker()

    override val initialState = CachingEpisodeDetailState()

    private val mediaLibraryRepository: MediaLibraryRepository by inject()

    /**
     * This block runs after the property initializers above, so speedTracker and the injected
     * delegates exist before observeCachingEpisodes starts collecting.
     */
    init {
        // 注册 Action 处理器
        actionHandlers[CachingEpisodeDetailAction.UpdateEpisodes::class] = { action ->
            // 数据到来后从初始加载态切到常规态
            updateState {
                // The selection is pruned against each new list: if {1, 2, 3} is selected and the
                // new list holds parts 2, 3 and 4, the selection becomes {2, 3}, so parts that
                // left the list cannot stay selected.
                it.copy(
                    episodes = action.episodes,
                    isLoading = false,
                    selectedEpisodeIds = it.selectedEpisodeIds intersect action.episodes.map { e -> e.partId }.toSet(),
                )
            }
        }
        // The branch uses the interaction computed at the last mapping, so a click acts on the
        // status as last observed rather than a fresh database read.
        actionHandlers[CachingEpisodeDetailAction.EpisodeClicked::class] = { action ->
            val ui = state.value.episodes.find { it.partId == action.partId }
            if (ui == null) {
                // partId 未命中时忽略
            } else {
                when (ui.interaction) {
                    // 下载中/排队项：暂停任务
                    CachingEpisodeInteraction.PAUSE ->
                        backgroundScope.launch { pauseCachingEpisodeUseCase(action.partId) }
                    // 已暂停项：恢复任务
                    CachingEpisodeInteraction.RESUME ->
                        backgroundScope.launch { resumeCachingEpisodeUseCase(action.partId) }
                    // 失败项：弹确认框，用户确认后再重试
                    CachingEpisodeInteraction.RETRY -> {
                        // While a retry for this part is in flight, clicking it again shows no
                        // confirmation dialog.
                        if (action.partId !in state.value.retryingPartIds) {
                            poseEffect(CachingEpisodeDetailEffect.ShowRetryConfirmDialog(action.partId))
                        }
                    }
                    // 可播放项：跳转播放页
                    CachingEpisodeInteraction.PLAY ->
                        poseEffect(
                            CachingEpisodeDetailEffect.NavigateToPlayer(
                                ui.partId,
                                ui.videoId,
                                ui.episodeNum,
                                ui.playerCode,
                                ui.quality,
                            ),
                        )
                }
            }
        }
        // The in-flight check is repeated here, so two confirmations for the same part before
        // RetryCompleted start only one retry.
        actionHandlers[CachingEpisodeDetailAction.ConfirmRetry::class] = { action ->
            if (action.partId !in state.value.retryingPartIds) {
                // 开始重试：把目标 partId 加入重试集合以禁用该项点击
                updateState { it.copy(retryingPartIds = it.retryingPartIds + action.partId) }
                // 重试请求放到 backgroundScope 执行，完成后回传结果
                backgroundScope.launch {
                    // leftOrNull takes the failure side of the returned result: a failure yields
                    // its message, and a success yields null.
                    val errorMsg = retryFailedDownloadUseCase(action.partId).leftOrNull()?.message
                    dispatchAction(CachingEpisodeDetailAction.RetryCompleted(action.partId, errorMsg))
                }
            }
        }
        // The part leaves retryingPartIds whether the retry succeeded or not, and a null message
        // shows nothing.
        actionHandlers[CachingEpisodeDetailAction.RetryCompleted::class] = { action ->
            // 重试完成：从重试集合中移除，允许下次再点击
            updateState { it.copy(retryingPartIds = it.retryingPartIds - action.partId) }
            // 重试失败时提示错误信息
            action.errorMessage?.let { message ->
                poseEffect(CachingEpisodeDetailEffect.ShowMessage(message))
            }
        }
        actionHandlers[CachingEpisodeDetailAction.EnterEditMode::class] = {
            updateState {
                it.copy(
                    isEditing = true,
                    selectedEpisodeIds = emptySet(),
                )
            }
        }
        actionHandlers[CachingEpisodeDetailAction.ExitEditMode::class] = {
            updateState {
                it.copy(
                    isEditing = false,
                    selectedEpisodeIds = emptySet(),
                )
            }
        }
        // Toggling flips membership: with {5} selected, toggling 5 gives {} and toggling 7 gives
        // {5, 7}.
        actionHandlers[CachingEpisodeDetailAction.ToggleEpisodeSelection::class] = { action ->
            updateState { current ->
                val newSelection = if (action.partId in current.selectedEpisodeIds) {
                    current.selectedEpisodeIds - action.partId
                } else {
                    current.selectedEpisodeIds + action.partId
                }
                current.copy(selectedEpisodeIds = newSelection)
            }
        }
        actionHandlers[CachingEpisodeDetailAction.ToggleSelectAll::class] = {
            updateState { current ->
                val isAllSelected = current.isAllSelected
                // If everything is already selected the set is cleared; otherwise it is replaced
                // by every listed partId, so a partial selection becomes a full one.
                current.copy(
                    selectedEpisodeIds = if (isAllSelected) {
                        emptySet()
                    } else {
                        current.episodes.map { it.partId }.toSet()
                    },
                )
            }
        }
        actionHandlers[CachingEpisodeDetailAction.RequestDelete::class] = {
            poseEffect(CachingEpisodeDetailEffect.ShowDeleteConfirmDialog)
        }
        // The selection is read once, so the same ids are both passed to the use case and removed
        // from the list; an empty selection passes an empty set and removes nothing.
        actionHandlers[CachingEpisodeDetailAction.ConfirmDelete::class] = {
            // 先取选中项快照，删除完成后再从列表中移除
            val idsToDelete = state.value.selectedEpisodeIds
            deleteDownloadedEpisodesUseCase(idsToDelete)
            updateState { current ->
                val updated = current.episodes.filterNot { it.partId in idsToDelete }
                // The local list drops the deleted parts at once, and edit mode ends; the next
                // database emission replaces episodes through UpdateEpisodes anyway.
                current.copy(
                    episodes = updated,
                    isEditing = false,
                    selectedEpisodeIds = emptySet(),
                )
            }
        }

        // 在 ViewModel 初始化时启动数据观察
        observeCachingEpisodes()
    }

    /**
     * This is called once from init and runs in viewModelScope, so collection stops when the
     * ViewModel is cleared.
     */
    private fun observeCachingEpisodes() {
        viewModelScope.launch {
            // 观察数据库中的所有下载任务
            val tasksFlow: Flow<List<VideoTaskWithParts>> = dao.observeAllTasks()
            // 派生一个稳定的 distinct videoIds 流，只在集合变化时触发片名 Flow 重订阅
            // distinctUntilChanged 基于 List 的 equals（元素顺序敏感），因此需先排序保证稳定比较
            val videoIdsFlow: Flow<List<Long>> = tasksFlow
                .map { tasks -> tasks.map { task -> task.task.vid }.distinct().sorted() }
                .distinctUntilChanged()
            // 通过 distinctUntilChanged 上游避免因同一 task 实体引用每次变化（多集下载中
            // videoId 集合稳定）触发片名 Flow 重新订阅。
            @OptIn(ExperimentalCoroutinesApi::class)
            val namesFlow: Flow<Pair<Map<Long, String>, Map<Long, Map<String, Map<Int, String>>>>> = videoIdsFlow
                .flatMapLatest { ids ->
                    combine(
                        mediaLibraryRepository.observeVideoTitles(ids),
                        mediaLibraryRepository.observeEpisodeNamesForVideos(ids),
                    ) { titles, episodes -> titles to episodes }
                }

            // combine 内的 UI 映射逻辑：遍历所有任务，收集其中状态属于“正在缓存”的 part，
            // 随后逐个转换为 [CachingEpisodeUi]，让 UI 层只关心渲染。
            // 任一上游流发出新数据时都会重新计算。
            combine(tasksFlow, namesFlow) { tasks, (titles, episodes) ->
                tasks.flatMap { task ->
                    task.parts
                        .filter { VideoPartStatus.valueOf(it.status) in CACHING_STATUSES }
                        .map {
                            // The name is looked up by vid, then playerCode, then episodeNum; a
                            // miss at any level falls back to the placeholder name for that
                            // episode number, while a missing title becomes an empty string.
                            val displayName = episodes[it.vid]?.get(it.playerCode)?.get(it.episodeNum)
                                ?: MediaNamePlaceholders.episodeName(it.episodeNum)
                            it.toCachingEpisodeUi(task.task, titles[it.vid].orEmpty(), displayName)
                        }
                }
            }.collect { items ->
                val activeIds = items.map { it.partId }.toSet()
                // Stale samples are dropped before the new list is dispatched, so parts that left
                // the list stop holding speed state.
                speedTracker.retainOnly(activeIds) // 同步清理已不活跃的速度样本
                dispatchAction(CachingEpisodeDetailAction.UpdateEpisodes(items))
            }
        }
    }

    /**
     * The conversion samples speed as a side effect, so it runs on every emission for every
     * caching part; only a status of exactly "DOWNLOADING" counts as active for the tracker.
     */
    private fun VideoPartEntity.toCachingEpisodeUi(
        task: VideoTaskEntity,
        videoTitle: String,
        episodeDisplayName: String,
    ): CachingEpisodeUi {
        // 按 partId 采样计算下载速度
        val bytesPerSecond = speedTracker.sample(
            this.id,
            this.downloadedBytes,
            this.updatedAt,
            this.status == "DOWNLOADING",
        )

        // 优先使用本地封面文件，缺失时回退到远程 URL。
        // 同一 Video 的多个 part 复用同一份封面路径。
        val coverPath = task.coverLocalPath ?: task.coverUrl

        // A null speed sample becomes an empty speed text, and a sample such as 2048.0 is
        // truncated to 2048 bytes before FileSize formats it with "/s" appended.
        return CachingEpisodeUi(
            partId = this.id,
            videoId = this.vid.toString(),
            episodeNum = this.episodeNum,
            episodeName = episodeDisplayName,
            quality = this.quality,
            playerCode = this.playerCode,
            coverUrl = coverPath,
            videoName = videoTitle,
            progress = this.progress,
            fileSizeText = formatCachedSize(
                this.downloadedBytes,
                this.totalBytes,
                this.hlsSegmentIndex,
                this.hlsSegmentCount,
            ),
            downloadSpeedText = bytesPerSecond?.let {
                "${with(FileSize) { it.toLong().bytes }}/s"
            }.orEmpty(),
            interaction = when (VideoPartStatus.valueOf(this.status)) {
                // The status string must match a VideoPartStatus name, because valueOf throws for
                // any other string, both here and in the filter above.
                VideoPartStatus.DOWNLOADING,
                VideoPartStatus.PROBING,
                VideoPartStatus.QUEUED,
                VideoPartStatus.PENDING,
                VideoPartStatus.WAITING_CREDENTIAL,
                -> CachingEpisodeInteraction.PAUSE
                // Paused parts map to resume and failed parts map to retry, while any status not
                // named in these branches falls to PLAY.
                VideoPartStatus.PAUSED -> CachingEpisodeInteraction.RESUME
                VideoPartStatus.FAILED -> CachingEpisodeInteraction.RETRY
                else -> CachingEpisodeInteraction.PLAY
            },
            statusText = mapStatusText(this.status),
        )
    }

    /**
     * The text is chosen by matching the raw status string, and an unlisted status is shown as its
     * raw value.
     */
    private fun mapStatusText(status: String): String = when (status) {
        "DOWNLOADING" -> "下载中"
        "PROBING" -> "探测中"
        "QUEUED" -> "排队中"
        "PENDING" -> "等待中"
        "WAITING_CREDENTIAL" -> "等待下载资格"
        "PAUSED" -> "已暂停"
        "FAILED" -> "下载失败"
        else -> status
    }

    internal companion object {

        /**
         * These seven statuses decide which parts are listed, so a part whose status moves outside
         * this set drops off the list on the next emission.
         */
        internal val CACHING_STATUSES = setOf(
            VideoPartStatus.DOWNLOADING,
            VideoPartStatus.PROBING,
            VideoPartStatus.QUEUED,
            VideoPartStatus.PENDING,
            VideoPartStatus.WAITING_CREDENTIAL,
            VideoPartStatus.PAUSED,
            VideoPartStatus.FAILED,
        )
    }

}
