/*
 * Models the captcha screen as a closed set of immutable states so UI code can branch over every
 * case exhaustively, and @Stable tells Compose it may treat these values as stable. Idle and
 * Expired carry no data, Loading holds only the challenge id, and Succeed holds only the issued
 * token. The five ShowingChallenge variants all carry the puzzle data needed to draw it.
 * Verifying, ShowingFail and ShowingSucceed also keep the slider x that was submitted, so the
 * piece can stay where the user dropped it.
 */
package com.yy.myuko.shared.domain.challenge

import androidx.compose.runtime.Stable

/**
 * 验证码交互状态。
 */
@Stable
sealed interface CaptchaUiState {
    /** 空闲状态，尚未开始验证 */
    data object Idle : CaptchaUiState

    /** 已有 challenge，但题图尚未加载完成 */
    data class Loading(
        val challengeId: String,
    ) : CaptchaUiState

    /** 验证流程已经结束，token 已签发 */
    data class Succeed(
        val challengeToken: String,
    ) : CaptchaUiState

    /** 当前验证码已失效 */
    data object Expired : CaptchaUiState

    /** 已拿到题图、正在展示验证码的状态 */
    sealed interface ShowingChallenge : CaptchaUiState {
        /**
         * These members are shared by every showing variant, so a renderer can read the puzzle
         * without matching each subtype.
         */
        val challengeId: String
        val captchaId: String
        val backgroundImage: String
        val sliderImage: String
        /**
         * Only the vertical slider position is fixed by the puzzle; the horizontal x exists only
         * in variants that record an attempt.
         */
        val sliderY: Int
    }

    /** 题图已展示，等待用户拖动滑块 */
    data class ShowingIdle(
        override val challengeId: String,
        override val captchaId: String,
        override val backgroundImage: String,
        override val sliderImage: String,
        override val sliderY: Int,
    ) : ShowingChallenge

    /** 正在校验滑块位置 x */
    data class Verifying(
        override val challengeId: String,
        override val captchaId: String,
        val x: Int,
        override val backgroundImage: String,
        override val sliderImage: String,
        override val sliderY: Int,
    ) : ShowingChallenge

    /** 校验成功，题图仍在展示，附带签发的 token */
    data class ShowingSucceed(
        override val challengeId: String,
        override val captchaId: String,
        override val backgroundImage: String,
        override val sliderImage: String,
        override val sliderY: Int,
        val x: Int,
        val challengeToken: String,
    ) : ShowingChallenge

    /** 题图正在重新加载 */
    data class ShowingReloading(
        override val challengeId: String,
        override val captchaId: String,
        override val backgroundImage: String,
        override val sliderImage: String,
        override val sliderY: Int,
    ) : ShowingChallenge

    /** 校验失败，题图仍在展示 */
    data class ShowingFail(
        override val challengeId: String,
        override val captchaId: String,
        override val backgroundImage: String,
        override val sliderImage: String,
        override val sliderY: Int,
        val x: Int,
    ) : ShowingChallenge
}
