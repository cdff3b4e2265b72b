/*
 * Wraps the shared InputTextField as a fixed-height multi-line feedback input, styled with theme
 * shapes, paddings and typography. The caller owns the TextFieldState, and this composable only
 * passes it through.
 */
package com.yy.myuko.shared.presentation.screen.feedback.commit.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.InputTextField

/**
 * Because lines sets both the minimum and the maximum height, the field keeps a constant height.
 * With the default of 10, typing more than ten lines does not enlarge it.
 */
@Composable
internal fun FeedbackTextField(
    textFieldState: TextFieldState,
    placeholder: String,
    modifier: Modifier = Modifier,
    lines: Int = 10
) {
    // Inner padding is left empty, so contentPadding alone spaces the text from the edges. The
    // keyboard offers plain text with a Done action.
    InputTextField(
        state = textFieldState,
        modifier = modifier,
        placeholder = placeholder,
        shape = MyukoTheme.shapes.smallMedium,
        lineLimits = TextFieldLineLimits.MultiLine(minHeightInLines = lines, maxHeightInLines = lines),
        contentAlignment = Alignment.TopStart,
        contentPadding = PaddingValues(
            horizontal = MyukoTheme.paddings.huge,
            vertical = MyukoTheme.paddings.large
        ),
        innerPadding = PaddingValues(),
        textStyle = MyukoTheme.typography.bodyMedium.copy(
            color = MyukoTheme.colorScheme.textAndIconColorDisabled
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        )
    )
}
