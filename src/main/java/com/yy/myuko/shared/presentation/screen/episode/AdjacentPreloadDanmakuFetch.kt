/*
 * Fetches the danmaku list for one adjacent episode and stores it in the view model's shared
 * danmaku cache. It stores the list only while the account session that started the request is
 * still the current one. The session check and the cache write happen together under
 * model.cacheLock.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem

/**
 * 相邻集预取的 danmaku 拉取（async 段）。
 */
internal class AdjacentPreloadDanmakuFetch(private val active: EpisodeState.Active, private val sel: EpisodeSelection, private val adj: EpisodeUiItem, private val model: EpisodeViewModel, private val requestSession: AccountSessionSnapshot, private val cacheKey: DanmakuCacheKey, private val adjTag: String) {
    internal suspend fun run() {
        val key = EpisodeKey(
            active.videoId,
            sel.playerCode,
            adj.episodeName,
            adj.episodeNum
        )
        // A failed fetch returns here, so nothing is cached and nothing is logged.
        val list = model.getDanmakuListUseCase(key).getOrNull() ?: return
        // 仅当账号会话仍是发起请求时的会话才写入缓存
        val stored =
            synchronized(model.cacheLock) {
                val isCurrent = model.accountSessionTracker.isCurrent(
                    requestSession,
                    model.observeLoginStateUseCase.current()
                )
                if (isCurrent) {
                    model.danmakuCache[cacheKey] = list
                }
                isCurrent
            }
        // The log line marks only successful stores; a stale session drops the fetched list
        // silently.
        if (!stored) return
        model.logger.d {
            "triggerAdjacentPreload: preloaded ${list.size} danmaku for $adjTag, " +
                "accountGeneration=${requestSession.generation}"
        }
    }
}
