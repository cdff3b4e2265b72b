/*
 * Reads today's watch-duration task progress through the repository's watch progress status call,
 * returning its result unchanged.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.WatchDurationProgress

/**
 * 今日观看时长任务进度。
 */
class GetWatchDurationStatusUseCase(
    private val repository: WelfareRepository,
) {
    suspend operator fun invoke(): Either<WelfareError, WatchDurationProgress> = repository.getWatchProgressStatus()
}
