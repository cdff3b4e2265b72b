/*
 * Visits the episode after the current one and then the one before it, resolving each neighbour's
 * playback source through the view model. When a source comes back, it launches background jobs in
 * the caller's scope. One job preloads video when preloadVideos is set. The other fetches danmaku
 * when the episode does not need segmenting and its cache key is absent. Cancelling that scope
 * stops the loop before the next neighbour and stops any launched jobs. Danmaku cache entries are
 * keyed by episode tag plus request session, so another session never sees them.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuSegmentPlan
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * 相邻集预取：依次处理后一集与前一集，解析播放源并按需预取视频与 danmaku。
 */
internal class AdjacentPreloadLoop(private val episodes: List<EpisodeUiItem>, private val currentIndex: Int, private val model: EpisodeViewModel, private val active: EpisodeState.Active, private val catalog: PlayCatalogUiModel, private val sel: EpisodeSelection, private val currentQuality: VideoQualityUi, private val preloadVideos: Boolean, private val requestSession: AccountSessionSnapshot) {
    internal suspend fun run(scope: CoroutineScope) {
        for (offset in listOf(1, -1)) {
            scope.ensureActive()
            // An index out of range skips that side: with currentIndex 0, only index 1 is tried.
            val adj = episodes.getOrNull(currentIndex + offset) ?: continue
            val adjTag = EpisodeViewModel.episodeTag(adj.episodeName, adj.episodeNum)
            model.logger.d { "triggerAdjacentPreload: begin $adjTag offset=$offset preloadVideos=$preloadVideos" }

            val media = model.resolveAdjacentSource(adj, adjTag, active, catalog, sel, currentQuality, preloadVideos)
            if (media == null) {
                model.logger.d { "triggerAdjacentPreload: skip $adjTag (已就绪 / 本轮解析失败)" }
                continue
            }

            if (preloadVideos) {
                scope.launch(block = PreloadAdjacentAction(model, adjTag, media))
            }

            // Duration comes from the active player's current media properties. Missing properties
            // become 0L, which is then passed to shouldSegment.
            val durationMillis = model._activePlayerSession.value.player.mediaProperties.value?.durationMillis ?: 0L
            val cacheKey = DanmakuCacheKey(adjTag, requestSession)
            val alreadyCached = synchronized(model.cacheLock) { model.danmakuCache.containsKey(cacheKey) }
            // A duration that calls for segmenting skips the whole-list fetch here.
            if (!DanmakuSegmentPlan.shouldSegment(durationMillis) && !alreadyCached) {
                scope.launch {
                    AdjacentPreloadDanmakuFetch(active, sel, adj, model, requestSession, cacheKey, adjTag).run()
                }
            }
        }
    }

}
