/*
 * Shows an email-binding dialog that is driven by a view model. The outer composable collects the
 * model's state and its one-shot side effects. Each effect is turned into a caller callback or a
 * toast. The inner content draws the form from that state and sends every user input back as a
 * BindingEmailAction through dispatchAction. The editable text fields keep their own state and are
 * linked to the model's prefix and captcha values through TextFieldSyncEffect.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.presentation.widget.CaptchaTextField
import com.yy.myuko.shared.presentation.widget.ConfirmDialogScaffold
import com.yy.myuko.shared.presentation.widget.EmailTextField
import com.yy.myuko.shared.presentation.widget.UniversalButton
import com.yy.myuko.core.ui.foundation.extension.TextFieldSyncEffect

/**
 * 绑定邮箱弹窗
 *
 * 点击外部/返回键时仅关闭弹窗
 *
 * @param onDismiss 点击外部或返回键时关闭
 * @param onDismissPermanently 点击"不再显示"后调用
 * @param onSuccess 绑定成功时调用
 */
@Composable
fun BindEmailDialog(
    visible: Boolean,
    onDismiss: () -> Unit,
    onDismissPermanently: () -> Unit,
    onSuccess: () -> Unit,
    model: BindingEmailViewModel = viewModel { BindingEmailViewModel() }
) {
    // The effect collector below starts once per model, so these wrappers let it call the
    // callbacks from the latest recomposition without restarting collection.
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    val onDismissPermanentlyCurrent by rememberUpdatedState(onDismissPermanently)
    val onSuccessCurrent by rememberUpdatedState(onSuccess)
    val uiState by model.state.collectAsStateWithLifecycle()
    val toaster = LocalToaster.current
    // The dispose hook exists only while visible is true. When visible turns false or the dialog
    // leaves composition, onDispose runs and calls model.onDispose.
    if (visible) {
        DisposableEffect(model) {
            onDispose {
                model.onDispose()
            }
        }
    }
    // Keyed on model, so collection restarts only when a different model instance is passed in.
    LaunchedEffect(model) {
        model.sideEffects.collect { effect ->
            when (effect) {
                // Clicking "不再显示" only sends an action. The caller is notified here, once the
                // model emits this effect.
                BindingEmailEffect.DismissPermanently -> {
                    onDismissPermanentlyCurrent()
                }
                BindingEmailEffect.BindSuccess -> {
                    onSuccessCurrent()
                }
                // NavigateBack reuses the same callback as clicking outside or pressing back.
                BindingEmailEffect.NavigateBack -> {
                    currentOnDismiss()
                }
                is BindingEmailEffect.ShowToast -> {
                    toaster.show(effect.message)
                }
            }
        }
    }

    // 用户可通过点击外部 / 返回键关闭弹窗
    ConfirmDialogScaffold(
        visible = visible,
        onCancel = { currentOnDismiss() },
    ) {
        // The content gets only the state snapshot and an action sink, and it never touches the
        // model directly.
        BindEmailDialogContent(
            state = uiState,
            onAction = { model.dispatchAction(it) }
        )
    }
}

/**
 * Renders the form from state alone and reports every user action through onAction.
 */
@Composable
fun BindEmailDialogContent(
    state: BindingEmailUiState,
    onAction: (BindingEmailAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val currentOnAction by rememberUpdatedState(onAction)
    // rememberTextFieldState uses state.emailPrefix only as the starting text. After that, the
    // sync effect below links the field to the model value.
    val emailPrefixState = rememberTextFieldState(state.emailPrefix)
    val captchaState = rememberTextFieldState(state.captcha)
    // Edited prefix text is reported to the model as EmailPrefixChanged, through the latest
    // onAction.
    com.yy.myuko.core.ui.foundation.extension.TextFieldSyncEffect(emailPrefixState, state.emailPrefix) { text ->
        currentOnAction(BindingEmailAction.EmailPrefixChanged(text))
    }
    // Does the same for the captcha field, reporting edits as CaptchaChanged.
    com.yy.myuko.core.ui.foundation.extension.TextFieldSyncEffect(captchaState, state.captcha) { text ->
        currentOnAction(BindingEmailAction.CaptchaChanged(text))
    }

    val currentSuffix = state.currentSuffix
    // Sending takes priority over the countdown. For example, a countdown of 42 while not sending
    // shows "42s", and a countdown of 0 shows the send label again.
    val captchaButtonText = when {
        state.isCaptchaSending -> "发送中..."
        state.captchaCountdown > 0 -> "${state.captchaCountdown}s"
        else -> "发送验证码"
    }
    // Whether buttons are enabled is decided entirely by flags the model derives, not by the local
    // field contents.
    val canSendCaptcha = state.canSendCaptcha
    val canSubmit = state.canSubmit
    // BindingEmailScaffold arranges the slots passed to it, and every slot reads values captured
    // above.
    BindingEmailScaffold(
        bindingEmailTitleBar = {
            composeBindEmailTitle()
        },
        bindingEmailDescription = {
            composeSafetyHint()
        },
        emailTextField = {
            EmailTextField(
                state = emailPrefixState,
                currentSuffix = currentSuffix,
                suffixes = state.emailSuffixes,
                onSuffixSelected = { index ->
                    currentOnAction(BindingEmailAction.SuffixSelected(index))
                }
            )
        },
        captchaTextField = {
            CaptchaTextField(
                state = captchaState,
                buttonText = captchaButtonText,
                buttonEnabled = canSendCaptcha,
                onClickSend = {
                    currentOnAction(BindingEmailAction.SendCaptcha)
                }
            )
        },
        submitButton = {
            UniversalButton(
                text = "确认绑定",
                modifier = Modifier.fillMaxWidth(),
                enabled = canSubmit,
                loading = state.isLoading,
                onClick = {
                    currentOnAction(BindingEmailAction.Submit)
                }
            )
            Spacer(Modifier.height(MyukoTheme.paddings.extraSmall))
            Text(
                text = "不再显示",
                style = MyukoTheme.typography.bodyLarge.copy(color = MyukoTheme.colorScheme.textAndIconColorAverage),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { currentOnAction(BindingEmailAction.DismissPermanently) }
                    .padding(start = MyukoTheme.paddings.huge, end = MyukoTheme.paddings.huge, top = MyukoTheme.paddings.medium)
            )
        },
        modifier = modifier.wrapContentSize(),
    )
}
