package com.yy.myuko.shared.data.download

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.download.api.DownloadApi
import com.yy.myuko.shared.data.download.mapper.toDomain
import com.yy.myuko.shared.data.download.model.BatchCredentialRequest
import com.yy.myuko.shared.data.download.model.BatchOrderRequest
import com.yy.myuko.shared.domain.download.BatchDownloadRepository
import com.yy.myuko.shared.domain.download.model.BatchDownloadCredential
import com.yy.myuko.shared.domain.download.model.BatchOrder
import com.yy.myuko.shared.domain.playback.model.VideoQuality

/**
 * [BatchDownloadRepository] over [DownloadApi]. The order's arguments travel as
 * [BatchOrderRequest]: the request id ([workId]), the video id ([expectedPriceCents]), the play
 * source ([currency]), the quality, the requested episodes and those already cached.
 */
class BatchDownloadRepositoryImpl(
    private val api: DownloadApi,
) : BatchDownloadRepository {

    /**
     * The quality is sent as VideoQuality.code, and the two episode lists are passed through
     * without filtering or deduplication.
     */
    override suspend fun createBatchOrder(
        workId: String,
        expectedPriceCents: Long,
        currency: String,
        videoQuality: VideoQuality,
        resolutions: List<Int>,
        selectedEpisodeNos: List<Int>,
    ): Either<DomainError, BatchOrder> =
        api.createBatchOrder(
            BatchOrderRequest(
                requestId = workId,
                videoId = expectedPriceCents,
                playerCode = currency,
                quality = videoQuality.code,
                episodes = resolutions,
                cachedEpisodes = selectedEpisodeNos,
            ),
        ).map { it.toDomain() }

    /**
     * Claim, renew and release all send the same BatchCredentialRequest of batch id and episode
     * number; they differ only in the DownloadApi endpoint they call.
     */
    override suspend fun claimCredential(batchId: String, episodeNo: Int): Either<DomainError, BatchDownloadCredential> =
        api.claimBatchCredential(BatchCredentialRequest(batchId, episodeNo)).map { it.toDomain() }

    override suspend fun renewCredential(batchId: String, episodeNo: Int): Either<DomainError, BatchDownloadCredential> =
        api.renewBatchCredential(BatchCredentialRequest(batchId, episodeNo)).map { it.toDomain() }

    /**
     * Release ignores the response body: map {} turns any success into Unit.
     */
    override suspend fun releaseCredential(batchId: String, episodeNo: Int): Either<DomainError, Unit> =
        api.releaseBatchCredential(BatchCredentialRequest(batchId, episodeNo)).map { }
}
