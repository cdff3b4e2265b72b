package com.yy.myuko.shared.domain.download.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.download.BatchDownloadRepository
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.error.toDownloadError
import com.yy.myuko.shared.domain.download.model.BatchDownloadCredential
import com.yy.myuko.shared.domain.download.model.BatchOrder
import com.yy.myuko.shared.domain.playback.model.VideoQuality

class BatchDownloadRemoteUseCase(
    private val repository: BatchDownloadRepository,
) {
    /**
     * Both part-number lists go to the repository as given, with no check here for overlap,
     * duplicates or emptiness.
     */
    suspend fun createOrder(
        ownerId: String,
        durationMillis: Long,
        title: String,
        quality: VideoQuality,
        partNumbers: List<Int>,
        skippedPartNumbers: List<Int>,
    ): Either<DownloadError, BatchOrder> =
        repository.createBatchOrder(ownerId, durationMillis, title, quality, partNumbers, skippedPartNumbers).mapLeft(DomainError::toDownloadError)

    suspend fun claim(
        batchDownloadId: String,
        partId: Int,
    ): Either<DownloadError, BatchDownloadCredential> =
        repository.claimCredential(batchDownloadId, partId).mapLeft(DomainError::toDownloadError)

    suspend fun renew(
        batchDownloadId: String,
        partId: Int,
    ): Either<DownloadError, BatchDownloadCredential> =
        repository.renewCredential(batchDownloadId, partId).mapLeft(DomainError::toDownloadError)

    /**
     * A successful release yields Unit, and a failure becomes a DownloadError like the other
     * calls.
     */
    suspend fun release(
        batchDownloadId: String,
        partId: Int,
    ): Either<DownloadError, Unit> =
        repository.releaseCredential(batchDownloadId, partId).mapLeft(DomainError::toDownloadError)
}
