/*
 * Loads a title's danmaku as UI models, first from the view model's shared danmakuCache and
 * otherwise through getDanmakuListUseCase, storing a fetched list only while the account session
 * snapshot is still current. Both paths drop authors blocked for the snapshot's account before
 * mapping, so the cache keeps the unfiltered list. The cache is read and written under cacheLock.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.danmaku.model.Danmaku
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.screen.episode.mapper.toUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel

class EpisodeViewModelSpecLoadDanmaku(private val model: EpisodeViewModel) {
    /** 快照用于缓存键、写缓存前的账号校验和拉黑过滤。 */
    public suspend operator fun invoke(titleId: String, snapshot: AccountSessionSnapshot): Result<List<DanmakuUiModel>> {
        val cacheKey = DanmakuCacheKey(titleId = titleId, accountSession = snapshot)

        val cached = synchronized(model.cacheLock) {
            model.danmakuCache[cacheKey]
        }
        if (cached != null) {
            model.logger.d { "loadDanmakuList: cache hit for $titleId, accountGeneration=${snapshot.generation}, count=${cached.size}" }
            // 命中缓存时也应用拉黑过滤
            val filtered = model.blockedAuthorStore.filter(
                accountId = snapshot.accountId,
                items = cached,
                authorId = Danmaku::author,
            )
            return Result.success(filtered.map { danmaku -> danmaku.toUiModel() })
        }

        // 从当前播放状态查找对应集数，用于构造 EpisodeKey
        val currentState = model.state.value as? EpisodeState.Active ?: return Result.success(emptyList())
        val playback = currentState.playback ?: return Result.success(emptyList())
        val selection = playback.selection ?: return Result.success(emptyList())
        val episodeKey = selection.toEpisodeKey(currentState.videoId)

        val result = model.getDanmakuListUseCase(episodeKey)
        if (result.isSuccess) {
            val danmakuList = result.getOrThrow()
            // The login state is read and checked inside the same lock as the write. If
            // accountSessionTracker reports the snapshot not current for that login, the list is
            // still returned but is not cached under the snapshot's key.
            val canCache = synchronized(model.cacheLock) {
                val currentLogin = model.observeLoginStateUseCase.current()
                if (!model.accountSessionTracker.isCurrent(snapshot, currentLogin)) {
                    false
                } else {
                    model.danmakuCache[cacheKey] = danmakuList
                    true
                }
            }
            if (canCache) {
                model.logger.d { "loadDanmakuList: fetched ${danmakuList.size} danmaku for $titleId, accountGeneration=${snapshot.generation}" }
            }
        }
        // A failure is only logged here, and map below passes the failed Result through.
        val error = result.exceptionOrNull()
        if (error != null) {
            model.logger.w { "loadDanmakuList: failed for $titleId: ${error.message}" }
        }

        // Filtering happens after caching, so a change to the blocked authors also shows on later
        // cache hits.
        return result.map { list ->
            model.blockedAuthorStore.filter(
                accountId = snapshot.accountId,
                items = list,
                authorId = Danmaku::author,
            ).map { danmaku -> danmaku.toUiModel() }
        }
    }
}
