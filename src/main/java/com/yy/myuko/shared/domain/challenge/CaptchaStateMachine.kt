/*
 * Drives one slider-captcha attempt as a FlowRedux state machine. Loading and ShowingReloading
 * both fetch a new 300×150 picture and go to ShowingIdle, or to Expired when the fetch fails. A
 * submitted x moves ShowingIdle to Verifying, and the check leads to ShowingSucceed with a token
 * or to ShowingFail. Both of those hold the picture for FEEDBACK_MILLIS, then go on to Succeed or
 * to a reload. challengeId is copied from state to state, so the constructor's id reaches each
 * verify call.
 */
package com.yy.myuko.shared.domain.challenge

import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.shared.domain.auth.model.CaptchaData
import com.yy.myuko.shared.domain.challenge.usecase.GenerateCaptchaUseCase
import com.yy.myuko.shared.domain.challenge.usecase.VerifyCaptchaUseCase
import kotlinx.coroutines.delay

/**
 * 一次人机验证的滑块流程：Loading → ShowingIdle → Verifying → ShowingSucceed → Succeed；
 * 校验失败经 ShowingFail 换图（ShowingReloading）后重来，取不到题图时为 Expired。
 */
class CaptchaStateMachine(
    challengeId: String,
    private val generateCaptcha: GenerateCaptchaUseCase,
    private val verifyCaptcha: VerifyCaptchaUseCase,
) : FlowReduxStateMachineFactory<CaptchaUiState, CaptchaAction>() {

    init {
        initializeWith { CaptchaUiState.Loading(challengeId) }
        spec {
            inState<CaptchaUiState.Loading> {
                onEnter {
                    // The state is read before the suspending fetch, so its challenge id is at
                    // hand for building the next state.
                    val loading = snapshot
                    generateCaptcha(CAPTCHA_WIDTH, CAPTCHA_HEIGHT).fold(
                        ifLeft = { override { CaptchaUiState.Expired } },
                        ifRight = { data -> override { data.toShowingIdle(loading.challengeId) } },
                    )
                }
            }
            inState<CaptchaUiState.ShowingIdle> {
                // SubmitPosition is handled only here, so a position sent while Verifying,
                // ShowingFail or a reload is handled by no state.
                on<CaptchaAction.SubmitPosition> { action -> override { verifying(action.x) } }
                on<CaptchaAction.Reload> { override { reloading() } }
            }
            inState<CaptchaUiState.ShowingFail> {
                on<CaptchaAction.Reload> { override { reloading() } }
                onEnter {
                    // The failed position stays visible for a moment before a new picture loads.
                    delay(FEEDBACK_MILLIS)
                    override { reloading() }
                }
            }
            inState<CaptchaUiState.Verifying> {
                onEnter {
                    val verifying = snapshot
                    // Any Left from the verify call, not only a wrong position, leads to
                    // ShowingFail and then to a new picture.
                    verifyCaptcha(verifying.challengeId, verifying.captchaId, verifying.x).fold(
                        ifLeft = {
                            override {
                                CaptchaUiState.ShowingFail(
                                    challengeId, captchaId, backgroundImage, sliderImage, sliderY, x,
                                )
                            }
                        },
                        ifRight = { token ->
                            override {
                                CaptchaUiState.ShowingSucceed(
                                    challengeId, captchaId, backgroundImage, sliderImage, sliderY, x, token,
                                )
                            }
                        },
                    )
                }
            }
            inState<CaptchaUiState.ShowingSucceed> {
                onEnter {
                    // The success state stays on screen for 600 ms before Succeed carries the
                    // token out.
                    delay(FEEDBACK_MILLIS)
                    override { CaptchaUiState.Succeed(challengeToken) }
                }
            }
            inState<CaptchaUiState.ShowingReloading> {
                onEnter {
                    val reloading = snapshot
                    // A failed reload ends in Expired rather than returning to ShowingIdle with
                    // the old picture.
                    generateCaptcha(CAPTCHA_WIDTH, CAPTCHA_HEIGHT).fold(
                        ifLeft = { override { CaptchaUiState.Expired } },
                        ifRight = { data -> override { data.toShowingIdle(reloading.challengeId) } },
                    )
                }
            }
        }
    }

    private companion object {
        const val CAPTCHA_WIDTH = 300
        const val CAPTCHA_HEIGHT = 150
        const val FEEDBACK_MILLIS = 600L

        /**
         * toShowingIdle takes the picture and slider position from fetched data; verifying and
         * reloading copy them from the current challenge state.
         */
        fun CaptchaData.toShowingIdle(challengeId: String) =
            CaptchaUiState.ShowingIdle(challengeId, captchaId, backgroundImage, sliderImage, sliderY)

        fun CaptchaUiState.ShowingChallenge.verifying(x: Int) =
            CaptchaUiState.Verifying(challengeId, captchaId, x, backgroundImage, sliderImage, sliderY)

        fun CaptchaUiState.ShowingChallenge.reloading() =
            CaptchaUiState.ShowingReloading(challengeId, captchaId, backgroundImage, sliderImage, sliderY)
    }
}
