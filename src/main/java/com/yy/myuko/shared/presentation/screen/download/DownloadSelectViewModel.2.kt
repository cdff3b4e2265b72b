package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.domain.cache.model.CacheStatus
import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartResult
import com.yy.myuko.shared.domain.download.model.BatchEpisodeReason
import com.yy.myuko.shared.domain.download.model.DownloadSubmissionKind
import com.yy.myuko.shared.domain.download.model.EpisodeDownloadStatus

/**
 * Episode numbers are compared in order, so the same episodes listed in a different order do not
 * match.
 */
private fun QualitySheetState.matches(other: QualitySheetState): Boolean {
    return playerCode == other.playerCode && submissionMode == other.submissionMode &&
        episodes.map { it.episodeNumber } == other.episodes.map { it.episodeNumber }
}

internal fun applyBatchSelectionResult(
    selectedEpisodeNumbers: Set<Int>,
    acceptedEpisodeNumbers: Set<Int>,
): BatchSelectionResult {
    // Multi-select stays on only while some selected episodes were not accepted.
    val remaining = selectedEpisodeNumbers - acceptedEpisodeNumbers
    return BatchSelectionResult(remaining, remaining.isNotEmpty())
}

internal fun DownloadSelectState.hasConflictingPendingSubmission(
    submissionId: String,
    request: BatchDownloadRequest,
): Boolean {
    val state = this
    if (request.episodes.isEmpty()) return false
    return request.episodes.any { episode ->
        val pending = state.pendingDownloads[episode.episodeNum]
        pending != null && !pending.matches(submissionId, request)
    }
}

internal fun DownloadSelectState.hasUnboundPendingSubmission(request: BatchDownloadRequest): Boolean {
    val state = this
    if (request.episodes.isEmpty()) return false
    return request.episodes.any { episode ->
        val pending = state.pendingDownloads[episode.episodeNum]
        pending != null && pending.submissionId == null && pending.matches(request)
    }
}

internal fun PendingDownloadState.matches(request: BatchDownloadRequest): Boolean {
    val pending = this
    // The quality code is compared without regard to case, matching how reconcileDownloadStatuses
    // compares entries.
    return request.episodes.any { episode ->
        episode.episodeNum == pending.episodeNum &&
            request.playerCode == pending.playerCode &&
            request.quality.code.equals(pending.qualityCode, ignoreCase = true)
    }
}

internal fun PendingDownloadState.matches(submissionId: String, request: BatchDownloadRequest): Boolean {
    return this.submissionId == submissionId && matches(request)
}

internal fun DownloadSelectState.mergeAsyncBatchStartResult(
    submissionId: String,
    request: BatchDownloadRequest,
    result: BatchDownloadStartResult,
): DownloadSelectState {
    // If any requested episode is held by a pending entry from another submission or another
    // player/quality, the whole result is dropped and the state is returned unchanged.
    if (hasConflictingPendingSubmission(submissionId, request)) return this
    val requested = request.episodes.map { it.episodeNum }.toSet()
    // Accepted and rejected numbers are limited to what this request asked for, so entries for
    // other episodes in the result never touch the state.
    val accepted = result.acceptedEpisodes.toSet().intersect(requested)
    val rejected = result.rejectedEpisodes.keys.intersect(requested)
    val reasons = result.rejectedEpisodes
        .filterKeys { it in requested }
    // Only BATCH submissions change the selection. Accepted episodes leave it, rejected ones stay
    // or rejoin, and multi-select ends once nothing is left.
    val batchGroupUnresolved = request.submissionKind == DownloadSubmissionKind.BATCH
    var updatedStatuses = episodeDownloadStatuses

    // A rejected episode gets back the status saved in its own pending entry. Without a matching
    // entry, the Waiting placeholder is cleared, and any other status stays as it is.
    rejected.forEach { episodeNumber ->
        val pendingStatus = pendingDownloads[episodeNumber]
            ?.takeIf { it.matches(submissionId, request) }
            ?.previousStatus
            ?: if (updatedStatuses[episodeNumber] == EpisodeDownloadStatus.Waiting) {
                EpisodeDownloadStatus.None
            } else {
                updatedStatuses[episodeNumber] ?: EpisodeDownloadStatus.None
            }
        updatedStatuses = restoreDownloadStatus(updatedStatuses, episodeNumber, pendingStatus)
    }

    return copy(
        isMultiSelect = if (batchGroupUnresolved) {
            selectedEpisodeNumbers
                .minus(accepted)
                .plus(rejected)
                .isNotEmpty()
        } else {
            isMultiSelect
        },
        selectedEpisodeNumbers = if (batchGroupUnresolved) {
            selectedEpisodeNumbers.minus(accepted).plus(rejected)
        } else {
            selectedEpisodeNumbers
        },
        batchRejectedReasons = batchRejectedReasons
            .minus(accepted)
            .plus(reasons),
        episodeDownloadStatuses = updatedStatuses,
        pendingDownloads = pendingDownloads
            .mapValues { (episodeNumber, pending) ->
                if (episodeNumber in accepted && pending.matches(submissionId, request)) {
                    // An accepted pending entry takes the quality the result reports for it and
                    // keeps its own quality if none is given. Entries from other submissions are
                    // left alone.
                    pending.copy(qualityCode = result.acceptedEpisodeQualities[episodeNumber]?.code ?: pending.qualityCode)
                } else {
                    pending
                }
            }
            .minus(rejected),
    )
}

