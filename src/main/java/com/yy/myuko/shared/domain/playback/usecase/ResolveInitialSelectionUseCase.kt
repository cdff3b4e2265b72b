/*
 * Picks the starting player and episode for a video by trying a fixed chain of matchers: caller
 * player plus episode name, caller episode number, saved play history, the catalog's default
 * player, then any player with episodes. Each matcher returns an InitialSelectionResult or null,
 * and the first non-null result wins inside an Arrow either block, so later matchers run only when
 * earlier ones miss. Only the history step reads outside the catalog, through
 * PlayHistoryRepository, which is why invoke suspends. When every matcher yields null, the block
 * raises NoAvailableSelection instead of returning a value.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.InitialSelectionResult
import com.yy.myuko.shared.domain.playback.model.PlayCatalog
import com.yy.myuko.shared.domain.playhistory.PlayHistoryRepository

/**
 * 执行流程：
 * 1) 如果 `initialPlayerCode` 与 `initialEpisodeName` 同时存在，优先按这两项命中；否则尝试按 `initialEpisodeNum` 命中。
 * 2) 查询当前影片的历史记录；若命中后的集数已接近片尾窗口，则尝试回退到下一集。
 * 3) 若仍无法命中，优先使用默认播放站点的首集；再退化到目录中第一个含集数的站点及其首集。
 * 4) 若所有规则都无法得到可用播放集，返回 `PlaybackError.Availability.NoAvailableSelection`。
 * 5) 返回值包含 playerCode、episodeName、episodeNum
 */
