/*
 * Builds the reset-password screen in Compose. ResetPassWordScreen reads the view model's state
 * with lifecycle awareness, wraps dispatchAction in a lambda, and turns each side effect it
 * receives into a navigation callback or a toast. ResetPassWordScreenContent keeps three text
 * field states seeded from the UI state, reports edits as change actions, and fills the slots of
 * ResetPassWordScaffold, which stacks them in a fixed vertical order with themed spacing. Back,
 * submit and forgot-password taps become actions, and a confirm dialog driven by
 * state.showConfirmDialog sends either a dismiss or a confirm-submit action.
 */
package com.yy.myuko.shared.presentation.screen.reset

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.extension.TextFieldSyncEffect
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.core.ui.foundation.widgets.toast.showSucceedIfTrue
import com.yy.myuko.shared.presentation.screen.auth.mapper.toRequirementDescription
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.PasswordTextField
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.UniversalButton

@Composable
fun ResetPassWordScreen(
    onBack: () -> Unit,
    onNavigateToLoginScreen: () -> Unit,
    onNavigateToForgetPassword: () -> Unit,
    model: ResetPasswordViewModel = viewModel { ResetPasswordViewModel() },
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, so state updates stop reaching the UI while the screen is in the background.
    val state by model.state.collectAsStateWithLifecycle()
    // Keyed on model so the same lambda survives recomposition, giving children a stable onAction;
    // a different view model yields a fresh lambda.
    val dispatch = remember(model) {
        { action: ResetPasswordAction -> model.dispatchAction(action) }
    }

    // Read here during composition, because a CompositionLocal cannot be read from inside the
    // effect's coroutine.
    val toaster = LocalToaster.current
    // Collect one-off side effects emitted by the view model.
    LaunchedEffect(model) {
        // The effect restarts only when model changes; otherwise it keeps the callbacks captured
        // when it was launched.
        model.sideEffects.collect { effect ->
            when (effect) {
                ResetPasswordEffect.NavigateBack -> onBack()
                ResetPasswordEffect.NavigateToForgetPassword -> onNavigateToForgetPassword()
                is ResetPasswordEffect.ShowToast -> toaster.showSucceedIfTrue(effect.message, effect.success)
                ResetPasswordEffect.TryNavigateToLoginScreen -> onNavigateToLoginScreen()
            }
        }
    }

    // Only state and the dispatch lambda go down, so the content can be previewed or driven
    // without a view model.
    ResetPassWordScreenContent(state = state, onAction = dispatch)
}

