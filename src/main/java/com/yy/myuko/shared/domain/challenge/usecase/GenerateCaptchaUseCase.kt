/*
 * Requests a slider captcha of the given pixel size from the challenge API. It copies the id,
 * background image, slider image and slider y into CaptchaData, and API errors pass through
 * unchanged.
 */
package com.yy.myuko.shared.domain.challenge.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.challenge.api.ChallengeApi
import com.yy.myuko.shared.domain.auth.model.CaptchaData

/**
 * 生成一道滑块验证码。
 */
class GenerateCaptchaUseCase(
    private val api: ChallengeApi,
) {
    suspend operator fun invoke(width: Int, height: Int): Either<DomainError, CaptchaData> =
        api.generateCaptcha(width, height).map {
            CaptchaData(
                captchaId = it.captchaId,
                backgroundImage = it.backgroundImage,
                sliderImage = it.sliderImage,
                sliderY = it.sliderY,
            )
        }
}