internal fun DownloadSelectState.mergeBatchStartResult(
    result: BatchDownloadStartResult,
    previousStatuses: Map<Int, EpisodeDownloadStatus>,
    submissionId: String,
): DownloadSelectState {
    val selectionResult = applyBatchSelectionResult(selectedEpisodeNumbers, result.acceptedEpisodes.toSet())
    var updatedStatuses = episodeDownloadStatuses
    // Every rejected episode must have an entry in previousStatuses, because getValue throws on a
    // missing key.
    result.rejectedEpisodes.keys.forEach { episodeNumber ->
        updatedStatuses = restoreDownloadStatus(
            statuses = updatedStatuses,
            episodeNumber = episodeNumber,
            previousStatus = previousStatuses.getValue(episodeNumber),
        )
    }
    return copy(
        isMultiSelect = selectionResult.keepMultiSelect,
        selectedEpisodeNumbers = selectionResult.selectedEpisodeNumbers,
        batchRejectedReasons = batchRejectedReasons
            .minus(result.acceptedEpisodes.toSet())
            .plus(result.rejectedEpisodes),
        isBatchPending = false,
        episodeDownloadStatuses = updatedStatuses,
        pendingDownloads = pendingDownloads
            .mapValues { (episodeNumber, pending) ->
                if (episodeNumber in result.acceptedEpisodes) {
                    // Accepted entries are bound to submissionId here, which moves them out of the
                    // unbound state checked by hasUnboundPendingSubmission.
                    pending.copy(
                        qualityCode = result.acceptedEpisodeQualities[episodeNumber]?.code ?: pending.qualityCode,
                        submissionId = submissionId,
                    )
                } else {
                    pending
                }
            }
            .minus(result.rejectedEpisodes.keys),
    )
}

internal fun reconcileDownloadStatuses(
    persistentStatuses: Map<Int, EpisodeDownloadStatus>,
    persistentEntries: List<CachedEpisodeEntry>,
    pendingDownloads: Map<Int, PendingDownloadState>,
): DownloadStatusReconciliation {
    // A pending download stays pending while every matching persisted entry still shows its previous status.
    val reconciledPending = pendingDownloads.filterValues { pending ->
        val entries = persistentEntries.filter { entry ->
            entry.episodeNum == pending.episodeNum &&
                entry.playerCode == pending.playerCode &&
                entry.quality.code.equals(pending.qualityCode, ignoreCase = true)
        }
        // With no persisted entry yet, the download stays pending. As soon as one matching entry
        // shows a status other than previousStatus, the pending entry is dropped and the persisted
        // status shows through.
        entries.isEmpty() || entries.all { entry ->
            entry.toEpisodeDownloadStatus() == pending.previousStatus
        }
    }
    val mergedStatuses = buildMap {
        putAll(persistentStatuses)
        // Pending episodes override any persisted status with Waiting.
        reconciledPending.keys.forEach { episodeNumber ->
            put(episodeNumber, EpisodeDownloadStatus.Waiting)
        }
    }
    return DownloadStatusReconciliation(mergedStatuses, reconciledPending)
}

internal fun restoreDownloadStatus(
    statuses: Map<Int, EpisodeDownloadStatus>,
    episodeNumber: Int,
    previousStatus: EpisodeDownloadStatus,
): Map<Int, EpisodeDownloadStatus> {
    // None is stored as an absent key, never as a value in the map.
    if (previousStatus == EpisodeDownloadStatus.None) {
        return statuses - episodeNumber
    }
    return statuses + (episodeNumber to previousStatus)
}