@Composable
fun ResetPassWordScreenContent(
    state: ResetPasswordUiState,
    onAction: (ResetPasswordAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberTextFieldState uses its argument only as the initial text on first composition, so
    // later changes to state.oldPassword do not reset the field by themselves.
    val oldTextFieldState = rememberTextFieldState(state.oldPassword)
    val newTextFieldState = rememberTextFieldState(state.newPassword)
    val ensureNewTextFieldState = rememberTextFieldState(state.ensurePassword)

    // TextFieldSyncEffect receives both the field and state.oldPassword, and its lambda turns the
    // field's text into OldPasswordChanged; the two fields below follow the same pattern.
    TextFieldSyncEffect(oldTextFieldState, state.oldPassword) { passwordText ->
        onAction(ResetPasswordAction.OldPasswordChanged(passwordText))
    }
    TextFieldSyncEffect(newTextFieldState, state.newPassword) { passwordText ->
        onAction(ResetPasswordAction.NewPasswordChanged(passwordText))
    }
    TextFieldSyncEffect(ensureNewTextFieldState, state.ensurePassword) { passwordText ->
        onAction(ResetPasswordAction.EnsurePasswordChanged(passwordText))
    }

    // background comes before padding, so the page color covers the full area while the content is
    // inset horizontally by paddings.huge.
    val resetPasswordScaffoldModifier = modifier
        .background(MyukoTheme.colorScheme.bgColorPage)
        .padding(horizontal = MyukoTheme.paddings.huge)
        .fillMaxSize()

    // Each slot is a lambda, so the scaffold decides order and spacing while this function decides
    // what each slot shows.
    ResetPassWordScaffold(
        titleBar = { renderTitleBar { onAction(ResetPasswordAction.Back) } },
        oldPasswordInputTextField = { renderOldPasswordField(oldTextFieldState) },
        newPasswordInputTextField = { renderNewPasswordField(newTextFieldState) },
        ensureNewPasswordInputTextField = { renderEnsurePasswordField(ensureNewTextFieldState) },
        resetPasswordDescription = { renderPasswordRequirement(state) },
        submitButton = {
            renderSubmitButton(
                state = state,
                onSubmit = { onAction(ResetPasswordAction.Submit) },
            )
        },
        forgotPasswordClickableText = {
            renderForgotPasswordText {
                // This only dispatches an action; navigation happens in ResetPassWordScreen when a
                // NavigateToForgetPassword effect arrives.
                onAction(
                    ResetPasswordAction.ForgotPassword,
                )
            }
        },
        modifier = resetPasswordScaffoldModifier,
    )

    // Its visibility comes from state.showConfirmDialog, the first lambda sends
    // DismissConfirmDialog and the second sends ConfirmSubmit; the message warns that a successful
    // change requires logging in again.
    ConfirmDialog(
        state.showConfirmDialog,
        "确认修改密码？修改成功后需要重新登录",
        { onAction(ResetPasswordAction.DismissConfirmDialog) },
        { onAction(ResetPasswordAction.ConfirmSubmit) },
    )
}

@Composable
fun ResetPassWordScaffold(
    titleBar: @Composable ColumnScope.() -> Unit,
    oldPasswordInputTextField: @Composable ColumnScope.() -> Unit,
    newPasswordInputTextField: @Composable ColumnScope.() -> Unit,
    ensureNewPasswordInputTextField: @Composable ColumnScope.() -> Unit,
    resetPasswordDescription: @Composable ColumnScope.() -> Unit,
    submitButton: @Composable ColumnScope.() -> Unit,
    forgotPasswordClickableText: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // Top arrangement and start alignment apply to all slots; a child that needs centering, like
    // the forgot-password text, aligns itself through ColumnScope.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        titleBar()
        Spacer(Modifier.height(MyukoTheme.paddings.huge))
        oldPasswordInputTextField()
        Spacer(Modifier.height(MyukoTheme.paddings.large))
        newPasswordInputTextField()
        Spacer(Modifier.height(MyukoTheme.paddings.large))
        ensureNewPasswordInputTextField()
        Spacer(Modifier.height(MyukoTheme.paddings.large))
        resetPasswordDescription()
        // The largest gap separates the password block and its requirement text from the submit
        // button.
        Spacer(Modifier.height(MyukoTheme.paddings.giant))
        submitButton()
        Spacer(Modifier.height(MyukoTheme.paddings.huge))
        forgotPasswordClickableText()
        // content defaults to empty, so callers can append rows below the forgot-password text
        // without touching the fixed slots.
        content()
    }
}

@Composable
private fun renderTitleBar(onBack: () -> Unit) {
    NavBar("修改密码", onBack)
}

@Composable
private fun renderOldPasswordField(state: TextFieldState) {
    PasswordTextField(
        state,
        "请输入原密码",
    )
}

@Composable
private fun renderNewPasswordField(state: TextFieldState) {
    PasswordTextField(
        state,
        "请输入新密码",
    )
}

@Composable
private fun renderEnsurePasswordField(state: TextFieldState) {
    PasswordTextField(
        state,
        "再次确认新密码",
    )
}

@Composable
private fun renderPasswordRequirement(state: ResetPasswordUiState) {
    // The requirement text is mapped from state.passwordPolicy, so it follows whatever policy the
    // state carries rather than being fixed here.
    val text = state.passwordPolicy.toRequirementDescription()
    Text(
        text = text,
        color = MyukoTheme.colorScheme.textAndIconColorAverage,
        style = MyukoTheme.typography.labelLarge,
    )
}

@Composable
private fun renderSubmitButton(
    state: ResetPasswordUiState,
    onSubmit: () -> Unit,
) {
    // The label switches while isSubmitting is true; the third argument passed below is
    // state.canSubmit.
    val buttonText = if (state.isSubmitting) "提交中..." else "确认修改"
    UniversalButton(
        buttonText,
        Modifier.fillMaxWidth(),
        state.canSubmit,
        onClick = onSubmit,
    )
}

/**
 * The ColumnScope receiver is needed for align(Alignment.CenterHorizontally), which is why this is
 * called from inside a scaffold slot.
 */
@Composable
private fun ColumnScope.renderForgotPasswordText(onForgotPasswordClick: () -> Unit) {
    // remember keeps one MutableInteractionSource across recompositions instead of creating a new
    // one each time.
    SingleText(
        text = "忘记密码",
        modifier =
            Modifier
                .align(Alignment.CenterHorizontally)
                // 取消点击波纹
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null, // 关键：将 indication 设置为 null 可禁用波纹
                    onClick = { onForgotPasswordClick() },
                ),
        color = MyukoTheme.colorScheme.brandColor,
        style = MyukoTheme.typography.bodyMedium,
    )
}
