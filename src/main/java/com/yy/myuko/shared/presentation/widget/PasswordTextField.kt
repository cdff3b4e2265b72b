/*
 * Builds a password input on InputTextField that shows bullets in place of the typed text unless
 * visibility is switched on, and leaves the last character readable while the field has focus.
 * Focus lives in a remembered MutableState that onFocusChanged writes and the output
 * transformation reads. Visibility lives in a saveable MutableState that the trailing icon flips.
 * When visibility is on, no transformation is passed, so the plain text shows.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.PasswordHind
import com.yy.myuko.shared.presentation.res.icon.PasswordShow

@Composable
fun PasswordTextField(
    state: TextFieldState,
    placeholder: String,
    modifier: Modifier = Modifier,
) {
    val isFocused = remember { mutableStateOf(false) }
    // rememberSaveable keeps the visibility choice across configuration changes, while isFocused
    // uses plain remember and starts again at false.
    val visibilityState = rememberSaveable { createVisibilityState() }
    val focusModifier = modifier.onFocusChanged { updateFocusState(isFocused, it) }
    val options = KeyboardOptions(keyboardType = KeyboardType.Password)
    val outputTransformation = if (!visibilityState.value) {
        // The lambda reads isFocused.value each time it transforms, so gaining or losing focus
        // changes the masking without building a new transformation.
        OutputTransformation { maskPasswordText(isFocused, this) }
    } else {
        null
    }
    // Positional, so the state-and-placeholder form of InputTextField is the one called.
    InputTextField(
        state,
        placeholder,
        modifier = focusModifier,
        keyboardOptions = options,
        outputTransformation = outputTransformation,
        trailingIcon = { composeVisibilityToggle(visibilityState) },
    )
}

@Composable
private fun PasswordTail(
    visible: Boolean = false,
    onToggle: () -> Unit,
) {
    val icon = if (visible) AppIcons.PasswordShow else AppIcons.PasswordHind
    Icon(
        imageVector = icon,
        contentDescription = "password-visibility",
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = true,
            onClick = onToggle,
        ),
        tint = MyukoTheme.colorScheme.textAndIconColorAverage,
    )
}

// While focused, the last typed character stays visible.
private fun maskPasswordText(isFocused: MutableState<Boolean>, buffer: TextFieldBuffer) {
    val length = buffer.length
    // Without this return, an empty focused field would give a maskLength of -1, and repeat would
    // throw.
    if (length == 0) return
    // For example, "abc" while focused gives maskLength 2 and shows "••c", and unfocused it shows
    // "•••".
    val maskLength = if (isFocused.value) length - 1 else length
    val masked = "\u2022".repeat(maskLength)
    // Only the displayed text changes, while the state keeps the real characters.
    buffer.replace(0, maskLength, masked)
}

private fun updateFocusState(isFocused: MutableState<Boolean>, state: FocusState) {
    isFocused.value = state.isFocused
}

@Composable
private fun composeVisibilityToggle(visibilityState: MutableState<Boolean>) {
    PasswordTail(
        visible = visibilityState.value,
        onToggle = { togglePasswordVisibility(visibilityState) },
    )
}

private fun togglePasswordVisibility(visibilityState: MutableState<Boolean>) {
    // PasswordTextField reads this state, so it recomposes and swaps the transformation in or out.
    visibilityState.value = !visibilityState.value
}

private fun createVisibilityState(): MutableState<Boolean> {
    return mutableStateOf(false)
}