open class ResolveInitialSelectionUseCase(
    private val playHistoryRepository: PlayHistoryRepository,
) {
    /**
     * The tag comes from this class literal, so subclasses of this open class still log under this
     * class's name.
     */
    private val log = logger(ResolveInitialSelectionUseCase::class.simpleName ?: "logger")

    /**
     * Called as useCase(...); the result is Right with the first matching selection, or Left with
     * a PlaybackError.
     */
    open suspend operator fun invoke(
        videoId: String?,
        catalog: PlayCatalog,
        initialPlayerCode: String?,
        initialEpisodeName: String?,
        initialEpisodeNum: Int?,
    ): Either<PlaybackError, InitialSelectionResult> = either {
        // 打印开始时的整体环境
        log.d {
            "ResolveInitialSelectionUseCase.invoke START videoId=$videoId, " +
            "initialPlayerCode=$initialPlayerCode, initialEpisodeName=$initialEpisodeName, " +
            "initialEpisodeNum=$initialEpisodeNum, catalog.players=${catalog.players.map { it.playerCode }}, " +
            "catalog.defaultPlayer=${catalog.defaultPlayer?.playerCode}"
        }
        
        // The Elvis order is the priority order, so moving a line changes which source wins. For
        // example, with both history and initialEpisodeNum present, the explicit number wins and
        // the repository is never queried.
        matchSelectionByEpisodeName(catalog, initialPlayerCode, initialEpisodeName)
            ?: matchSelectionByEpisodeNum(catalog, initialPlayerCode, initialEpisodeNum)
            ?: matchSelectionByPlayHistory(videoId, catalog)
            ?: matchSelectionByDefaultPlayer(catalog)
            ?: matchSelectionByFirstAvailablePlayer(catalog)
            ?: run {
            log.d { "Step 5: FAILED - no available selection" }
            // raise short-circuits the either block, so invoke returns Left.
            raise(PlaybackError.Availability.NoAvailableSelection)
        }
    }

    /**
     * 规则 1：优先尝试调用方传入的播放器 + 集名完整匹配。
     *
     * 命中条件：
     * - `initialPlayerCode` 与 `initialEpisodeName` 同时存在；
     * - 目标站点已被成功加载；
     * - 目标站点目录中存在集名完全相同的集数记录。
     */
    private fun matchSelectionByEpisodeName(
        catalog: PlayCatalog,
        initialPlayerCode: String?,
        initialEpisodeName: String?,
    ): InitialSelectionResult? {
        // Both values are required. A name without a player code is not tried here, so such a call
        // falls through to number matching.
        if (initialPlayerCode == null || initialEpisodeName == null) {
            log.d { "Step 1: SKIP - initialPlayerCode=$initialPlayerCode, initialEpisodeName=$initialEpisodeName" }
            return null
        }
        log.d { "Step 1: initialPlayerCode and initialEpisodeName are both non-null, trying name match" }
        // A player that is not loaded counts as a miss rather than being looked up.
        if (!catalog.isPlayerLoaded(initialPlayerCode)) {
            log.d { "Step 1: player ${initialPlayerCode} is not loaded, skipping name match" }
            return null
        }
        // getOrNull turns a Left into null, so an unknown name falls through to the next rule
        // instead of failing the whole call.
        val matchedEpisode = catalog.getEpisodeOrError(initialPlayerCode, initialEpisodeName).getOrNull()
        log.d { "Step 1: name match result: episode=${matchedEpisode?.episodeName}(num=${matchedEpisode?.episodeNum})" }
        if (matchedEpisode == null) return null
        log.d { "Step 1: SUCCESS by name match → playerCode=$initialPlayerCode, episodeName=${matchedEpisode.episodeName}, episodeNum=${matchedEpisode.episodeNum}" }
        return InitialSelectionResult(
            playerCode = initialPlayerCode,
            episodeName = matchedEpisode.episodeName,
            episodeNum = matchedEpisode.episodeNum,
        )
    }

    /**
     * 规则 1.5：按集序号定位，依次尝试传入的播放源与默认播放源。
     */
    private fun matchSelectionByEpisodeNum(
        catalog: PlayCatalog,
        initialPlayerCode: String?,
        initialEpisodeNum: Int?,
    ): InitialSelectionResult? {
        log.d { "Step 1.5: checking initialEpisodeNum=$initialEpisodeNum, initialPlayerCode=$initialPlayerCode" }

        if (initialEpisodeNum == null) {
            log.d { "Step 1.5: SKIP - initialPlayerCode=$initialPlayerCode, initialEpisodeNum=$initialEpisodeNum" }
            return null
        }

        // Order is the caller's player first, then the default, and distinct drops the second when
        // they are equal. Example: initialPlayerCode=null with default "a" gives ["a"], so number
        // matching still works when only the default player exists.
        val candidatePlayers = listOfNotNull(
            initialPlayerCode,
            catalog.defaultPlayer?.playerCode,
        ).distinct()

        for (playerCode in candidatePlayers) {
            if (!catalog.isPlayerLoaded(playerCode)) {
                log.d { "Step 1.5: player $playerCode is not loaded, trying next candidate" }
                continue
            }
            val episodes = catalog.getEpisodes(playerCode)
            log.d { "Step 1.5: episodes for player $playerCode: ${episodes.map { "num=${it.episodeNum},name=${it.episodeName}" }}" }
            // If several episodes share a number, the earliest in the list wins.
            val matchedEpisode = episodes.firstOrNull { it.episodeNum == initialEpisodeNum }
            log.d { "Step 1.5: num match result: episode=${matchedEpisode?.episodeName}(num=${matchedEpisode?.episodeNum})" }
            if (matchedEpisode != null) {
                log.d { "Step 1.5: SUCCESS by num match → playerCode=$playerCode, episodeName=${matchedEpisode.episodeName}, episodeNum=${matchedEpisode.episodeNum}" }
                return InitialSelectionResult(
                    playerCode = playerCode,
                    episodeName = matchedEpisode.episodeName,
                    episodeNum = matchedEpisode.episodeNum,
                )
            }
            log.d { "Step 1.5: episodeNum=$initialEpisodeNum not found for player $playerCode, trying next candidate" }
        }

        log.d { "Step 1.5: FAILED - episodeNum=$initialEpisodeNum not found in loaded candidate players" }
        return null
    }

    /**
     * 规则 2：参考播放历史恢复最近一次播放位置。
     *
     * 这里不是简单返回历史集，而是做了一层“是否已经接近片尾”的判断：
     * - 若历史仍处于可恢复区间，直接返回历史命中的播放源与集数；
     * - 若已接近片尾，则尝试定位到同一播放源的下一集。
     */
    private suspend fun matchSelectionByPlayHistory(
        videoId: String?,
        catalog: PlayCatalog,
    ): InitialSelectionResult? {
        log.d { "Step 2: querying play history for videoId=$videoId" }
        // A null videoId and a failed repository lookup both become "no history".
        val matchedHistory = videoId?.let { playHistoryRepository.getHistoryByVideo(it).getOrNull() }
        log.d { "Step 2: history result: ${matchedHistory?.let { "playerCode=${it.playerCode}, episodeName=${it.episodeName}, episodeNum=${it.episodeNum}" } ?: "null"}" }
        if (matchedHistory == null) {
            log.d { "Step 2: SKIP - no history" }
            return null
        }
        
        // 找到第一个能命中的播放源
        val candidatePlayers = listOfNotNull(
            matchedHistory.playerCode.takeIf { catalog.isPlayerLoaded(it) },
            catalog.defaultPlayer?.playerCode?.takeIf { catalog.isPlayerLoaded(it) },
        ) + catalog.players.map { it.playerCode }.filter { catalog.isPlayerLoaded(it) }
        
        // distinct keeps first occurrences, so the priority order survives. Example: history "b",
        // default "a", players [a, b, c] all loaded gives [b, a, a, b, c], which becomes [b, a,
        // c].
        for (playerCode in candidatePlayers.distinct()) {
            val episodes = catalog.getEpisodes(playerCode)
            // On the history's own player, the name is tried before the number. On any other
            // player only the number is compared.
            val historyEpisode = if (playerCode == matchedHistory.playerCode) {
                episodes.firstOrNull { it.episodeName == matchedHistory.episodeName }
                    ?: episodes.firstOrNull { it.episodeNum == matchedHistory.episodeNum }
            } else {
                episodes.firstOrNull { it.episodeNum == matchedHistory.episodeNum }
            }
            
            log.d { "Step 2: history match on player=$playerCode: ${historyEpisode?.episodeName}(num=${historyEpisode?.episodeNum})" }
            if (historyEpisode != null) {
                val isNearlyFinished = hasReachedEpisodeEndWindow(
                    matchedHistory.playPositionMs,
                    matchedHistory.durationMs,
                )
                log.d { "Step 2: hasReachedEndWindow=$isNearlyFinished, positionMs=${matchedHistory.playPositionMs}, durationMs=${matchedHistory.durationMs}" }
                // The end-window flag depends only on the stored position and duration returned by
                // hasReachedEpisodeEndWindow. When it is set, the next episode is episodeNum + 1
                // on the same player. Example: history at number 12 picks 13 if listed, otherwise
                // it stays on 12.
                val nextEpisode = if (isNearlyFinished) {
                    episodes.firstOrNull { it.episodeNum == historyEpisode.episodeNum + 1 }
                        .also { log.d { "Step 2: nearly finished, nextEpisode=${it?.episodeName}(num=${it?.episodeNum})" } }
                } else {
                    null
                }
                // The selection falls back to the history episode itself, so a last episode that
                // is nearly finished is reopened rather than skipped.
                val finalEpisode = nextEpisode ?: historyEpisode
                log.d { "Step 2: SUCCESS by history -> playerCode=$playerCode, episodeName=${finalEpisode.episodeName}, episodeNum=${finalEpisode.episodeNum}" }
                return InitialSelectionResult(
                    playerCode = playerCode,
                    episodeName = finalEpisode.episodeName,
                    episodeNum = finalEpisode.episodeNum,
                )
            }
        }
        // Reached only when no loaded candidate player lists the history episode by name or
        // number.
        log.d { "Step 2: SKIP - history episode is unavailable in loaded players" }
        return null
    }

    /**
     * 规则 3：无历史且无显式指定时，优先尝试默认播放站点。
     */
    private fun matchSelectionByDefaultPlayer(catalog: PlayCatalog): InitialSelectionResult? {
        log.d { "Step 3: trying default player" }
        val defaultPlayer = catalog.defaultPlayer
        log.d { "Step 3: defaultPlayer=${defaultPlayer?.playerCode}" }
        // If there is no default player, selection falls to the catalog-wide fallback.
        if (defaultPlayer == null) return null
        // minByOrNull picks the lowest episode number, not the list head, and gives null for an
        // empty list. Unlike the earlier steps, there is no isPlayerLoaded check here; any
        // episodes getEpisodes returns are used.
        val firstEpisode = catalog.getEpisodes(defaultPlayer.playerCode).minByOrNull { it.episodeNum }
        log.d { "Step 3: first episode of default player: ${firstEpisode?.episodeName}(num=${firstEpisode?.episodeNum})" }
        if (firstEpisode == null) return null
        log.d { "Step 3: SUCCESS by default player → playerCode=${defaultPlayer.playerCode}, episodeName=${firstEpisode.episodeName}, episodeNum=${firstEpisode.episodeNum}" }
        return InitialSelectionResult(
            playerCode = defaultPlayer.playerCode,
            episodeName = firstEpisode.episodeName,
            episodeNum = firstEpisode.episodeNum,
        )
    }

    /**
     * 规则 4：兜底策略，返回目录中第一个含剧集的播放站点及其首集。
     *
     * 没有集数的播放源会被跳过。
     */
    private fun matchSelectionByFirstAvailablePlayer(catalog: PlayCatalog): InitialSelectionResult? {
        log.d { "Step 4: fallback - iterating all players" }
        // Catalog order decides, and loaded state is not consulted. Example: players [a (no
        // episodes), b (numbers 3, 1)] yields b with episode 1.
        for (player in catalog.players) {
            val firstEpisode = catalog.getEpisodes(player.playerCode).minByOrNull { it.episodeNum }
            log.d { "Step 4: player=${player.playerCode}, firstEpisode=${firstEpisode?.episodeName}(num=${firstEpisode?.episodeNum})" }
            if (firstEpisode != null) {
                log.d { "Step 4: SUCCESS by fallback → playerCode=${player.playerCode}, episodeName=${firstEpisode.episodeName}, episodeNum=${firstEpisode.episodeNum}" }
                return InitialSelectionResult(
                    playerCode = player.playerCode,
                    episodeName = firstEpisode.episodeName,
                    episodeNum = firstEpisode.episodeNum,
                )
            }
        }
        // Returning null here makes invoke raise NoAvailableSelection.
        return null
    }
}
