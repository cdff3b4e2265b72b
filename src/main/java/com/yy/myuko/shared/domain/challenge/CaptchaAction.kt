package com.yy.myuko.shared.domain.challenge

/**
 * 滑块验证码操作。
 */
sealed interface CaptchaAction {
    /** 提交滑块横坐标 [x]。 */
    data class SubmitPosition(val x: Int) : CaptchaAction

    /** 换一张图。 */
    data object Reload : CaptchaAction
}
