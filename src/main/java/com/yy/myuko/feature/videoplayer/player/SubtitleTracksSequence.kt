/*
 * Turns one Media3 track group into a lazy sequence of subtitle track entries, one for each track
 * in the group. Each entry gets an id made from the group id and the track index, the group id as
 * its second field, a name from the first label that has a value, and every label copied over.
 */
package com.yy.myuko.feature.videoplayer.player

import androidx.media3.common.Tracks

import org.openani.mediamp.metadata.SubtitleTrack
import org.openani.mediamp.metadata.TrackLabel

/**
 * 字幕轨道序列构建器。
 *
 * 将 ExoPlayer Tracks.Group 中的字幕轨道转换为 Mediamp SubtitleTrack 序列。
 */
internal class SubtitleTracksSequence(
    private val group: Tracks.Group,
) {
    /**
     * 调用操作符，将当前 Tracks.Group 转换为 SubtitleTrack 序列。
     */
    operator fun invoke(): Sequence<SubtitleTrack> =
        sequence {
            // The sequence is lazy, so a track format is read only when a consumer pulls that
            // entry. Consumers that call toList read every track.
            for (trackIndex in 0..<group.length) {
                val format = group.getTrackFormat(trackIndex)
                // 取第一个有值的标签，否则使用轨道组 id
                val name =
                    format.labels.firstNotNullOfOrNull { it.value }
                        ?: group.mediaTrackGroup.id
                // For example, if a group's id is "t" and its first track has labels (en, null)
                // and (en, "English"), that track gets id "t-0" and name "English".
                val mediaTrack =
                    SubtitleTrack(
                        "${group.mediaTrackGroup.id}-$trackIndex",
                        group.mediaTrackGroup.id,
                        name,
                        format.labels.map { trackLabel ->
                            TrackLabel(
                                trackLabel.language,
                                trackLabel.value,
                            )
                        },
                    )
                yield(mediaTrack)
            }
        }
}
