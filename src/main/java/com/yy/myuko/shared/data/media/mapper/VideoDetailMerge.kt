/*
 * Decides how a freshly fetched video detail combines with the stored row, returning the row to
 * write or null when only timestamps would change. A higher source rank replaces the stored row
 * outright. On an equal rank, incoming values win field by field. On a lower rank, incoming values
 * only fill gaps in the stored row. The cover's local path is then settled separately, so a
 * changed cover URL drops the cached path.
 */
package com.yy.myuko.shared.data.media.mapper

import com.yy.myuko.shared.data.media.model.VideoDetailEntity

internal fun mergeVideoDetail(
    existing: VideoDetailEntity?,
    incoming: VideoDetailEntity,
): VideoDetailEntity? {
    // With no stored row, the incoming entity is written as is.
    if (existing == null) return incoming
    val merged = when {
        // Example: stored rank 1 and incoming rank 2 takes incoming whole, even its null fields;
        // with ranks 2 and 1 instead, the stored values stay and only their nulls are filled from
        // incoming.
        incoming.sourceRank > existing.sourceRank -> incoming
        incoming.sourceRank == existing.sourceRank -> mergePrioritized(primary = incoming, fallback = existing)
        else -> mergePrioritized(primary = existing, fallback = incoming)
    }.let { candidate ->
        resolveCoverLocalPath(existing = existing, incoming = incoming, merged = candidate)
    }

    // Nothing changed apart from timestamps: no update needed.
    return if (merged.copy(fetchedAt = existing.fetchedAt, updatedAt = existing.updatedAt) == existing) {
        // Timestamps are copied from existing before the data-class equality check, so a refetch
        // with identical content returns null and the caller can skip the write.
        null
    } else {
        merged
    }
}

private fun mergePrioritized(
    primary: VideoDetailEntity,
    fallback: VideoDetailEntity,
): VideoDetailEntity {
    // The title falls back when blank and every other field when null; sourceRank becomes the
    // larger rank, and timestamps always come from primary, so a lower-ranked fetch keeps the
    // stored fetchedAt.
    return primary.copy(
        videoId = primary.videoId,
        title = primary.title.ifBlank { fallback.title },
        subTitle = primary.subTitle ?: fallback.subTitle,
        coverUrl = primary.coverUrl ?: fallback.coverUrl,
        coverLocalPath = primary.coverLocalPath ?: fallback.coverLocalPath,
        description = primary.description ?: fallback.description,
        score = primary.score ?: fallback.score,
        totalEpisodes = primary.totalEpisodes ?: fallback.totalEpisodes,
        currentEpisodes = primary.currentEpisodes ?: fallback.currentEpisodes,
        isFinished = primary.isFinished ?: fallback.isFinished,
        categoryName = primary.categoryName ?: fallback.categoryName,
        year = primary.year ?: fallback.year,
        updateSchedule = primary.updateSchedule ?: fallback.updateSchedule,
        customText = primary.customText ?: fallback.customText,
        defaultAspectRatio = primary.defaultAspectRatio ?: fallback.defaultAspectRatio,
        sourceRank = maxOf(primary.sourceRank, fallback.sourceRank),
        fetchedAt = primary.fetchedAt,
        updatedAt = primary.updatedAt,
    )
}

// Drops the cached local cover when the cover URL changed.
private fun resolveCoverLocalPath(
    existing: VideoDetailEntity,
    incoming: VideoDetailEntity,
    merged: VideoDetailEntity,
): VideoDetailEntity {
    // An incoming local path wins when present; otherwise the stored one is kept.
    val preservedLocalPath = incoming.coverLocalPath ?: existing.coverLocalPath
    // Example: a stored URL a with a merged URL b clears the path to null, while a stored null URL
    // never clears it, even when the merged URL is newly set.
    return merged.copy(
        coverLocalPath = if (existing.coverUrl != null && merged.coverUrl != existing.coverUrl) {
            null
        } else {
            preservedLocalPath
        },
    )
}
