package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.Playable
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.atomic

/**
 * 播放会话协调后的 seek 请求。
 *
 * @property videoId 请求所属 videoId。
 * @property selection 目标集数选择。
 * @property playable 已准备好的目标播放资源。
 * @property positionMs 目标播放位置。
 * @property origin seek 来源。
 * @property expectedEpisodeTag 发起 seek 时绑定的集数 tag。
 * @property expectedPlaybackGeneration 发起 seek 时绑定的播放代际。
 * @property onFinished 单次完成回调。
 */
class CoordinatedPlaybackSeekRequest(
    val videoId: String,
    val selection: EpisodeSelection,
    val playable: Playable,
    val positionMs: Long,
    private val origin: PlaybackSeekOrigin,
    val expectedEpisodeTag: String? = null,
    val expectedPlaybackGeneration: Long? = null,
    private val onFinished: ((Boolean) -> Unit)? = null,
) {
    /**
     * Guards onFinished so only the first finish call reaches it.
     */
    private val finished: AtomicBoolean = atomic(false)

    internal fun finish(result: Boolean) {
        // The atomic compare-and-set lets exactly one caller, on any thread, deliver the result;
        // later calls, with either result, are dropped.
        if (finished.compareAndSet(false, true)) {
            onFinished?.invoke(result)
        }
    }

    /**
     * True when either the tag or the generation is bound; a request with neither carries no
     * session check.
     */
    internal val hasPlaybackSessionExpectation: Boolean
        get() = expectedEpisodeTag != null || expectedPlaybackGeneration != null
}
