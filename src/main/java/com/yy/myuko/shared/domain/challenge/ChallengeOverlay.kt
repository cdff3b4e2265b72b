/*
 * Shows a slider-captcha dialog for each queued ChallengeEvent and completes the event with a
 * ChallengeResult. Each event gets its own CaptchaStateMachine, launched in the composition's
 * scope. The machine's state decides what is drawn: the dialog while a challenge is shown, nothing
 * while loading, and a one-time completion on Succeed or Expired. Closing the dialog completes
 * with Cancelled.
 */
package com.yy.myuko.shared.domain.challenge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.yy.myuko.core.ui.foundation.overlay.QueueOverlay
import com.yy.myuko.shared.domain.challenge.usecase.GenerateCaptchaUseCase
import com.yy.myuko.shared.domain.challenge.usecase.VerifyCaptchaUseCase
import com.yy.myuko.shared.presentation.widget.SliderCaptchaDialog

/**
 * 人机验证弹层：为每个 [ChallengeEvent] 跑一遍滑块流程（[CaptchaStateMachine]），
 * 通过后把 token 交回等待中的请求。
 */
class ChallengeOverlay(
    private val generateCaptcha: GenerateCaptchaUseCase,
    private val verifyCaptcha: VerifyCaptchaUseCase,
) : QueueOverlay<ChallengeEvent, ChallengeResult>() {

    override val timeoutResult: ChallengeResult = ChallengeResult.Expired

    /**
     * 5 × 60 × 1000 = 300 000 ms, five minutes.
     */
    override val timeoutMs: Long = 5 * 60 * 1000L

    /** Above the login overlay, since the request it holds may belong to the login itself. */
    override val zIndex: Int = 10

    @Composable
    override fun Overlay(event: ChallengeEvent, onComplete: (ChallengeResult) -> Unit) {
        val scope = rememberCoroutineScope()
        // Keyed on the event, so a new event builds a fresh machine while recomposition for the
        // same event keeps the running one.
        val machine = remember(event) {
            CaptchaStateMachine(event.challengeId, generateCaptcha, verifyCaptcha).launchIn(scope)
        }
        val state by machine.state.collectAsState()
        when (val current = state) {
            is CaptchaUiState.ShowingChallenge -> SliderCaptchaDialog(
                state = current,
                onDismiss = { onComplete(ChallengeResult.Cancelled) },
                onSubmit = { _, x -> machine.dispatchAction(CaptchaAction.SubmitPosition(x)) },
            )
            is CaptchaUiState.Succeed -> LaunchedEffect(current) { onComplete(ChallengeResult.Success(current.challengeToken)) }
            // A LaunchedEffect keyed on the state runs onComplete once for that state instead of
            // on every recomposition.
            CaptchaUiState.Expired -> LaunchedEffect(current) { onComplete(ChallengeResult.Expired) }
            CaptchaUiState.Idle, is CaptchaUiState.Loading -> Unit
        }
    }
}
