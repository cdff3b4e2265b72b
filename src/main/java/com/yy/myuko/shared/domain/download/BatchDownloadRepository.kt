/*
 * Declares the server calls of a batch download: one order per work, then per-episode credentials
 * that are claimed, renewed and released by batch id and episode number.
 */
package com.yy.myuko.shared.domain.download

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.download.model.BatchDownloadCredential
import com.yy.myuko.shared.domain.download.model.BatchOrder
import com.yy.myuko.shared.domain.playback.model.VideoQuality

interface BatchDownloadRepository {
    /**
     * The expected price is a Long in cents, with the currency code passed beside it.
     */
    suspend fun createBatchOrder(
        workId: String,
        expectedPriceCents: Long,
        currency: String,
        videoQuality: VideoQuality,
        resolutions: List<Int>,
        selectedEpisodeNos: List<Int>,
    ): Either<DomainError, BatchOrder>

    suspend fun claimCredential(
        batchId: String,
        episodeNo: Int,
    ): Either<DomainError, BatchDownloadCredential>

    suspend fun renewCredential(
        batchId: String,
        episodeNo: Int,
    ): Either<DomainError, BatchDownloadCredential>

    suspend fun releaseCredential(batchId: String, episodeNo: Int): Either<DomainError, Unit>
}
