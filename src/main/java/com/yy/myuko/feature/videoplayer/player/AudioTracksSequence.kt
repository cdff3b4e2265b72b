/*
 * Turns one Media3 track group into a lazy sequence of audio track entries, one for each track in
 * the group. Each entry gets an id made from the group id and the track index, the group id as its
 * second field, a display name, and a copy of every format label as a language and value pair.
 */
package com.yy.myuko.feature.videoplayer.player

import androidx.media3.common.Tracks

import org.openani.mediamp.metadata.AudioTrack
import org.openani.mediamp.metadata.TrackLabel

/**
 * 音频轨道序列构建器。
 *
 * 将 ExoPlayer Tracks.Group 中的音频轨道转换为 Mediamp AudioTrack 序列。
 */
internal class AudioTracksSequence(
    private val group: Tracks.Group,
) {
    /**
     * 调用操作符，将当前 Tracks.Group 转换为 AudioTrack 序列。
     */
    operator fun invoke(): Sequence<AudioTrack> = sequence {
        for (trackIndex in 0..<group.length) {
            val format = group.getTrackFormat(trackIndex)
            // 取第一个有值的标签，否则使用轨道组 id
            val name =
                format.labels.firstNotNullOfOrNull { it.value }
                    ?: group.mediaTrackGroup.id
            // For example, if a group's id is "g" and its third track has no label with a value,
            // that track gets id "g-2" and name "g". The language of a label has no effect on the
            // name.
            val mediaTrack =
                AudioTrack(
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
