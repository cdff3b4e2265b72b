/*
 * Reads the quota from the repository in a single call; failures arrive unmapped as a
 * DownloadError on the left.
 */
package com.yy.myuko.shared.domain.download.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.download.DownloadRepository
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.DownloadQuota

/** 当日下载配额。 */
class GetDownloadQuotaUseCase(
    private val repository: DownloadRepository,
) {
    suspend operator fun invoke(): Either<DownloadError, DownloadQuota> = repository.getDownloadQuota()
}
