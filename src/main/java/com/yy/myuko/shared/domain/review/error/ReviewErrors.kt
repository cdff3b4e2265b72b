/*
 * Error types for review screens, plus a mapping from GenericError to them.
 * isAuthenticationFailure decides which failures mean the user must log in again, and
 * SubmitVideoReviewUseCase also uses it for submit errors.
 */
package com.yy.myuko.shared.domain.review.error

import com.yy.myuko.business.base.error.GenericError

/** 短评读取与操作（删除、点赞、举报）的错误。 */
sealed class ReviewOperationError(val message: String) {
    /** 登录失效，需要重新登录。 */
    data object AuthenticationRequired : ReviewOperationError("登录状态已失效，请重新登录")

    /**
     * The message comes from the wrapped error.
     */
    data class Failed(val error: GenericError) : ReviewOperationError(error.message)
}

/** 提交评分的错误：本地校验（未选星级、超长）或请求失败。 */
sealed interface ReviewSubmitError {
    data object MissingRating : ReviewSubmitError

    data class ContentTooLong(val maxLength: Int) : ReviewSubmitError

    data class Failed(val message: String) : ReviewSubmitError

    data object AuthenticationRequired : ReviewSubmitError
}

/** 401 与登录类业务码（4011–4019）视为需要登录，其余保留原错误。 */
fun GenericError.toReviewOperationError(): ReviewOperationError =
    if (isAuthenticationFailure()) ReviewOperationError.AuthenticationRequired else ReviewOperationError.Failed(this)

/**
 * Internal, so only code in the same compilation module can call it.
 */
internal fun GenericError.isAuthenticationFailure(): Boolean = when (this) {
    // Example: an Http error with code 401 or 4015 counts as a login failure, while 4010 and 4020
    // do not.
    GenericError.Network.Unauthorized -> true
    is GenericError.Network.Http -> code == 401 || code in 4011..4019
    else -> false
}
