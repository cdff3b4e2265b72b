/*
 * Converts episode-screen UI models to and from the playback and video domain models. Video
 * details, catalogs, players, episodes, qualities and quality options have paired mappings in both
 * directions, and nested values are handled by the smaller mappers, so a catalog maps its players
 * and then each episode's qualities. Some data does not survive a round trip: the detail's score
 * returns as 0.0, local sources become null, rebuilt sources get id 0, and two UI parse modes fold
 * into others. mergeRemoteIntoLocal combines a freshly fetched detail with the current UI state so
 * that a protected local player stays listed.
 */
package com.yy.myuko.shared.presentation.screen.episode.mapper

import com.yy.myuko.shared.domain.playback.model.Episode
import com.yy.myuko.shared.domain.playback.model.EpisodeQuality
import com.yy.myuko.shared.domain.playback.model.ParseMode
import com.yy.myuko.shared.domain.playback.model.PlayCatalog
import com.yy.myuko.shared.domain.playback.model.Player
import com.yy.myuko.shared.domain.playback.model.ResolvedQualityOption
import com.yy.myuko.shared.domain.playback.model.SourceType
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.domain.playback.model.VideoSource
import com.yy.myuko.shared.domain.video.model.PlayerEntry
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.domain.video.model.VideoStyleTag
import com.yy.myuko.shared.presentation.screen.episode.PlaybackParseMode
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeQualityUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeTagUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.PlayerUiItem
import com.yy.myuko.shared.presentation.screen.episode.model.QualityOptionUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import kotlin.math.round

/**
 * Player entries are rebuilt from the code list. A code with no recorded name uses the code itself
 * as its name, and a code listed in localOnlyPlayerCodes is flagged local-only.
 */
internal fun VideoDetailUiModel.toDomain(): VideoDetailWithPlayers =
    VideoDetailWithPlayers(
        id = id,
        title = title,
        subTitle = subTitle,
        coverUrl = coverUrl,
        posterUrl = posterUrl,
        description = description,
        tags = tags.map { tag ->
            VideoStyleTag(
                name = tag.name,
                isNavigable = tag.isNavigable,
            )
        },
        score = 0.0,
        totalEpisodes = totalEpisodes,
        isHot = isHot,
        isRecommend = isRecommend,
        isExclusive = isExclusive,
        players = availablePlayerCodes.map { code ->
            PlayerEntry(
                code = code,
                name = playerCodeToName[code] ?: code,
                isLocalOnly = code in localOnlyPlayerCodes,
            )
        },
        alias = alias,
        currentEpisodes = currentEpisodes,
        isFinished = isFinished,
        categoryId = categoryId,
        categoryName = categoryName,
        typeNames = typeNames,
        area = area,
        language = language,
        year = year,
        director = director,
        actors = actors,
        updateSchedule = updateSchedule,
        playCount = playCount,
        collectCount = collectCount,
        scoreCount = scoreCount,
        quality = quality,
        keywords = keywords,
        customText = customText,
    )

/**
 * Folds the UI's five parse modes onto the domain's three, so toUiMode returns ClientInject as
 * ClientScript and Local as Direct.
 */
internal fun PlaybackParseMode.toDomainParseMode(): ParseMode =
    when (this) {
        PlaybackParseMode.Direct -> ParseMode.Direct
        PlaybackParseMode.ClientScript -> ParseMode.ClientScript
        // ClientInject is treated as client-side script parsing in the domain.
        PlaybackParseMode.ClientInject -> ParseMode.ClientScript
        PlaybackParseMode.ServerSide -> ParseMode.ServerSide
        // Local maps to Direct, so a round trip through toUiMode brings it back as Direct.
        PlaybackParseMode.Local -> ParseMode.Direct
    }

internal fun VideoQuality.toUi(): VideoQualityUi =
    VideoQualityUi(
        code = code,
        label = label,
        isVipOnly = isVipOnly,
        requiredLevelId = requiredLevelId,
    )

/**
 * The parse mode is given twice, as a display label and as the UI enum, and isCurrent becomes
 * isLoaded; Player.isLocalOnly is not passed to the UI item.
 */
