/*
 * Keeps per-video playback settings in PlayerDataStore, keyed by videoId in its videoConfigs map.
 * Each method runs its store access in BaseDao's safeDbCall and maps the Left to PlaybackError, so
 * every caller gets an Either<PlaybackError, …>.
 */
package com.yy.myuko.shared.data.player

import arrow.core.Either
import com.yy.myuko.shared.data.core.BaseDao
import com.yy.myuko.shared.data.player.local.PlayerDataStore
import com.yy.myuko.shared.domain.playback.PlayerConfigRepository
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.error.toPlaybackError
import kotlinx.coroutines.flow.first

/**
 * 通用播放配置仓库实现类
 * * 基于 PlayerDataStore 实现播放配置持久化
 */
class PlayerConfigRepositoryImpl(
    private val configDataStore: PlayerDataStore
) : PlayerConfigRepository, BaseDao {

    /**
     * The updater receives the stored config for videoId, and copy changes only quality, so every
     * other setting is kept as it was.
     */
    override suspend fun saveQuality(videoId: String, quality: String): Either<PlaybackError, Unit> = safeDbCall {
        // 仅修改 quality 字段
        configDataStore.updateVideoConfig(videoId) { currentConfig ->
            currentConfig.copy(quality = quality)
        }
    }.mapLeft { it.toPlaybackError() }

    /**
     * 获取指定视频当前选中的画质等级
     * * @return 成功返回画质标识字符串 (可能为 null)，异常返回对应的 PlaybackError
     */
    override suspend fun getQuality(videoId: String): Either<PlaybackError, String?> = safeDbCall {
        // 读取数据流的首个值
        configDataStore.data.first()
            .videoConfigs[videoId]?.quality
    }.mapLeft { it.toPlaybackError() }

    /**
     * 清除指定视频的所有本地播放配置
     * * 调用 PlayerDataStore 的移除方法，成功返回 Unit，异常转换为 PlaybackError
     */
    override suspend fun clearVideoConfig(videoId: String): Either<PlaybackError, Unit> = safeDbCall {
        // Delegates wholly to the store; getQuality treats a videoId with no entry as success with
        // null, not as an error.
        configDataStore.clearVideoConfig(videoId)
    }.mapLeft { it.toPlaybackError() }
}
