/*
 * Drives the login and registration screen as a FlowRedux state machine whose single AuthUiState
 * type carries the tab, email suffix, send-code and submit fields. UI actions only record intent
 * in the state, such as a pending AuthSubmitRequest or a sendCodeEmail. Condition blocks keyed on
 * those fields then start the matching work. Each request runs while its fields are set, and its
 * block ends once the work writes those fields back. Submits and code sends therefore always go
 * through set, run and clear in that order. Results reach the UI as AuthEffect messages and
 * navigation.
 */
package com.yy.myuko.shared.presentation.screen.auth

import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.InStateBuilder
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.auth.model.AuthTitleDefaults
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.usecase.GetEmailSuffixesUseCase
import com.yy.myuko.shared.domain.auth.usecase.GetPasswordPolicyUseCase
import com.yy.myuko.shared.domain.auth.usecase.GetRegisterTitleConfigUseCase
import com.yy.myuko.shared.domain.auth.usecase.LoginUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.RegisterUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import com.yy.myuko.shared.presentation.screen.auth.mapper.toLoginInput
import com.yy.myuko.shared.presentation.screen.auth.mapper.toRegisterInput
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailOverlay
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AuthViewModel : StateMachineMviViewModel<AuthUiState, AuthAction, AuthEffect>(), KoinComponent {
    /**
     * These collaborators come through KoinComponent, so each use case and the overlay is looked
     * up from the Koin graph on first access rather than passed to a constructor.
     */
    private val loginUserUseCase: LoginUserUseCase by inject()
    private val registerUserUseCase: RegisterUserUseCase by inject()
    private val sendVerifyCodeUseCase: SendVerifyCodeUseCase by inject()
    private val getEmailSuffixesUseCase: GetEmailSuffixesUseCase by inject()
    private val getRegisterTitleConfigUseCase: GetRegisterTitleConfigUseCase by inject()
    private val getPasswordPolicyUseCase: GetPasswordPolicyUseCase by inject()
    private val bindEmailOverlay: BindEmailOverlay by inject()

    /**
     * Seeds four built-in email suffixes so the register email field has choices before the remote
     * list loads in onEnter, or when it never loads.
     */
    override val initialize: FlowReduxStateMachineFactory<AuthUiState, AuthAction>.() -> Unit = {
        initializeWith {
            AuthUiState(
                emailSuffixes = listOf("@gmail.com", "@yahoo.com", "@outlook.com", "@qq.com")
            )
        }
    }

    override val spec: FlowReduxBuilder<AuthUiState, AuthAction>.() -> Unit = {

        inState<AuthUiState> {
            // Runs when the machine enters the state, which is once at start here because every
            // state is AuthUiState. The password policy is fetched with a forced refresh, while a
            // failed or empty suffix result keeps the seeded list.
            onEnter {
                val passwordPolicy = getPasswordPolicyUseCase(forceRefresh = true)
                val suffixes = getEmailSuffixesUseCase()
                    .getOrNull()
                    ?.takeIf { it.isNotEmpty() }
                // The saved index is clamped to the new list. With index 3 and a fetched list of
                // two suffixes, lastIndex is 1 and the index becomes 1, so it never points past
                // the end.
                val currentIndex = snapshot.registerEmailSuffixIndex
                mutate {
                    if (suffixes == null) {
                        copy(
                            passwordPolicy = passwordPolicy
                        )
                    } else {
                        copy(
                            emailSuffixes = suffixes,
                            registerEmailSuffixIndex = currentIndex.coerceIn(0, suffixes.lastIndex),
                            passwordPolicy = passwordPolicy
                        )
                    }
                }
            }

            // Updates the register title for each emitted config. A null emission falls back to
            // AuthTitleDefaults.register instead of clearing the title.
            collectWhileInState(getRegisterTitleConfigUseCase.observe()) { config ->
                mutate {
                    copy(
                        registerTitleConfig = config ?: AuthTitleDefaults.register
                    )
                }
            }

            on<AuthAction.SelectTab> { action ->
                if (snapshot.isSubmitting) {
                    // Tab switches are ignored while a login or register request is in flight, so
                    // the form that started the request stays on screen until it finishes.
                    noChange()
                } else {
                    mutate { copy(currentTab = action.tab) }
                }
            }

            // Suffix picking and code sending only work on the Register tab. On the login tab
            // these actions are not handled at all.
            condition({ it.currentTab == AuthTabUiState.Register }) {
                on<AuthAction.ChangeEmailSuffixIndex> { action ->
                    mutate { copy(registerEmailSuffixIndex = action.index) }
                }

                on<AuthAction.SendCaptcha> { action ->
                    if (snapshot.sendCodeUiState !is SendCodeUiState.Ready) return@on noChange()

                    // A send is only accepted when the send-code flow is Ready, so taps while
                    // sending or counting down are dropped. The typed email is resolved against
                    // the suffix list: Empty does nothing, UnsupportedSuffix posts an error
                    // message, and Ready stores the resolved email.
                    when (val resolution =
                        resolveRegisterEmail(
                            rawInput = action.email,
                            emailSuffixes = snapshot.emailSuffixes,
                            currentSuffixIndex = snapshot.registerEmailSuffixIndex
                        )) {
                        RegisterEmailResolution.Empty -> noChange()
                        RegisterEmailResolution.UnsupportedSuffix -> {
                            poseEffect(
                                AuthEffect.ShowMessage(
                                    "\u6682\u4e0d\u652f\u6301\u6b64\u90ae\u7bb1\u540e\u7f00",
                                    false
                                )
                            )
                            noChange()
                        }

                        is RegisterEmailResolution.Ready -> {
                            // Setting Sending together with sendCodeEmail is what switches on the
                            // condition in handleSendCodeState. A null suffixIndex from the
                            // resolution keeps the current index.
                            mutate {
                                copy(
                                    registerEmailSuffixIndex = resolution.suffixIndex
                                        ?: registerEmailSuffixIndex,
                                    sendCodeUiState = SendCodeUiState.Sending,
                                    sendCodeEmail = resolution.email
                                )
                            }
                        }
                    }
                }

            }

            // Submit actions are only handled while nothing is being submitted, so a second tap
            // during a request is dropped. The inner isSubmitting checks repeat that guard.
            condition({ !it.isSubmitting && it.submitRequest == null }) {
                on<AuthAction.SubmitLogin> { action ->
                    if (snapshot.isSubmitting) {
                        noChange()
                    } else {
                        // Only records the request. handleSubmitRequests then sees isSubmitting
                        // with a non-null submitRequest and calls the login use case.
                        mutate {
                            copy(
                                isSubmitting = true,
                                submitRequest = AuthSubmitRequest.Login(
                                    account = action.account,
                                    password = action.password
                                )
                            )
                        }
                    }
                }

                on<AuthAction.SubmitRegister> { action ->
                    if (snapshot.isSubmitting) {
                        return@on noChange()
                    }

                    // Uses the same email resolution as SendCaptcha, so an empty or unsupported
                    // email never starts a register request. The resolved email, not the raw
                    // input, goes into the request.
                    when (val resolution =
                        resolveRegisterEmail(
                            rawInput = action.email,
                            emailSuffixes = snapshot.emailSuffixes,
                            currentSuffixIndex = snapshot.registerEmailSuffixIndex
                        )) {
                        RegisterEmailResolution.Empty -> {
                            noChange()
                        }
                        RegisterEmailResolution.UnsupportedSuffix -> {
                            poseEffect(
                                AuthEffect.ShowMessage(
                                    "\u6682\u4e0d\u652f\u6301\u6b64\u90ae\u7bb1\u540e\u7f00",
                                    false
                                )
                            )
                            noChange()
                        }

                        is RegisterEmailResolution.Ready -> {
                            mutate {
                                copy(
                                    registerEmailSuffixIndex = resolution.suffixIndex
                                        ?: registerEmailSuffixIndex,
                                    isSubmitting = true,
                                    submitRequest = AuthSubmitRequest.Register(
                                        email = resolution.email,
                                        captcha = action.captcha,
                                        password = action.password,
                                        confirmPassword = action.confirmPassword,
                                        invitationCode = action.invitationCode
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // These are registered inside the same inState block, so their conditions are checked
            // against every new state alongside the action handlers above.
            handleSubmitRequests()
            handleSendCodeState()
        }
    }

    // Runs the verification code flow while a register email is waiting to be sent.
    private fun InStateBuilder<AuthUiState, AuthUiState, AuthAction>.handleSendCodeState() {
        // Becomes true after SendCaptcha stores an email and moves out of Ready. It turns false
        // when the sub-flow reports Ready again, because the transform below then clears
        // sendCodeEmail. Leaving the Register tab also ends it.
        condition({
            it.currentTab == AuthTabUiState.Register &&
                it.sendCodeUiState !is SendCodeUiState.Ready &&
                !it.sendCodeEmail.isNullOrBlank()
        }) {
            startSendCodeStateMachine(
                emailProvider = { sendCodeEmail.orEmpty() },
                codeType = CodeType.Register,
                sendVerifyCodeUseCase = sendVerifyCodeUseCase,
                postMessage = { message, isSuccess ->
                    poseEffect(AuthEffect.ShowMessage(message, isSuccess))
                },
                uiStateSelector = { sendCodeUiState },
                uiStateTransform = { sendCodeState ->
                    copy(
                        sendCodeUiState = sendCodeState,
                        sendCodeEmail = if (sendCodeState is SendCodeUiState.Ready) {
                            // Clearing the email at Ready closes the condition, so a finished send
                            // does not restart. A later SendCaptcha sets a fresh email.
                            null
                        } else {
                            sendCodeEmail
                        }
                    )
                }
            )
        }
    }

    private fun InStateBuilder<AuthUiState, AuthUiState, AuthAction>.handleSubmitRequests() {
        // Active from the moment an action stores a submitRequest until the closing mutate below
        // clears it. Clearing it also re-enables the submit handlers, which are guarded by the
        // opposite condition.
        condition({ it.isSubmitting && it.submitRequest != null }) {
            onEnter {
                // Exits without change if no request is stored, though the condition above already
                // requires one.
                val request = snapshot.submitRequest ?: return@onEnter noChange()

                when (request) {
                    is AuthSubmitRequest.Login -> {
                        loginUserUseCase.invoke(
                            request.toLoginInput()
                        ).onRight {
                            // On successful login the bind-email overlay is refreshed and asked to
                            // prompt before navigating to the main screen. A failure only shows
                            // the error's message.
                            bindEmailOverlay.refreshAndRequestAutoPrompt()
                            poseEffect(AuthEffect.NavigateToMain)
                        }.onLeft {
                            poseEffect(AuthEffect.ShowMessage(it.message, false))
                        }
                    }

                    is AuthSubmitRequest.Register ->
                        registerUserUseCase.invoke(
                            request.toRegisterInput()
                        ).onLeft {
                            poseEffect(AuthEffect.ShowMessage(it.message, false))
                        }.getOrNull()?.also { data ->
                            data.warning?.let {
                                // A register warning is shown as a failure-style message and held
                                // for two seconds. The success message and navigation follow only
                                // after that wait, so the warning is visible before the screen
                                // changes.
                                poseEffect(AuthEffect.ShowMessage(it, false))
                                delay(2000L)
                            }
                            data.message?.let { message ->
                                poseEffect(AuthEffect.ShowMessage(message, true))
                            }
                            poseEffect(AuthEffect.NavigateToMain)
                        }
                }

                // Runs after either branch, success or failure, so the form is unlocked even when
                // the use case returns an error. On success the navigation effect has already been
                // posted by this point.
                mutate {
                    copy(
                        isSubmitting = false,
                        submitRequest = null
                    )
                }
            }
        }
    }
}
