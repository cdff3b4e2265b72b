package com.yy.myuko.shared.presentation.screen.auth

import com.freeletics.jalvavo2.ConditionBuilder
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase

/**
 * 进入状态时启动发送验证码子状态机，父状态机的 Action 不转发给子状态机，
 * 子状态机的状态通过 [updateState] 写回父状态。
 */
fun <S : Any, A : Any> ConditionBuilder<S, S, A>.startSendCodeStateMachine(
    getEmail: (S) -> String?,
    codeType: CodeType,
    sendVerifyCodeUseCase: SendVerifyCodeUseCase,
    poseMessage: (message: String, isError: Boolean) -> Unit,
    getSendCodeUiState: (S) -> SendCodeUiState,
    updateState: (S, SendCodeUiState) -> S
) {
    onEnterStartStateMachine(
        {
            // Email and initial state are read from the entry snapshot once, so later parent
            // changes never reach the running child.
            SendCodeStateStateMachine(
                getEmail(snapshot),
                codeType,
                sendVerifyCodeUseCase,
                { message: String, isError: Boolean -> poseMessage(message, isError) },
                getSendCodeUiState(snapshot),
            )
        },
        { Unit },
    ) { sendCodeUiState ->
        mutate {
            // Each child emission is merged into the current parent state.
            updateState(this, sendCodeUiState)
        }
    }
}