internal fun Player.toUiItem(isCurrent: Boolean): PlayerUiItem =
    PlayerUiItem(
        id = id,
        playerName = playerName,
        playerCode = playerCode,
        sortOrder = sortOrder,
        parseModeName = parseMode.toDisplayName(),
        parseMode = parseMode.toUiMode(),
        parseScript = parseScript,
        isLoaded = isCurrent,
    )

internal fun ParseMode.toDisplayName(): String =
    when (this) {
        ParseMode.Direct -> "直接播放"
        ParseMode.ClientScript -> "客户端解析"
        ParseMode.ServerSide -> "服务端解析"
    }

internal fun ParseMode.toUiMode(): PlaybackParseMode =
    when (this) {
        ParseMode.Direct -> PlaybackParseMode.Direct
        ParseMode.ClientScript -> PlaybackParseMode.ClientScript
        ParseMode.ServerSide -> PlaybackParseMode.ServerSide
    }

internal fun VideoDetailWithPlayers.toUiModel(): VideoDetailUiModel =
    VideoDetailUiModel(
        id = id,
        title = title,
        subTitle = subTitle,
        isHot = isHot,
        isRecommend = isRecommend,
        isExclusive = isExclusive,
        coverUrl = coverUrl,
        posterUrl = posterUrl,
        description = description,
        tags = tags.map { tag ->
            EpisodeTagUiModel(
                name = tag.name,
                isNavigable = tag.isNavigable,
            )
        },
        formattedScore = score.roundScore().toString(),
        scoreValue = score.roundScore().toFloat(),
        totalEpisodes = totalEpisodes,
        availablePlayerCodes = playerCodes,
        hasMultiplePlayers = hasMultiplePlayers,
        alias = alias,
        currentEpisodes = currentEpisodes,
        isFinished = isFinished,
        categoryId = categoryId,
        categoryName = categoryName,
        typeNames = typeNames,
        area = area,
        language = language,
        year = year,
        director = director,
        actors = actors,
        updateSchedule = updateSchedule,
        playCount = playCount,
        collectCount = collectCount,
        scoreCount = scoreCount,
        quality = quality,
        keywords = keywords,
        playerCodeToName = players.associate { it.code to it.name },
        localOnlyPlayerCodes = players.filter { it.isLocalOnly }.map { it.code }.toSet(),
        customText = customText,
    )

/**
 * The remote detail replaces the local one. The only exception is a protected player code that the
 * remote list lacks: that code is appended, keeps its local display name (or the code itself when
 * none is recorded), and is marked local-only.
 */
internal fun mergeRemoteIntoLocal(
    local: VideoDetailUiModel,
    remote: VideoDetailWithPlayers,
    protectedLocalPlayerCode: String?,
): VideoDetailUiModel {
    val remoteUi = remote.toUiModel()
    // With no protected code, or one the remote already lists, the remote view is returned as is,
    // and every other piece of local state is dropped.
    if (protectedLocalPlayerCode == null || protectedLocalPlayerCode in remoteUi.availablePlayerCodes) {
        return remoteUi
    }

    // For example, a protected code "p1" absent remotely and named "Mine" locally ends up last in
    // the code list, mapped to "Mine", and in the local-only set.
    val localDisplayName = local.playerCodeToName[protectedLocalPlayerCode] ?: protectedLocalPlayerCode
    // The protected code is appended at the end of the list, and adding the pair to the map
    // inserts or replaces that code's name.
    return remoteUi.copy(
        availablePlayerCodes = remoteUi.availablePlayerCodes + protectedLocalPlayerCode,
        playerCodeToName = remoteUi.playerCodeToName + (protectedLocalPlayerCode to localDisplayName),
        localOnlyPlayerCodes = remoteUi.localOnlyPlayerCodes + protectedLocalPlayerCode,
    )
}

/**
 * Clamps the score to 0..10 and rounds it to one decimal. kotlin.math.round breaks ties to even,
 * so 8.25 gives 8.2 and 7.86 gives 7.9. NaN passes both checks and stays NaN.
 */
private fun Double.roundScore(): Double =
    when {
        this <= 0.0 -> 0.0
        this >= 10.0 -> 10.0
        else -> round(this * 10.0) / 10.0
    }

/**
 * The player code that keys each episode list is passed down, so every rebuilt video source
 * records its video and player.
 */
