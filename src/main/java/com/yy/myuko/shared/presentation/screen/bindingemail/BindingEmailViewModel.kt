/*
 * Drives the shared bind-email form as a FlowRedux state machine over one BindingEmailUiState.
 * Field edits are copied into that state, and Back and DismissPermanently only emit effects.
 * SendCaptcha and Submit just set a flag, and only when the state allows it. That flag turns on a
 * conditional block that does the work: a child send-code machine for the captcha, or one
 * bindingEmail API call for submission. Results come back as toast, success and navigation
 * effects, and Reset, which onDispose also sends, restores the default state.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail

import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.data.auth.api.UserAuthApi
import com.yy.myuko.shared.data.auth.model.BindingEmailRequest
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import com.yy.myuko.shared.presentation.screen.auth.SendCodeUiState
import com.yy.myuko.shared.presentation.screen.auth.startSendCodeStateMachine
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 绑定邮箱（页面与弹窗共用）：发送绑定验证码，提交 auth/bindingEmail。
 */
class BindingEmailViewModel :
    StateMachineMviViewModel<BindingEmailUiState, BindingEmailAction, BindingEmailEffect>(),
    KoinComponent {

    /**
     * Both dependencies come from Koin lazily, on first use inside the state machine rather than
     * when the model is built.
     */
    private val userAuthApi: UserAuthApi by inject()
    private val sendVerifyCodeUseCase: SendVerifyCodeUseCase by inject()

    /**
     * The machine starts from a default BindingEmailUiState, and both Reset and a successful bind
     * return to that same value.
     */
    override val initialize: FlowReduxStateMachineFactory<BindingEmailUiState, BindingEmailAction>.() -> Unit = {
        initializeWith { BindingEmailUiState() }
    }

    override val spec: FlowReduxBuilder<BindingEmailUiState, BindingEmailAction>.() -> Unit = {
        inState<BindingEmailUiState> {
            // Field edits are copied as typed; checks happen only through canSendCaptcha and
            // canSubmit, when the user sends or submits.
            on<BindingEmailAction.EmailPrefixChanged> { action -> mutate { copy(emailPrefix = action.prefix) } }
            on<BindingEmailAction.SuffixSelected> { action -> mutate { copy(emailSuffixIndex = action.index) } }
            on<BindingEmailAction.CaptchaChanged> { action -> mutate { copy(captcha = action.captcha) } }
            on<BindingEmailAction.Back> {
                // A handler must return a state change, so actions that only pose an effect end in
                // noChange.
                poseEffect(BindingEmailEffect.NavigateBack)
                noChange()
            }
            on<BindingEmailAction.DismissPermanently> {
                poseEffect(BindingEmailEffect.DismissPermanently)
                noChange()
            }
            on<BindingEmailAction.Reset> { override { BindingEmailUiState() } }
            on<BindingEmailAction.SendCaptcha> {
                // Setting Sending is what wakes the child machine below; when canSendCaptcha is
                // false the tap is dropped.
                if (!snapshot.canSendCaptcha) noChange() else mutate { copy(sendCodeUiState = SendCodeUiState.Sending) }
            }
            on<BindingEmailAction.Submit>(ExecutionPolicy.CancelPrevious) {
                // Setting isSubmitting enters the submitting block below; with CancelPrevious, a
                // newer Submit cancels any still-running handling of an earlier one.
                if (!snapshot.canSubmit) noChange() else mutate { copy(isSubmitting = true) }
            }

            // The code is sent to the e-mail being typed; the child machine runs until it is Ready again.
            condition({ it.sendCodeUiState !is SendCodeUiState.Ready }) {
                // fullEmail is read each time the child sends, so it uses the address in state at
                // that moment; the child reads and writes its progress only through
                // sendCodeUiState.
                startSendCodeStateMachine(
                    emailProvider = { fullEmail },
                    codeType = CodeType.BindEmail,
                    sendVerifyCodeUseCase = sendVerifyCodeUseCase,
                    postMessage = { message, _ -> poseEffect(BindingEmailEffect.ShowToast(message)) },
                    uiStateSelector = { sendCodeUiState },
                    uiStateTransform = { copy(sendCodeUiState = it) },
                )
            }

            condition({ it.isSubmitting }) {
                onEnter {
                    // The request is built from the state at the moment the block was entered, so
                    // edits made while the call runs are not sent.
                    val request = BindingEmailRequest(email = snapshot.fullEmail, verifyCode = snapshot.captcha)
                    // On failure the error is shown and isSubmitting is cleared, so Submit can run
                    // again. On success, the toast, BindSuccess and NavigateBack effects go out in
                    // that order before the form resets.
                    userAuthApi.bindingEmail(request).fold(
                        ifLeft = { error ->
                            poseEffect(BindingEmailEffect.ShowToast(error.message))
                            mutate { copy(isSubmitting = false) }
                        },
                        ifRight = {
                            poseEffect(BindingEmailEffect.ShowToast("绑定成功"))
                            poseEffect(BindingEmailEffect.BindSuccess)
                            poseEffect(BindingEmailEffect.NavigateBack)
                            override { BindingEmailUiState() }
                        },
                    )
                }
            }
        }
    }

    /** Clears the form when the dialog closes, so the next prompt starts empty. */
    fun onDispose() {
        dispatchAction(BindingEmailAction.Reset)
    }
}
