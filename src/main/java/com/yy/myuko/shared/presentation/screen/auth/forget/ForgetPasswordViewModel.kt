/*
 * Runs the forgot-password page as a FlowRedux state machine that the StateMachineMviViewModel
 * base builds from initialize and spec, with use cases taken from Koin. One inState block over the
 * whole state handles each action by copying fields. Two condition blocks start work when the
 * state calls for it: a send-code sub-machine while the send-code state is not Ready, and the
 * reset request while isSubmitting is true. Messages and the success signal leave through
 * poseEffect, not through the state.
 */
package com.yy.myuko.shared.presentation.screen.auth.forget

import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.model.ForgetPasswordInput
import com.yy.myuko.shared.domain.auth.usecase.GetPasswordPolicyUseCase
import com.yy.myuko.shared.domain.auth.usecase.ResetPasswordUseCase
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import com.yy.myuko.shared.presentation.screen.auth.SendCodeUiState
import com.yy.myuko.shared.presentation.screen.auth.startSendCodeStateMachine
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 忘记密码：向注册邮箱发送重置验证码，凭验证码设置新密码。
 */
class ForgetPasswordViewModel :
    StateMachineMviViewModel<ForgetPasswordState, ForgetPasswordAction, ForgetPasswordEffect>(),
    KoinComponent {

    /**
     * Koin's inject resolves each use case lazily, on its first use.
     */
    private val getPasswordPolicyUseCase: GetPasswordPolicyUseCase by inject()
    private val sendVerifyCodeUseCase: SendVerifyCodeUseCase by inject()
    private val resetPasswordUseCase: ResetPasswordUseCase by inject()

    override val initialize: FlowReduxStateMachineFactory<ForgetPasswordState, ForgetPasswordAction>.() -> Unit = {
        initializeWith { ForgetPasswordState() }
    }

    override val spec: FlowReduxBuilder<ForgetPasswordState, ForgetPasswordAction>.() -> Unit = {
        inState<ForgetPasswordState> {
            // The block matches every ForgetPasswordState, so this runs once at start and stores
            // the fetched policy in place of the default.
            onEnter {
                val policy = getPasswordPolicyUseCase(forceRefresh = true)
                mutate { copy(passwordPolicy = policy) }
            }
            on<ForgetPasswordAction.EmailChanged> { action -> mutate { copy(email = action.email.trim()) } }
            on<ForgetPasswordAction.CodeChanged> { action -> mutate { copy(code = action.code) } }
            on<ForgetPasswordAction.NewPasswordChanged> { action -> mutate { copy(newPassword = action.password) } }
            on<ForgetPasswordAction.ConfirmPasswordChanged> { action -> mutate { copy(confirmPassword = action.password) } }
            on<ForgetPasswordAction.SendCode> {
                // This only sets Sending. The state then fails the Ready check of the condition
                // below, which starts the sub-machine that sends the code. Taps during Sending or
                // Cooldown are ignored by the canSendCode check.
                if (!snapshot.canSendCode) noChange() else mutate { copy(sendCodeUiState = SendCodeUiState.Sending) }
            }
            on<ForgetPasswordAction.Submit> {
                when {
                    !snapshot.canSubmit -> noChange()
                    // On a mismatch only a message is posted; isSubmitting stays false, so no
                    // request starts.
                    snapshot.newPassword != snapshot.confirmPassword -> {
                        showMessageEffect("两次输入的密码不一致")
                        noChange()
                    }
                    else -> mutate { copy(isSubmitting = true) }
                }
            }
            // Active from Sending until the sub-machine reaches Ready again, which ends this
            // block.
            condition({ it.sendCodeUiState !is SendCodeUiState.Ready }) {
                // The sub-machine reads the email and writes its state into sendCodeUiState
                // through these lambdas. Both success and failure texts become a toast, and the
                // success flag is dropped.
                startSendCodeStateMachine(
                    emailProvider = { email },
                    codeType = CodeType.ResetPassword,
                    sendVerifyCodeUseCase = sendVerifyCodeUseCase,
                    postMessage = { message, _ -> showMessageEffect(message) },
                    uiStateSelector = { sendCodeUiState },
                    uiStateTransform = { copy(sendCodeUiState = it) },
                )
            }
            // Runs the reset once each time isSubmitting turns true. Clearing the flag at the end
            // leaves this block.
            condition({ it.isSubmitting }) {
                onEnter {
                    // Takes all four fields from snapshot at the moment the request starts.
                    val input = ForgetPasswordInput(
                        email = snapshot.email,
                        code = snapshot.code,
                        newPassword = snapshot.newPassword,
                        confirmPassword = snapshot.confirmPassword,
                    )
                    resetPasswordUseCase(input).fold(
                        ifLeft = { error -> showMessageEffect(error.message) },
                        ifRight = {
                            showMessageEffect("密码已重置，请使用新密码登录")
                            poseEffect(ForgetPasswordEffect.Succeeded)
                        },
                    )
                    // Runs after either result, so the button is enabled again whether the reset
                    // failed or succeeded.
                    mutate { copy(isSubmitting = false) }
                }
            }
        }
    }

    private fun showMessageEffect(message: String) {
        poseEffect(ForgetPasswordEffect.ShowMessage(message))
    }
}
