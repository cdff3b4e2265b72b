/*
 * Helpers for combining diagnostic data: the larger of two optional values, a rounded average,
 * stall scene precedence and field-by-field context merging.
 */
package com.yy.myuko.shared.domain.playback.usecase

import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticContext
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticStallScene
import kotlin.math.roundToLong

internal fun maxOfNullable(a: Long?, b: Long?): Long? = when {
    // Null means absent: maxOfNullable(null, 5) is 5, and two nulls give null.
    a == null -> b
    b == null -> a
    else -> maxOf(a, b)
}

internal fun Collection<Long>.averageOrNull(): Long? {
    // The mean is rounded to a whole number, so [1, 2] averages 1.5 and becomes 2; an empty
    // collection gives null.
    return if (isEmpty()) null else average().roundToLong()
}

internal fun PlaybackDiagnosticStallScene.merge(
    other: PlaybackDiagnosticStallScene
): PlaybackDiagnosticStallScene {
    // SourceSwitch outranks Seek on either side, so Seek merged with SourceSwitch gives
    // SourceSwitch.
    return when {
        this == PlaybackDiagnosticStallScene.SourceSwitch ||
            other == PlaybackDiagnosticStallScene.SourceSwitch ->
            PlaybackDiagnosticStallScene.SourceSwitch

        this == PlaybackDiagnosticStallScene.Seek ||
            other == PlaybackDiagnosticStallScene.Seek ->
            PlaybackDiagnosticStallScene.Seek

        else -> PlaybackDiagnosticStallScene.Normal
    }
}

/**
 * 更新中的空字段继承旧值；线路或画质变化时清除旧的 playUrlHost。
 */
internal fun PlaybackDiagnosticContext.merge(
    update: PlaybackDiagnosticContext
): PlaybackDiagnosticContext {
    // Only a non-null update value that differs counts as a change; a host supplied in the same
    // update still wins over clearing.
    val qualityChanged =
        (update.sourceName != null && update.sourceName != sourceName) ||
            (update.quality != null && update.quality != quality)
    return copy(
        videoId = update.videoId ?: videoId,
        episodeId = update.episodeId ?: episodeId,
        sourceName = update.sourceName ?: sourceName,
        quality = update.quality ?: quality,
        playUrlHost = update.playUrlHost ?: if (qualityChanged) null else playUrlHost
    )
}
