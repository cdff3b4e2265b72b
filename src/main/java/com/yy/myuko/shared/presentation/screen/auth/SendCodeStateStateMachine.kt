/*
 * Drives one send-code cycle as a FlowRedux factory that starts from whatever state the parent
 * hands in. Entering Sending calls the use case once with the email (null becomes empty), and its
 * Either result picks the next state. Cooldown then counts down by one each second. The parent
 * sees only the state changes and the texts passed through postMessage.
 */
package com.yy.myuko.shared.presentation.screen.auth

import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import kotlinx.coroutines.delay

/**
 * 发送验证码子状态机：Sending 时发码，成功进入 Cooldown 每秒倒数，结束后回到 Ready.ReSend；
 * 失败回到 Ready.Idle。结果文案经 [postMessage] 交给父状态机（第二个参数为是否成功）。
 */
class SendCodeStateStateMachine(
    private val email: String?,
    private val codeType: CodeType,
    private val sendVerifyCodeUseCase: SendVerifyCodeUseCase,
    private val postMessage: (message: String, isSuccess: Boolean) -> Unit,
    initialState: SendCodeUiState,
) : FlowReduxStateMachineFactory<SendCodeUiState, Unit>() {

    init {
        initializeWith { initialState }
        spec {
            inState<SendCodeUiState.Sending> {
                onEnter {
                    // override replaces the whole state, so Sending becomes Idle on failure or a
                    // fresh Cooldown on success. The result's message is used when present, with a
                    // fixed text as the fallback.
                    sendVerifyCodeUseCase(email.orEmpty(), codeType).fold(
                        ifLeft = { error ->
                            postMessage(error.message, false)
                            override { SendCodeUiState.Ready.Idle }
                        },
                        ifRight = { result ->
                            postMessage(result.message ?: "验证码已发送", true)
                            override { SendCodeUiState.Cooldown(result.cooldownSeconds) }
                        },
                    )
                }
            }
            inState<SendCodeUiState.Cooldown> {
                // Each new count starts the next one-second tick.
                untilIdentityChanges({ it.remainingSeconds }) {
                    onEnter {
                        delay(1_000L)
                        override {
                            // A count of n stays visible for n seconds. For example, Cooldown(3)
                            // goes to 2, then to 1, and then to ReSend. A starting count of 0 or
                            // less goes to ReSend after a single second.
                            if (remainingSeconds > 1) copy(remainingSeconds = remainingSeconds - 1) else SendCodeUiState.Ready.ReSend
                        }
                    }
                }
            }
        }
    }
}
