/*
 * Fetches the sign-in reward preview from the welfare repository, the same source that the sign-in
 * calendar use case reads.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.SignInCalendar

/**
 * 签到奖励预览（签到日历）：各天奖励、连续天数与今日是否已签。
 */
class GetSignInRewardPreviewUseCase(
    private val repository: WelfareRepository,
) {
    suspend operator fun invoke(): Either<WelfareError, SignInCalendar> = repository.getSignInRewardPreview()
}
