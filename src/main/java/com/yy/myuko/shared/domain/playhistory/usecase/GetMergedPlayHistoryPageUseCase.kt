/*
 * Builds one play-history list from local records, loaded cloud pages and delete tombstones,
 * either page by page or as a live flow. Each entry point first builds a
 * MergedPlayHistorySnapshot, then calls localPage or cloudPage; both call merge to remove
 * duplicates and sort. The snapshot inside each returned page is what the caller passes back for
 * the next page, which is how loaded cloud records build up from page to page.
 */
package com.yy.myuko.shared.domain.playhistory.usecase

import arrow.core.Either
import arrow.core.raise.Raise
import arrow.core.raise.either
import com.yy.myuko.business.base.domain.PageInfo
import com.yy.myuko.shared.domain.playhistory.PlayHistoryRepository
import com.yy.myuko.shared.domain.playhistory.error.PlayHistoryError
import com.yy.myuko.shared.domain.playhistory.error.toPlayHistoryError
import com.yy.myuko.shared.domain.playhistory.model.MergedPlayHistoryPage
import com.yy.myuko.shared.domain.playhistory.model.MergedPlayHistorySnapshot
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory
import com.yy.myuko.shared.domain.playhistory.model.PlayHistoryResult
import com.yy.myuko.shared.domain.playhistory.model.uniqueKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * 本地与云端播放历史合并分页。
 *
 * 规则：
 * - 每部影片只保留一条：本地与云端中播放时间（updatedAt）较晚的一条，标题或封面缺失时用另一条补齐；
 * - 当前用户删过（有删除墓碑）的影片不出现；
 * - 云端还有未加载的页时，只展示不早于已加载云端最早记录的本地记录，其余本地记录随后续页出现，
 *   保证列表始终按播放时间倒序；
 * - 未登录时只展示本地记录（本地模式）；云端失败时第一页退回本地记录并带上失败原因，后续页直接失败。
 */
