/*
 * Reports one share action to the welfare repository, passing the target platform name as given
 * and returning the repository's result.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.ReportShareResult

/**
 * 上报一次分享（分享任务），[platform] 为分享到的平台。
 */
class ReportShareUseCase(
    private val repository: WelfareRepository,
) {
    suspend operator fun invoke(platform: String): Either<WelfareError, ReportShareResult> = repository.reportShare(platform)
}