internal fun PlayCatalogUiModel.toDomain(): PlayCatalog =
    PlayCatalog(
        videoId = videoId,
        players = players.map { it.toDomain() },
        playerEpisodes = playerEpisodes.mapValues { (playerCode, episodes) ->
            episodes.map { episode -> episode.toDomain(videoId, playerCode) }
        },
    )

/**
 * The episode name also serves as the display name, and isVipOnly is always false. Each quality
 * keeps only its quality data and play URL from the video source.
 */
internal fun Episode.toUiItem(): EpisodeUiItem =
    EpisodeUiItem(
        episodeNum = episodeNum,
        episodeName = episodeName,
        displayName = episodeName,
        qualities = qualityVideoUrlList.map { quality ->
            EpisodeQualityUiModel(
                quality = quality.quality.toUi(),
                playUrl = quality.videoSource.playUrl,
            )
        },
        isVipOnly = false,
    )

/**
 * Builds the given player's UI item, marked as loaded, plus its episode items, then hands both to
 * the withPlayer overload that takes UI items.
 */
internal fun PlayCatalogUiModel.withPlayer(
    player: Player,
    episodes: List<Episode>,
): PlayCatalogUiModel =
    withPlayer(
        playerUi = player.toUiItem(isCurrent = true),
        episodesUi = episodes.map { episode -> episode.toUiItem() },
    )

/**
 * localSource is always null here, and the UI model's isLocal flag is not read back.
 */
internal fun QualityOptionUiModel.toDomain(): ResolvedQualityOption =
    ResolvedQualityOption(
        quality = quality.toDomain(),
        playUrl = playUrl,
        headers = headers,
        localSource = null,
        localPartId = localPartId,
        urlExpiresAtEpochMs = urlExpiresAtEpochMs,
        parseMode = parseMode,
        isTrial = isTrial,
    )

/**
 * Only whether a local source exists is kept, as isLocal; the source itself is not carried into
 * the UI model.
 */
internal fun ResolvedQualityOption.toUiModel(): QualityOptionUiModel =
    QualityOptionUiModel(
        quality = quality.toUi(),
        playUrl = playUrl,
        headers = headers,
        isLocal = localSource != null,
        localPartId = localPartId,
        urlExpiresAtEpochMs = urlExpiresAtEpochMs,
        parseMode = parseMode,
        isTrial = isTrial,
    )

internal fun PlayerUiItem.toDomain(): Player =
    Player(
        id = id,
        playerName = playerName,
        playerCode = playerCode,
        sortOrder = sortOrder,
        parseMode = parseMode.toDomainParseMode(),
        parseScript = parseScript,
        isLocalOnly = isLocalOnly,
    )

/**
 * Each quality receives this episode's number and name along with the caller's video id and player
 * code to build its source.
 */
internal fun EpisodeUiItem.toDomain(videoId: String, playerCode: String): Episode =
    Episode(
        episodeNum = episodeNum,
        episodeName = episodeName,
        qualityVideoUrlList = qualities.map { quality ->
            quality.toDomain(
                videoId = videoId,
                playerCode = playerCode,
                episodeNum = episodeNum,
                episodeName = episodeName,
            )
        },
    )

/**
 * The rebuilt source always has id 0 and type M3u8, whatever the source was before. The quality is
 * converted twice, once for the entry and once for its source.
 */
internal fun EpisodeQualityUiModel.toDomain(
    videoId: String,
    playerCode: String,
    episodeNum: Int,
    episodeName: String,
): EpisodeQuality =
    EpisodeQuality(
        quality = quality.toDomain(),
        videoSource = VideoSource(
            id = 0L,
            videoId = videoId,
            playerCode = playerCode,
            sourceType = SourceType.M3u8,
            quality = quality.toDomain(),
            episodeNum = episodeNum,
            episodeName = episodeName,
            playUrl = playUrl,
        ),
    )

/**
 * Copies each field back, reversing VideoQuality.toUi.
 */
internal fun VideoQualityUi.toDomain(): VideoQuality =
    VideoQuality(
        code = code,
        label = label,
        isVipOnly = isVipOnly,
        requiredLevelId = requiredLevelId,
    )
