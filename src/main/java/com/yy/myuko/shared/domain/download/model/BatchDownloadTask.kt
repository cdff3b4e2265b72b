/*
 * Holds per-episode batch download state; a task built from only number, name and quality code
 * starts WAITING, unclaimed, with zero refresh attempts.
 */
package com.yy.myuko.shared.domain.download.model

data class BatchDownloadTask(
    val episodeNum: Int,
    val episodeName: String,
    val qualityCode: String,
    val status: BatchDownloadTaskStatus = BatchDownloadTaskStatus.WAITING,
    val partId: Long? = null,
    val credentialClaimed: Boolean = false,
    val refreshAttempts: Int = 0,
    val danmakuCached: Boolean = false
)
