/*
 * Helpers for batch download coordination. They classify task statuses and order errors, rebuild a
 * download request from a stored session, compute how long to wait before renewing a credential,
 * replace one task in a session by episode number, and detect credential-expiry failures by
 * matching text in an error message.
 */
package com.yy.myuko.shared.domain.download.usecase

import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.BatchDownloadCredential
import com.yy.myuko.shared.domain.download.model.BatchDownloadEpisode
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest
import com.yy.myuko.shared.domain.download.model.BatchDownloadSession
import com.yy.myuko.shared.domain.download.model.BatchDownloadTask
import com.yy.myuko.shared.domain.download.model.BatchDownloadTaskStatus
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import kotlin.math.min

/** WAITING 或 WAITING_RETRY 的任务允许调度。 */
internal fun BatchDownloadTask.canSchedule(): Boolean = when (status) {
    BatchDownloadTaskStatus.WAITING,
    BatchDownloadTaskStatus.WAITING_RETRY,
    -> true
    else -> false
}

/** 状态是否为终态。 */
internal fun BatchDownloadTaskStatus.isTerminal(): Boolean = when (this) {
    BatchDownloadTaskStatus.COMPLETED,
    BatchDownloadTaskStatus.FAILED,
    BatchDownloadTaskStatus.CANCELLED,
    -> true
    else -> false
}

/** 状态是否已结束且可移除。 */
internal fun BatchDownloadTaskStatus.isFinishedAndRemovable(): Boolean = when (this) {
    // FAILED counts as terminal above but is left out here, so failed tasks stay in the session
    // while completed and cancelled ones may be removed.
    BatchDownloadTaskStatus.COMPLETED,
    BatchDownloadTaskStatus.CANCELLED,
    -> true
    else -> false
}

/** 可恢复的下单失败类型。 */
internal fun DownloadError.isRecoverableOrderFailure(): Boolean = when (this) {
    is DownloadError.NetworkFailed,
    DownloadError.DuplicateSubmit,
    -> true
    else -> false
}

/** 把 session 还原成批量下载请求。 */
internal fun BatchDownloadSession.toRequest(): BatchDownloadRequest = toRequest(qualityCode)

/**
 * Episodes keep the task order and carry only number and name. The quality comes from the
 * argument, which lets a caller override the session's own qualityCode used by the no-argument
 * overload.
 */
internal fun BatchDownloadSession.toRequest(qualityCode: String): BatchDownloadRequest = BatchDownloadRequest(
    videoId = videoId,
    playerCode = playerCode,
    playerName = playerName,
    quality = VideoQuality(qualityCode),
    episodes = tasks.map { BatchDownloadEpisode(episodeNum = it.episodeNum, episodeName = it.episodeName) },
    submissionKind = submissionKind,
)

/** 计算距离凭证续期还需等待的毫秒数。 */
fun BatchDownloadCredential.refreshDelayMillis(nowMillis: Long): Long {
    // expiresInSeconds is relative to nowMillis, and a zero or negative value means there is no
    // relative expiry.
    val expiresAt = if (expiresInSeconds > 0) {
        nowMillis.plus(expiresInSeconds * 1000L)
    } else {
        Long.MAX_VALUE
    }
    // credentialExpireAtEpochSeconds is an absolute epoch time in seconds, converted to millis. A
    // zero or negative value is ignored.
    val credentialExpireAt = credentialExpireAtEpochSeconds.takeIf { it > 0L }
        ?.let { it * 1000L }
        ?: Long.MAX_VALUE
    val earliestExpiry = min(expiresAt, credentialExpireAt)
    // When neither expiry is known, the next check happens after one minute.
    if (earliestExpiry == Long.MAX_VALUE) return 60_000L
    val leadMillis = 5_000L
    // Renewal happens 5 seconds before the earliest expiry, but never sooner than 1 second from
    // now. For example, now=0 with expiresIn=30 gives 30000-0-5000=25000. An expiry at 4000 gives
    // -1000, which is raised to 1000.
    return (earliestExpiry - nowMillis - leadMillis).coerceAtLeast(1_000L)
}

/** 根据精确 episodeNum 更新 session 内某一个任务。 */
internal fun updateTask(
    session: BatchDownloadSession,
    episodeNum: Int,
    transform: (BatchDownloadTask) -> BatchDownloadTask,
): BatchDownloadSession = session.copy(
    tasks = session.tasks.map { task ->
        if (task.episodeNum == episodeNum) transform(task) else task
    },
)

/** 根据错误信息判断是否为签名、鉴权或 token 过期导致的失败。 */
fun isCredentialExpiryFailure(message: String?): Boolean {
    // A null message never counts as a credential failure. Every check is a plain substring match,
    // and only the text checks ignore case.
    val raw = message ?: return false
    return raw.contains("401") ||
        raw.contains("403") ||
        raw.contains("签名") ||
        raw.contains("token", ignoreCase = true) ||
        raw.contains("expired", ignoreCase = true) ||
        raw.contains("expire", ignoreCase = true)
}