private fun CachedEpisodeEntry.toEpisodeDownloadStatus(): EpisodeDownloadStatus = when (status) {
    CacheStatus.COMPLETED -> EpisodeDownloadStatus.Downloaded
    // Progress is clamped into 0..1, so 1.2 shows as 1.0 and -0.1 shows as 0.0.
    CacheStatus.DOWNLOADING -> EpisodeDownloadStatus.Downloading(progress.coerceIn(0f, 1f))
    CacheStatus.QUEUED -> EpisodeDownloadStatus.Waiting
    CacheStatus.PAUSED -> EpisodeDownloadStatus.Paused
    CacheStatus.FAILED -> EpisodeDownloadStatus.Failed
}

// Explains why an episode cannot be selected for download.
private fun DownloadSelectState.unavailableEpisodeMessage(episodeNumber: Int): String {
    val item = displayEpisodes.firstOrNull { it.episodeNumber == episodeNumber }
        ?: return "\u8be5\u5267\u96c6\u6682\u4e0d\u53ef\u4e0b\u8f7d"
    // Reasons from a rejected batch are checked before the live download status. The first
    // matching branch decides the message.
    return when {
        !item.sourceAvailable -> "\u5f53\u524d\u64ad\u653e\u6e90\u6682\u65e0\u8be5\u96c6"
        item.rejectionReason == BatchEpisodeReason.CACHED ->
            "\u8be5\u5267\u96c6\u5df2\u7f13\u5b58\u6216\u6b63\u5728\u7f13\u5b58"
        item.rejectionReason == BatchEpisodeReason.NO_SOURCE ->
            "\u5f53\u524d\u64ad\u653e\u6e90\u6682\u65e0\u8be5\u96c6"
        item.rejectionReason == BatchEpisodeReason.DUPLICATE ->
            "\u8be5\u5267\u96c6\u5df2\u5728\u672c\u6b21\u4e0b\u8f7d\u4efb\u52a1\u4e2d"
        item.rejectionReason == BatchEpisodeReason.UNKNOWN ->
            "\u8be5\u5267\u96c6\u6682\u4e0d\u53ef\u4e0b\u8f7d"
        getEpisodeStatus(episodeNumber) == EpisodeDownloadStatus.Downloaded ->
            "\u8be5\u5267\u96c6\u5df2\u7f13\u5b58"
        getEpisodeStatus(episodeNumber) == EpisodeDownloadStatus.Waiting ->
            "\u8be5\u5267\u96c6\u6b63\u5728\u7b49\u5f85\u4e0b\u8f7d"
        getEpisodeStatus(episodeNumber) == EpisodeDownloadStatus.Paused ->
            "\u8be5\u5267\u96c6\u5df2\u6682\u505c\uff0c\u8bf7\u524d\u5f80\u7f13\u5b58\u5217\u8868\u6062\u590d"
        getEpisodeStatus(episodeNumber) is EpisodeDownloadStatus.Downloading ->
            "\u8be5\u5267\u96c6\u6b63\u5728\u4e0b\u8f7d"
        getEpisodeStatus(episodeNumber) == EpisodeDownloadStatus.Failed ->
            "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u524d\u5f80\u7f13\u5b58\u5217\u8868\u91cd\u8bd5"
        else -> "\u8be5\u5267\u96c6\u6682\u4e0d\u53ef\u4e0b\u8f7d"
    }
}

internal fun updateSelectedEpisodes(
    currentSelection: Set<Int>,
    orderedEpisodeNumbers: List<Int>,
    selectableEpisodeNumbers: Set<Int>,
    select: Boolean,
    maxSelection: Int,
): Set<Int> {
    if (!select) {
        // Deselecting removes every listed episode, even ones that are not selectable.
        return currentSelection - orderedEpisodeNumbers.toSet()
    }
    val selection = currentSelection.toMutableSet()
    // Only add as many episodes as still fit under the selection limit.
    val remaining = (maxSelection - selection.size).coerceAtLeast(0)
    // Episodes are added in list order, skipping ones that cannot be selected or are already
    // selected. For example, with a max of 5 and 3 already selected, only the first 2 eligible
    // episodes are added. A selection already over the limit gets nothing added and nothing
    // removed.
    orderedEpisodeNumbers.asSequence()
        .filter(selectableEpisodeNumbers::contains)
        .filterNot(selection::contains)
        .take(remaining)
        .forEach { selection.add(it) }
    return selection
}
