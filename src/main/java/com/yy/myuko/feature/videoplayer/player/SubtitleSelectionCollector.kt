/*
 * Applies each emitted subtitle choice to ExoPlayer's track selection parameters. A track sets the
 * preferred text language from its internalId and enables text tracks, while null clears that
 * preference and disables the text track type.
 */
package com.yy.myuko.feature.videoplayer.player

import androidx.media3.common.C
import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.metadata.SubtitleTrack

/**
 * 字幕轨道选择收集器。
 *
 * 负责变更 ExoPlayer 字幕（文本轨道）的选择状态。
 *
 * @param player 所属的播放器实例
 */
class SubtitleSelectionCollector(
    private val player: MyukoExoPlayerMediampPlayer,
) : FlowCollector<SubtitleTrack?> {
    /**
     * 收集字幕轨道选择变更并应用到 ExoPlayer。
     *
     * @param track 选中的字幕轨道，null 表示关闭字幕
     */
    override suspend fun emit(track: SubtitleTrack?) {
        with(player.exoPlayer) {
            // The new parameters are built from the current ones, so every other selection setting
            // stays as it was.
            trackSelectionParameters =
                trackSelectionParameters
                    .buildUpon()
                    .setPreferredTextLanguage(track?.internalId)
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, track == null)
                    .build()
        }
    }
}
