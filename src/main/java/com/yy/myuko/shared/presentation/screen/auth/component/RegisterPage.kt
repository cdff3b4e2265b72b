/*
 * Renders the registration form: email with a selectable suffix, a verification code with a send
 * button, the password entered twice, an optional invitation code, a password-rules hint, and an
 * agreement checkbox. The caller owns all field text through TextFieldState and receives every
 * action through callbacks. The page itself keeps only two pieces of state: whether the agreement
 * is checked and whether its warning bubble is showing. Submitting goes through two gates: the
 * button is enabled only when the four required fields are non-empty and nothing is loading, and a
 * click reaches onSubmit only once the agreement is checked.
 */
package com.yy.myuko.shared.presentation.screen.auth.component

import com.yy.myuko.core.ui.foundation.theme.textAndIconColorOnBrand
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AnchoredPopup
import com.yy.myuko.core.ui.foundation.widgets.BubbleTooltip
import com.yy.myuko.core.ui.foundation.widgets.BubbleTooltipDefaults
import com.yy.myuko.core.ui.foundation.widgets.Spacer
import com.yy.myuko.shared.domain.auth.model.PasswordPolicy
import com.yy.myuko.shared.presentation.screen.auth.AuthScreenWidgets
import com.yy.myuko.shared.presentation.screen.auth.SendCodeUiState
import com.yy.myuko.shared.presentation.screen.auth.buttonText
import com.yy.myuko.shared.presentation.screen.auth.canSend
import com.yy.myuko.shared.presentation.screen.auth.mapper.toRequirementDescription
import com.yy.myuko.shared.presentation.widget.UniversalButton
import com.yy.myuko.shared.presentation.widget.CaptchaTextField
import com.yy.myuko.shared.presentation.widget.EmailTextField
import com.yy.myuko.shared.presentation.widget.ICheckbox
import com.yy.myuko.shared.presentation.widget.InputTextField
import com.yy.myuko.shared.presentation.widget.PasswordTextField
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * Declared as an extension on AuthScreenWidgets. Every callback defaults to an empty lambda, so an
 * event the caller does not wire up is silently ignored.
 */
