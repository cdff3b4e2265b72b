/*
 * Splits the forgot-password page into a stateful entry point and a stateless content composable.
 * ForgetPasswordScreen collects the view model's state and one-off effects: a message becomes a
 * toast and success becomes a back navigation. It passes the state and the model's dispatchAction
 * down. ForgetPasswordContent keeps its own editable field states, turns each edit into an action
 * and renders the form, while the state decides which buttons are enabled and what they say.
 */
package com.yy.myuko.shared.presentation.screen.auth.forget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.extension.TextFieldSyncEffect
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.presentation.screen.auth.buttonText
import com.yy.myuko.shared.presentation.screen.auth.mapper.toRequirementDescription
import com.yy.myuko.shared.presentation.widget.CaptchaTextField
import com.yy.myuko.shared.presentation.widget.InputTextField
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.PasswordTextField
import com.yy.myuko.shared.presentation.widget.UniversalButton

/**
 * 忘记密码页：重置成功后返回上一页（登录页）。
 */
@Composable
fun ForgetPasswordScreen(
    onBack: () -> Unit,
    model: ForgetPasswordViewModel = viewModel { ForgetPasswordViewModel() },
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below started.
    val state by model.state.collectAsStateWithLifecycle()
    val toaster = LocalToaster.current
    // The effect below is keyed only on model, so it reads onBack through this updated state.
    // Without it, a newer onBack passed on recomposition would be ignored and the first one
    // called.
    val currentOnBack by rememberUpdatedState(onBack)
    LaunchedEffect(model) {
        // The collection lasts while this composable stays with the same model. A new model
        // cancels it and starts it again.
        model.sideEffects.collect { effect ->
            when (effect) {
                is ForgetPasswordEffect.ShowMessage -> toaster.show(effect.message)
                // The view model posts its success message just before this effect, so the toast
                // shows as the page leaves.
                ForgetPasswordEffect.Succeeded -> currentOnBack()
            }
        }
    }
    // The content gets the raw onBack for its nav bar and dispatchAction as its only way to change
    // state.
    ForgetPasswordContent(state = state, onBack = onBack, onAction = model.dispatchAction)
}

@Composable
fun ForgetPasswordContent(
    state: ForgetPasswordState,
    onBack: () -> Unit,
    onAction: (ForgetPasswordAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberTextFieldState uses its argument only as the first text. Each field and its state
    // value are then passed to TextFieldSyncEffect, whose callback turns the text into the
    // matching action.
    val email = rememberTextFieldState(state.email)
    val code = rememberTextFieldState(state.code)
    val password = rememberTextFieldState(state.newPassword)
    val confirm = rememberTextFieldState(state.confirmPassword)
    // The view model trims the email before storing it, so the stored value can differ from what
    // is typed.
    TextFieldSyncEffect(email, state.email) { onAction(ForgetPasswordAction.EmailChanged(it)) }
    TextFieldSyncEffect(code, state.code) { onAction(ForgetPasswordAction.CodeChanged(it)) }
    TextFieldSyncEffect(password, state.newPassword) { onAction(ForgetPasswordAction.NewPasswordChanged(it)) }
    TextFieldSyncEffect(confirm, state.confirmPassword) { onAction(ForgetPasswordAction.ConfirmPasswordChanged(it)) }

    Column(
        modifier = modifier
            .background(MyukoTheme.colorScheme.bgColorPage)
            .padding(horizontal = MyukoTheme.paddings.huge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
    ) {
        NavBar("忘记密码", onBack)
        InputTextField(email, "请输入注册邮箱")
        // The label comes from the send-code sub-state. The button is enabled only with a
        // non-blank email while that sub-state is Ready.
        CaptchaTextField(
            state = code,
            buttonText = state.sendCodeUiState.buttonText,
            buttonEnabled = state.canSendCode,
            onClickSend = { onAction(ForgetPasswordAction.SendCode) },
        )
        PasswordTextField(password, "请输入新密码")
        PasswordTextField(confirm, "再次确认新密码")
        // Shows the policy loaded when the view model starts. Until that load finishes, it shows
        // PasswordPolicy.Default.
        Text(
            text = state.passwordPolicy.toRequirementDescription(),
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.labelLarge,
        )
        // Disabled while any field is blank or a submit is running, and the label switches to a
        // progress text meanwhile. Mismatched passwords still enable it; the view model rejects
        // them with a message.
        UniversalButton(
            text = if (state.isSubmitting) "提交中..." else "重置密码",
            modifier = Modifier.fillMaxWidth(),
            enabled = state.canSubmit,
            onClick = { onAction(ForgetPasswordAction.Submit) },
        )
    }
}
