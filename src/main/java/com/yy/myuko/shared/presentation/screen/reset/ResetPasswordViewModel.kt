/*
 * Runs the change-password form as a FlowRedux state machine with a single state type. The
 * password policy is loaded when the machine starts, and each field action edits one field of the
 * state. Submitting takes two steps: Submit checks the input and opens the confirm dialog, then
 * ConfirmSubmit sets isSubmitting. That flag puts the machine into the condition block, and the
 * block's onEnter sends the request. A failure clears the flag again; a success logs out and
 * resets the form, keeping only the policy.
 */
package com.yy.myuko.shared.presentation.screen.reset

import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.auth.usecase.ChangePasswordUseCase
import com.yy.myuko.shared.domain.auth.usecase.GetPasswordPolicyUseCase
import com.yy.myuko.shared.domain.auth.usecase.LogoutUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 修改密码：校验两次新密码一致后弹出确认框，确认后提交；成功后本机退出登录并回到登录页。
 */
class ResetPasswordViewModel :
    StateMachineMviViewModel<ResetPasswordUiState, ResetPasswordAction, ResetPasswordEffect>(),
    KoinComponent {

    /**
     * Use cases come from Koin through inject(), so each one is resolved on first access.
     */
    private val getPasswordPolicyUseCase: GetPasswordPolicyUseCase by inject()
    private val changePasswordUseCase: ChangePasswordUseCase by inject()
    private val logoutUseCase: LogoutUseCase by inject()

    override val initialize: FlowReduxStateMachineFactory<ResetPasswordUiState, ResetPasswordAction>.() -> Unit = {
        initializeWith { ResetPasswordUiState() }
    }

    override val spec: FlowReduxBuilder<ResetPasswordUiState, ResetPasswordAction>.() -> Unit = {
        inState<ResetPasswordUiState> {
            // Runs when the machine enters the state. The policy is used directly, with no failure
            // branch.
            onEnter {
                val policy = getPasswordPolicyUseCase()
                mutate { copy(passwordPolicy = policy) }
            }
            on<ResetPasswordAction.OldPasswordChanged> { action -> mutate { copy(oldPassword = action.oldPassword) } }
            on<ResetPasswordAction.NewPasswordChanged> { action -> mutate { copy(newPassword = action.newPassword) } }
            on<ResetPasswordAction.EnsurePasswordChanged> { action -> mutate { copy(ensurePassword = action.ensurePassword) } }
            on<ResetPasswordAction.ClearOldPassword> { mutate { copy(oldPassword = "") } }
            on<ResetPasswordAction.ClearNewPassword> { mutate { copy(newPassword = "") } }
            on<ResetPasswordAction.ClearEnsurePassword> { mutate { copy(ensurePassword = "") } }
            on<ResetPasswordAction.Back> {
                // Navigation is left to the screen through an effect; noChange keeps the state as
                // it is.
                poseEffect(ResetPasswordEffect.NavigateBack)
                noChange()
            }
            on<ResetPasswordAction.ForgotPassword> {
                poseEffect(ResetPasswordEffect.NavigateToForgetPassword)
                noChange()
            }
            on<ResetPasswordAction.Submit> {
                // Checked in this order: canSubmit first, then the match of the two new passwords.
                // For example, new "abc1" with confirm "abc2" gives only the mismatch toast and no
                // dialog.
                when {
                    !snapshot.canSubmit -> noChange()
                    snapshot.newPassword != snapshot.ensurePassword -> {
                        poseEffect(ResetPasswordEffect.ShowToast("两次输入的新密码不一致", false))
                        noChange()
                    }
                    else -> mutate { copy(showConfirmDialog = true) }
                }
            }
            on<ResetPasswordAction.DismissConfirmDialog> { mutate { copy(showConfirmDialog = false) } }
            on<ResetPasswordAction.ConfirmSubmit> {
                // A second confirm while a request is running changes nothing, so only one request
                // is started.
                if (snapshot.isSubmitting) noChange() else mutate { copy(showConfirmDialog = false, isSubmitting = true) }
            }
            // The block is entered each time isSubmitting turns true and left when it turns false,
            // so every confirmed submit runs onEnter once.
            condition({ it.isSubmitting }) {
                onEnter {
                    // The failure branch clears isSubmitting, which leaves the block and allows a
                    // retry. The success branch replaces the whole state with a fresh one that
                    // keeps passwordPolicy, clearing all three fields and the flag.
                    changePasswordUseCase(snapshot.oldPassword, snapshot.newPassword, snapshot.ensurePassword).fold(
                        ifLeft = { error ->
                            poseEffect(ResetPasswordEffect.ShowToast(error.message, false))
                            mutate { copy(isSubmitting = false) }
                        },
                        ifRight = {
                            // The server has ended every session of the account; this one follows.
                            logoutUseCase()
                            poseEffect(ResetPasswordEffect.ShowToast("密码修改成功，请重新登录", true))
                            poseEffect(ResetPasswordEffect.TryNavigateToLoginScreen)
                            mutate { ResetPasswordUiState(passwordPolicy = passwordPolicy) }
                        },
                    )
                }
            }
        }
    }
}