class GetMergedPlayHistoryPageUseCase(
    private val repository: PlayHistoryRepository,
) {
    /** 只由本地记录组成的第一页，供云端结果返回前先行展示。 */
    suspend fun localFirstPage(): Either<PlayHistoryError, MergedPlayHistoryPage> = either {
        // Fails if the local read or the tombstone read fails; no cloud call is made.
        localPage(localSnapshot())
    }

    /**
     * 第 [pageIndex] 页（从 1 开始）。[snapshot] 为上一页的快照；为空时重新读取本地记录。第 1 页
     * 丢弃快照中已加载的云端记录。
     */
    suspend operator fun invoke(
        pageIndex: Int,
        pageSize: Int,
        snapshot: MergedPlayHistorySnapshot?,
    ): Either<PlayHistoryError, MergedPlayHistoryPage> = either {
        // A given snapshot reuses its local records and tombstones, so local changes made between
        // pages show up only after a call with a null snapshot.
        val base = snapshot ?: localSnapshot()
        // pageIndex is passed unchanged as the offset argument of fetchFromCloud.
        when (val cloud = repository.fetchFromCloud(pageIndex, pageSize)) {
            is Either.Right -> cloudPage(base, pageIndex, cloud.value)
            is Either.Left -> when {
                // Not being logged in is not a failure on any page: it gives local mode with no
                // error attached.
                cloud.value == PlayHistoryError.UserNotLoggedIn -> localPage(base)
                // Other cloud failures fall back to local data when pageIndex is 1 or less and
                // keep the error for display; from page 2 on they fail the call.
                pageIndex <= 1 -> localPage(base).copy(cloudFallbackError = cloud.value)
                else -> raise(cloud.value)
            }
        }
    }

    /**
     * 最近 [limit] 部影片的合并历史，本地记录或删除墓碑变化时重新给出；云端第一页每次收集只取一次。
     */
    fun observe(limit: Int): Flow<Either<PlayHistoryError, MergedPlayHistoryPage>> = flow {
        // Shared by every emission of one collection; each new collection starts at null and
        // fetches again.
        var cloud: Either<PlayHistoryError, PlayHistoryResult>? = null
        // combine emits only after both flows have emitted once, then again whenever either one
        // emits.
        val pages = combine(
            repository.getRecentVideoHistory(),
            repository.observeCurrentUserDeleteTombstoneVideoIds(),
        ) { local, tombstones ->
            either {
                // A tombstone failure turns this emission into a Left at bind, before any cloud
                // fetch.
                val base = MergedPlayHistorySnapshot(
                    localHistories = local,
                    loadedCloudHistories = emptyList(),
                    tombstoneVideoIds = tombstones.mapLeft { it.toPlayHistoryError() }.bind(),
                )
                // A failed fetch is cached too, so this collection stays in local mode until it is
                // collected again.
                val firstPage = cloud ?: repository.fetchFromCloud(1, limit).also { cloud = it }
                // Unlike invoke, any cloud error here, including not logged in, gives local mode
                // with no cloudFallbackError.
                val page = when (firstPage) {
                    is Either.Right -> cloudPage(base, 1, firstPage.value)
                    is Either.Left -> localPage(base)
                }
                // Only the list is cut to limit; snapshot and pageInfo still describe everything
                // that was merged.
                page.copy(histories = page.histories.take(limit))
            }
        }
        emitAll(pages)
    }

    private suspend fun Raise<PlayHistoryError>.localSnapshot(): MergedPlayHistorySnapshot =
        MergedPlayHistorySnapshot(
            localHistories = repository.getLocalVideoHistories().bind(),
            loadedCloudHistories = emptyList(),
            tombstoneVideoIds = repository.getCurrentUserDeleteTombstoneVideoIds().bind(),
        )

    private fun localPage(snapshot: MergedPlayHistorySnapshot): MergedPlayHistoryPage {
        // Drops cloud records so that further paging from this snapshot starts from local data
        // only.
        val local = snapshot.copy(loadedCloudHistories = emptyList())
        // cloudComplete = true lets every local record pass the cutoff in merge.
        return MergedPlayHistoryPage(
            histories = merge(local, cloudComplete = true),
            pageIndex = 1,
            pageInfo = null,
            isLocalMode = true,
            snapshot = local,
        )
    }

    private fun cloudPage(
        base: MergedPlayHistorySnapshot,
        pageIndex: Int,
        result: PlayHistoryResult,
    ): MergedPlayHistoryPage {
        // Page 1 restarts the cloud list and ignores records carried in base; later pages add to
        // them.
        val earlier = if (pageIndex <= 1) emptyList() else base.loadedCloudHistories
        // distinctBy keeps the first copy of each key, so a record from an earlier page wins over
        // the same record repeated on the new page.
        val snapshot = base.copy(loadedCloudHistories = (earlier + result.histories).distinctBy { it.uniqueKey() })
        // Once pageIndex reaches result.pages the cloud counts as fully loaded. For example, with
        // pages = 3, page 3 releases every remaining local record.
        return MergedPlayHistoryPage(
            histories = merge(snapshot, cloudComplete = pageIndex >= result.pages),
            pageIndex = pageIndex,
            pageInfo = PageInfo(total = result.total, pages = result.pages),
            isLocalMode = false,
            snapshot = snapshot,
        )
    }

    private fun merge(snapshot: MergedPlayHistorySnapshot, cloudComplete: Boolean): List<PlayHistory> {
        val hidden = snapshot.tombstoneVideoIds
        // Tombstones are applied before the cutoff is computed, so a hidden cloud record never
        // sets it.
        val cloud = snapshot.loadedCloudHistories.filter { it.videoId !in hidden }
        // Null when no visible cloud record is loaded; then no local record is held back.
        val oldestCloud = cloud.minOfOrNull { it.updatedAt }
        // Example: if the oldest loaded cloud record is at 500 and more pages remain, a local
        // record at 400 is held back until a later page reaches it or the last page loads.
        val local = snapshot.localHistories.filter { it.videoId !in hidden }
            .filter { cloudComplete || oldestCloud == null || it.updatedAt >= oldestCloud }
        // Records are grouped by uniqueKey. The final sort replaces the order of first appearance
        // that groupBy keeps.
        return (cloud + local)
            .groupBy { it.uniqueKey() }
            .values
            .map { copies ->
                val newest = copies.maxBy { it.updatedAt }
                // maxBy keeps the first of equal times, and cloud records come first, so a tie
                // goes to the cloud copy.
                newest.copy(
                    videoTitle = newest.videoTitle.ifBlank { copies.firstOrNull { it.videoTitle.isNotBlank() }?.videoTitle.orEmpty() },
                    coverUrl = newest.coverUrl.ifBlank { copies.firstOrNull { it.coverUrl.isNotBlank() }?.coverUrl.orEmpty() },
                )
            }
            .sortedByDescending { it.updatedAt }
    }
}
