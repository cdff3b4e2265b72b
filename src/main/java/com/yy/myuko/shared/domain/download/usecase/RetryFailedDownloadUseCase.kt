/*
 * Retries a failed part by resuming it through batch control with the flag set to true. If batch
 * control does not take the part, the paid-download recovery coordinator supplies the result.
 */
package com.yy.myuko.shared.domain.download.usecase

import arrow.core.Either
import arrow.core.right
import com.yy.myuko.shared.domain.download.BatchDownloadControl
import com.yy.myuko.shared.domain.download.error.DownloadError

class RetryFailedDownloadUseCase(
    private val batchControl: BatchDownloadControl,
    private val recoveryCoordinator: PaidDownloadRecoveryCoordinator,
) {
    suspend operator fun invoke(partId: Long): Either<DownloadError, Unit> {
        if (batchControl.resumeBatchPart(partId, true)) return Unit.right()
        return recoveryCoordinator.recover(partId)
    }
}
