/*
 * Sends the challenge id, the captcha id and x as a string to the challenge API, returning only
 * the token on success; errors pass through unchanged.
 */
package com.yy.myuko.shared.domain.challenge.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.challenge.api.ChallengeApi
import com.yy.myuko.shared.data.challenge.model.VerifyCaptchaApiRequest

/**
 * 提交滑块位置 [x]；通过时返回 challenge token。
 */
class VerifyCaptchaUseCase(
    private val api: ChallengeApi,
) {
    suspend operator fun invoke(challengeId: String, captchaId: String, x: Int): Either<DomainError, String> =
        api.verifyCaptcha(VerifyCaptchaApiRequest(challengeId, captchaId, x.toString())).map { it.token }
}
