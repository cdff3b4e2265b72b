package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * 验证码输入框：右侧为发送按钮，文案 [buttonText]，[buttonEnabled] 为 false 时置灰不可点。
 */
@Composable
fun CaptchaTextField(
    state: TextFieldState,
    buttonText: String,
    buttonEnabled: Boolean,
    onClickSend: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The placeholder goes second, which picks the state-and-placeholder form of InputTextField.
    InputTextField(
        state,
        "请输入验证码",
        modifier = modifier,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        trailingIcon = {
            Text(
                text = buttonText,
                style = MyukoTheme.typography.bodyMedium,
                color = if (buttonEnabled) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.textAndIconColorDisabled,
                maxLines = 1,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = buttonEnabled,
                    onClick = onClickSend,
                ),
            )
        },
    )
}
