/*
 * Renders a modal dialog in which the user confirms a login device by entering a code sent to
 * their email. The public composable passes visibility, width and padding to
 * ConfirmDialogScaffold, then stacks the content block (title, masked address, captcha field), a
 * divider and a two-button footer. All state is hoisted: the caller owns captchaState and the
 * flags captchaEnabled, canConfirm and confirming, and reacts to the three callbacks. The footer
 * derives the confirm button's label, color and clickability from canConfirm and confirming alone.
 */
package com.yy.myuko.shared.presentation.screen.device

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.CaptchaTextField
import com.yy.myuko.shared.presentation.widget.ConfirmDialogScaffold
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * onCancel goes both to the scaffold and to the footer's cancel button, so dismissing through the
 * scaffold and tapping cancel reach the same callback.
 */
@Composable
fun LoginDeviceEmailVerifyDialog(
    visible: Boolean,
    emailMask: String,
    captchaState: TextFieldState,
    onSendCode: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
    captchaEnabled: Boolean = true,
    sendCodeLabel: String = "发送验证码",
    canConfirm: Boolean = true,
    confirming: Boolean = false,
) {
    // Turning off the platform default width lets the dialog take the explicit 320.dp width. The
    // padding has no bottom value, so the footer buttons sit against the bottom edge and their own
    // vertical padding supplies the spacing.
    ConfirmDialogScaffold(
        visible = visible,
        onCancel = onCancel,
        properties =
            DialogProperties(
                usePlatformDefaultWidth = false,
            ),
        dialogWidth = 320.dp,
        paddingValues =
            PaddingValues(
                start = MyukoTheme.paddings.massive,
                top = MyukoTheme.paddings.massive,
                end = MyukoTheme.paddings.massive,
            ),
        verticalArrangement = Arrangement.Top,
        content = {
            LoginDeviceEmailVerifyContent(
                captchaState = captchaState,
                emailMask = emailMask,
                captchaEnabled = captchaEnabled,
                sendCodeLabel = sendCodeLabel,
                onSendCode = onSendCode,
            )
            HorizontalDivider(
                modifier = Modifier.padding(top = MyukoTheme.paddings.massive),
                thickness = 1.dp,
                color = MyukoTheme.colorScheme.componentStroke,
            )
            LoginDeviceEmailVerifyFooter(
                canConfirm = canConfirm,
                confirming = confirming,
                onCancel = onCancel,
                onConfirm = onConfirm,
            )
        },
    )
}

@Composable
private fun LoginDeviceEmailVerifyContent(
    captchaState: TextFieldState,
    emailMask: String,
    captchaEnabled: Boolean,
    sendCodeLabel: String,
    onSendCode: () -> Unit,
) {
    // The huge spacing separates the title, the address line and the captcha field evenly, and the
    // column fills the dialog width so each item can center.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.huge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SingleText(
            text = "邮箱验证",
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
            style = MyukoTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            textAlign = TextAlign.Center,
        )
        // emailMask is joined to the prompt with no separator or masking here, so the caller must
        // pass the address already formatted for display.
        SingleText(
            text = "验证码将发送至$emailMask",
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
            style = MyukoTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        // captchaEnabled only sets buttonEnabled on the send button. The shared captchaState is
        // passed through unchanged, so the text the user types stays with the caller.
        CaptchaTextField(
            state = captchaState,
            buttonText = sendCodeLabel,
            buttonEnabled = captchaEnabled,
            onClickSend = { onSendCode() },
        )
    }
}

@Composable
private fun LoginDeviceEmailVerifyFooter(
    canConfirm: Boolean,
    confirming: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, which gives the
    // divider between the buttons a bounded height to fill.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LoginDeviceEmailVerifyFooterButton(
            text = "取消",
            textColor = MyukoTheme.colorScheme.textAndIconColorSecondary,
            onClick = onCancel,
            modifier = Modifier.weight(1f),
        )
        // The vertical padding makes the divider shorter than the buttons, so it does not touch
        // the horizontal divider above.
        VerticalDivider(
            modifier =
                Modifier.padding(
                    vertical = MyukoTheme.paddings.mediumLarge,
                ),
            thickness = 1.dp,
            color = MyukoTheme.colorScheme.componentStroke,
        )
        // Both the color and the enabled flag use canConfirm && !confirming. With canConfirm true
        // and confirming true, the label reads "确认中...", the text is grey and taps are ignored.
        // With canConfirm false and confirming false, the label is "确认" but the button stays grey
        // and disabled.
        LoginDeviceEmailVerifyFooterButton(
            text = if (confirming) "确认中..." else "确认",
            textColor = if (canConfirm && !confirming) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.textAndIconColorDisabled,
            onClick = onConfirm,
            modifier = Modifier.weight(1f),
            enabled = canConfirm && !confirming,
        )
    }
}

/**
 * The caller's modifier, which carries the row weight, comes before clickable. Because padding is
 * applied after clickable, the whole padded area responds to taps. A null indication removes the
 * ripple, and remembering the interaction source keeps one instance across recompositions.
 */
@Composable
private fun LoginDeviceEmailVerifyFooterButton(
    text: String,
    textColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Box(
        modifier =
            modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = enabled,
                    onClick = onClick,
                )
                .padding(vertical = MyukoTheme.paddings.mediumLarge),
        contentAlignment = Alignment.Center,
    ) {
        SingleText(
            text = text,
            color = textColor,
            style = MyukoTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
        )
    }
}