@Composable
fun AuthScreenWidgets.RegisterPage(
    email: TextFieldState,
    captcha: TextFieldState,
    password: TextFieldState,
    confirmPassword: TextFieldState,
    invitationCode: TextFieldState,
    sendCodeUiState: SendCodeUiState,
    currentEmailSuffix: String,
    emailSuffixes: List<String>,
    passwordPolicy: PasswordPolicy,
    isLoading: Boolean = false,
    // 事件回调
    onSuffixSelected: (Int) -> Unit = {},
    onSendCode: () -> Unit = {},
    onLogin: () -> Unit = {},
    onSubmit: () -> Unit = {}
) {
    // Both flags use remember rather than rememberSaveable, so they reset to false whenever this
    // page leaves composition or the activity is recreated.
    var checkedState by remember { mutableStateOf(false) }
    var showPopup by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    // 校验逻辑：邮箱、验证码、密码、确认密码不能为空
    val canRegister = email.text.isNotEmpty() &&
            captcha.text.isNotEmpty() &&
            password.text.isNotEmpty() &&
            confirmPassword.text.isNotEmpty()

    // Clearing focus first drops the active field's focus before either branch runs. With the
    // agreement unchecked, a click only raises the bubble and onSubmit is not called. Once the box
    // is ticked, the same click goes straight to onSubmit.
    fun onSubmitClicked() {
        focusManager.clearFocus()
        if (!checkedState) {
            showPopup = true
        } else {
            onSubmit()
        }
    }

    // Only a tick hides the bubble; unticking leaves showPopup as it is. The bubble therefore
    // reappears only on the next submit click.
    fun onAgreementChanged(value: Boolean) {
        checkedState = value
        if (value) showPopup = false
    }

    // imePadding comes before verticalScroll, so the scrollable area shrinks by the keyboard
    // height. Content below the fields can then still be scrolled into view above the keyboard.
    Column (
        modifier = Modifier
            .fillMaxSize()
            // 防止键盘直接遮住下方登录提示
            .imePadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column (
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
            modifier = Modifier.fillMaxWidth()
        ) {
            EmailTextField(
                state = email,
                currentSuffix = currentEmailSuffix,
                suffixes = emailSuffixes,
                onSuffixSelected = { onSuffixSelected(it) }
            )
            // The send button needs a non-empty email as well as sendCodeUiState allowing a send.
            // A countdown state therefore keeps it disabled even after an address has been typed.
            CaptchaTextField(
                state = captcha,
                buttonText = sendCodeUiState.buttonText,
                buttonEnabled = email.text.isNotEmpty() && sendCodeUiState.canSend,
                onClickSend = { onSendCode() },
            )
            // The two password fields are independent states; this page never compares them, so
            // any match check belongs to whoever handles onSubmit.
            PasswordTextField(
                state = password,
                placeholder = "请输入密码",
            )
            PasswordTextField(
                state = confirmPassword,
                placeholder = "请再次输入密码",
            )
        }

        Spacer(MyukoTheme.paddings.large)

        // 密码要求提示
        Text(
            text = passwordPolicy.toRequirementDescription(),
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.labelLarge
        )

        Spacer(MyukoTheme.paddings.huge)

        // 邀请码输入框
        InputTextField(invitationCode, "请输入邀请码（非必填）")

        Spacer(MyukoTheme.paddings.giant)

        // 注册提交按钮
        UniversalButton(
            modifier = Modifier.fillMaxWidth(),
            enabled = canRegister && !isLoading,
            padding = PaddingValues(
                horizontal = MyukoTheme.paddings.huge,
                vertical = MyukoTheme.paddings.mediumLarge
            ),
            shape = MyukoTheme.shapes.smallMedium,
            onClick = ::onSubmitClicked
        ) {
            SingleText(
                text = "立即注册",
                color = MyukoTheme.colorScheme.textAndIconColorOnBrand,
                style = MyukoTheme.typography.titleMedium
            )
        }

        Spacer(MyukoTheme.paddings.huge)

        // 已有账号？立即登录
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            SingleText(
                text = "已有账号？",
                color = MyukoTheme.colorScheme.brandColor,
                style = MyukoTheme.typography.bodyMedium
            )
            // A freshly remembered interaction source with a null indication makes the link
            // respond to taps without a ripple.
            Text(
                text = "立即登录",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onLogin
                ),
                color = MyukoTheme.colorScheme.brandColor,
                textDecoration = TextDecoration.Underline,
                style = MyukoTheme.typography.bodyMedium
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // 协议部分
        Row (
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
            modifier = Modifier.padding(vertical = MyukoTheme.paddings.colossal)
        ) {
            Box {   // 注入冒泡提示
                val density = LocalDensity.current
                val checkboxSize = 14.dp
                val arrowOffset = BubbleTooltipDefaults.arrowOffset
                val arrowWidth = BubbleTooltipDefaults.arrowWidth

                // The checkbox is fixed at checkboxSize, and the bubble offset below is derived
                // from that same value. Changing the size here without changing the variable would
                // misalign the arrow.
                ICheckbox(
                    checked = checkedState,
                    onCheckedChange = ::onAgreementChanged,
                    modifier = Modifier
                        .size(checkboxSize)
                        .semantics {
                            // Gives the unlabeled checkbox a spoken description for screen
                            // readers.
                            contentDescription = "同意用户协议和隐私政策"
                        },
                )

                // 气泡偏移：使箭头对准复选框中心
                val centerOffsetPx = with(density) {
                    // The offset is half the checkbox width minus the distance from the bubble's
                    // left edge to the arrow's center. With illustrative values of density 2, a
                    // 14.dp box, a 12.dp arrow and a 10.dp arrowOffset: 14px − (12px + 20px) =
                    // −18px, which shifts the bubble 18px left. toInt truncates the result toward
                    // zero.
                    val checkboxHalfPx = checkboxSize.toPx() / 2
                    val arrowTotalWidthPx = arrowWidth.toPx() / 2 + arrowOffset.toPx()
                    (checkboxHalfPx - arrowTotalWidthPx).toInt()
                }

                // The popup exists only while showPopup is true. Apart from a tick, only
                // onSubmitClicked sets it.
                if (showPopup) {
                    // IntOffset is in raw pixels, so the fixed y of −8 moves the bubble the same
                    // pixel distance regardless of screen density, unlike the dp-derived x.
                    AnchoredPopup(
                        alignment = Alignment.TopStart,
                        offset = IntOffset(
                            x = centerOffsetPx,
                            y = -8
                        )
                    ) {
                        BubbleTooltip(text = "请先阅读并同意用户协议和隐私政策")
                    }
                }
            }
            // The two bracketed titles get the brand color through span styles. The rest of the
            // sentence takes the color passed to the Text below, so the whole line reads as a
            // single text element.
            val agreementText = buildAnnotatedString {
                append("我已阅读并同意")
                withStyle(style = SpanStyle(color = MyukoTheme.colorScheme.brandColor)) {
                    append("《用户协议》")
                }
                append("和")
                withStyle(style = SpanStyle(color = MyukoTheme.colorScheme.brandColor)) {
                    append("《隐私政策》")
                }
            }
            Text(
                text = agreementText,
                color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodySmall
            )
        }
    }
}
