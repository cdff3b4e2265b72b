/*
 * Starts a child send-code state machine when a parent FlowRedux state is entered, seeding it from
 * the parent snapshot and writing each child state back into the parent.
 */
package com.yy.myuko.shared.presentation.screen.auth

import com.freeletics.flowredux2.ConditionBuilder
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase

/**
 * 进入状态时启动发送验证码子状态机，父状态机的 Action 不转发给子状态机，
 * 子状态机的状态通过 [uiStateTransform] 写回父状态。
 */
fun <S : Any, A : Any> ConditionBuilder<S, S, A>.startSendCodeStateMachine(
    emailProvider: S.() -> String?,
    codeType: CodeType,
    sendVerifyCodeUseCase: SendVerifyCodeUseCase,
    postMessage: (message: String, isSuccess: Boolean) -> Unit,
    uiStateSelector: S.() -> SendCodeUiState,
    uiStateTransform: S.(SendCodeUiState) -> S
) {
    onEnterStartStateMachine(
        {
            // The email and starting UI state are read from the snapshot once, when the state is
            // entered, so later parent changes do not reach the child.
            SendCodeStateStateMachine(
                emailProvider(snapshot),
                codeType,
                sendVerifyCodeUseCase,
                { message: String, isSuccess: Boolean -> postMessage(message, isSuccess) },
                uiStateSelector(snapshot),
            )
        },
        { Unit },
    ) { sendCodeUiState ->
        mutate {
            uiStateTransform(this, sendCodeUiState)
        }
    }
}
