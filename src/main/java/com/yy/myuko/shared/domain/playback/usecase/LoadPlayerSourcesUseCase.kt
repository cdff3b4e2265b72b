/*
 * Builds the episode list for one player of a video and picks a default episode from it. The entry
 * point reads the video's local cache entries when the id parses to a number, then keeps only
 * those for the requested player. For a local-only player it builds the catalog from those entries
 * alone. For any other player it fetches the remote catalog, writes episode snapshots through to
 * the media library, and merges cached qualities into the remote episodes. A failed cache read or
 * a failed snapshot write is only logged, so the remote fetch (via bind) and an empty episode list
 * are the only ways to get a Left.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either
import arrow.core.getOrElse
import arrow.core.raise.either
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.media.model.EpisodeSnapshot
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import com.yy.myuko.shared.domain.playback.PlayCatalogRepository
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.Episode
import com.yy.myuko.shared.domain.playback.model.ParseMode
import com.yy.myuko.shared.domain.playback.model.Player
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.domain.video.model.VideoIdParser

/**
 * 加载某个播放器下的剧集源信息。
 */
class LoadPlayerSourcesUseCase(
    private val repository: PlayCatalogRepository,
    private val cachedPlayRepository: CachedPlayRepository,
    private val mediaLibraryRepository: MediaLibraryRepository,

    ) {

    private val logger = this.thisLogger()

    /**
     * Returns the player, the sorted episode list and an optional matched episode; episodeName and
     * episodeNum are hints used only for picking that default.
     */
    suspend operator fun invoke(
        players: VideoDetailWithPlayers,
        playerCode: String,
        episodeName: String? = null,
        episodeNum: Int? = null,
    ): Either<PlaybackError, LoadPlayerSourcesResult> {
        return either {
            // A player code missing from players.players counts as not local-only, so it takes the
            // remote path.
            val isLocalOnly = players.players
                .firstOrNull { it.code == playerCode }
                ?.isLocalOnly == true
            val videoId = VideoIdParser.parseOrNull(players.id)

            // 无法解析出数字 videoId 时不读本地缓存
            val allCached = if (videoId != null) {
                cachedPlayRepository
                    .listCachesByVideo(videoId)
                    .getOrElse { e ->
                        logger.w { "读取播放器本地缓存失败，降级为空列表: videoId=$videoId, playerCode=$playerCode, error=$e" }
                        // Falling back to an empty list lets the remote catalog still load when
                        // the cache read fails.
                        emptyList()
                    }
            } else {
                null
            }
            // A null list (unparseable id) and an empty list both end up empty here, so the later
            // steps need no null checks.
            val cachedEpisodes = allCached.orEmpty().filter { it.playerCode == playerCode }

            val (player, allEpisodes) = if (isLocalOnly) {
                // The player code doubles as the display name when the code is not listed.
                val playerName = players.players
                    .firstOrNull { it.code == playerCode }
                    ?.name
                    ?: playerCode
                buildLocalOnlyCatalog(playerCode, playerName, cachedEpisodes)
            } else {
                val (player, catalogEpisodes) =
                    repository.getPlayerSources(players.id, playerCode).bind()
                // The raw remote catalog is written before merging, so cache-only episodes are
                // never written through.
                writeEpisodeSnapshots(videoId, playerCode, catalogEpisodes)
                val merged = mergeEpisodes(catalogEpisodes, cachedEpisodes)
                player to merged
            }

            // For a local-only player this happens whenever no cache entry carries this player
            // code.
            if (allEpisodes.isEmpty()) {
                raise(
                    PlaybackError.Availability.NoAvailableEpisodes(
                        playerName = player.playerName,
                    ),
                )
            }

            // The result is null when neither hint is given.
            val matchedEpisode = matchEpisode(allEpisodes, episodeName, episodeNum)
            LoadPlayerSourcesResult(player, allEpisodes, matchedEpisode)
        }
    }

    // 仅本地的播放器：只用本地缓存条目构造播放器和剧集列表。
    // - Player: 播放器元数据
    // - Episode: 单集的质量等信息
    private fun buildLocalOnlyCatalog(
        playerCode: String,
        playerName: String,
        cachedEntries: List<CachedEpisodeEntry>,
    ): Pair<Player, List<Episode>> {
        // A local-only player gets fixed values: id and sortOrder are 0, and it is flagged
        // isLocalOnly.
        val player = Player(
            id = 0,
            playerName = playerName,
            playerCode = playerCode,
            sortOrder = 0,
            parseMode = ParseMode.Direct,
            parseScript = "",
            isLocalOnly = true,
        )
        // Example: cached entries (1, 720p), (1, 1080p), (2, 720p) become episode 1 with {720p,
        // 1080p} and episode 2 with {720p}. Each episode takes its name from the first entry in
        // its group and has no URLs.
        val episodes = cachedEntries
            .groupBy { it.episodeNum }
            .map { (episodeNum, entries) ->
                Episode(
                    episodeNum = episodeNum,
                    episodeName = entries.first().episodeName,
                    qualityVideoUrlList = emptyList(),
                    qualities = entries.map { it.quality }.toSet(),
                )
            }
            .sortedBy { it.episodeNum }
        return player to episodes
    }

    // matchEpisode：根据 episodeName / episodeNum 尝试匹配默认集，
    // 如果都没有匹配到，则退而选择集数最大的一集（通常是最新一集）。
    // 1. 若命中 episodeName（优先），返回
    // 2. 若命中 episodeNum，返回
    // 3. 兜底：maxByOrNull(episodeNum) 返回最新集
    private fun matchEpisode(
        episodes: List<Episode>,
        episodeName: String?,
        episodeNum: Int?,
    ): Episode? {
        // With no hint at all the result is null, not the latest episode. The max-episode fallback
        // below only applies when a hint was given but nothing matched.
        if (episodeName == null && episodeNum == null) return null

        if (episodeName != null) {
            // 1) 优先按名称完全匹配（例如 "第12集"）
            episodes.firstOrNull { it.episodeName == episodeName }?.let { return it }
        }

        // When a name is given but no episode has that name, the number is still tried.
        if (episodeNum != null) {
            // 2) 再按集数精确匹配
            episodes.firstOrNull { it.episodeNum == episodeNum }?.let { return it }
        }

        // 3) 兜底：返回最大集数那一集（常用于"最新一集"语义）
        return episodes.maxByOrNull { it.episodeNum }
    }

    private fun mergeEpisodes(
        catalogEpisodes: List<Episode>,
        cachedEntries: List<CachedEpisodeEntry>,
    ): List<Episode> {
        val cachedByEpisodeNum = cachedEntries.groupBy { it.episodeNum }
        // The numbers that came back from the remote catalog decide which cached groups count as
        // cache-only.
        val remoteNumSet = catalogEpisodes.map { it.episodeNum }.toSet()

        // ① 远端回来的集：qualities 用 cache 真值覆写
        val remoteMerged = catalogEpisodes.map { ep ->
            val cachedQualities = cachedByEpisodeNum[ep.episodeNum]
                ?.map { it.quality }
                ?.toSet()
                .orEmpty()
            // The remote qualities are replaced entirely by the cached set, so a remote episode
            // with no cache entry ends up with empty qualities.
            ep.copy(qualities = cachedQualities)
        }

        // ② 仅缓存（远端缺席）→ 合成 Episode，qualityVideoUrlList 留空
        val cachedOnly = cachedByEpisodeNum
            .filterKeys { it !in remoteNumSet }
            .map { (num, entries) ->
                Episode(
                    episodeNum = num,
                    episodeName = entries.first().episodeName,
                    qualityVideoUrlList = emptyList(),
                    qualities = entries.map { it.quality }.toSet(),
                )
            }

        // Example: remote episodes {1, 2} and cached episodes {2, 3} give [1, 2, 3]. Episode 3 has
        // an empty URL list and episode 1 has empty qualities.
        return (remoteMerged + cachedOnly).sortedBy { it.episodeNum }
    }

    // 把 sources API 拉到的 (episodeNum, episodeName) 列表写入 video_episode。
    // 写穿失败*不影响返回值*——但要留 warn 日志（不抛错）。
    private suspend fun writeEpisodeSnapshots(
        videoId: Long?,
        playerCode: String,
        catalogEpisodes: List<Episode>,
    ) {
        // Nothing is written when the id did not parse or the remote catalog came back empty.
        if (videoId == null || catalogEpisodes.isEmpty()) return
        val snapshots = catalogEpisodes.map {
            EpisodeSnapshot(episodeNum = it.episodeNum, episodeName = it.episodeName)
        }
        // Only the Left side is handled, by logging it; the result is otherwise dropped.
        mediaLibraryRepository
            .upsertEpisodes(videoId, playerCode, snapshots, true)
            .onLeft { error ->
                logger.w {
                    "懒加载写穿 video_episode 失败 vid=$videoId player=$playerCode: $error"
                }
            }
    }
}
