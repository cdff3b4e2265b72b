/*
 * Fetches the sign-in calendar; it calls the same repository method as
 * GetSignInRewardPreviewUseCase, so both return identical data.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.SignInCalendar

/**
 * 签到日历（与签到奖励预览同源）。
 */
class GetSignInCalendarUseCase(
    private val repository: WelfareRepository,
) {
    suspend operator fun invoke(): Either<WelfareError, SignInCalendar> = repository.getSignInRewardPreview()
}
