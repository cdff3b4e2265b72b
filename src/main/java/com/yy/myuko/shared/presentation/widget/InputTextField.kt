/*
 * Provides three Compose single-field text inputs built on BasicTextField and a TextFieldState: a
 * compact theme-styled field with leading and trailing slots and a clear button, a fully
 * configurable field with an optional focus-coloured border and a decorator hook, and a String
 * value/onValueChange adapter. The adapter keeps its own TextFieldState in step with the caller's
 * string and then hands every styling argument to the configurable field. Both state-based fields
 * track focus in a saveable boolean written by onFocusChanged, and that flag decides which
 * adornments appear. The adapter's two effects share a last-synced string, so caller updates are
 * copied in and user edits are reported out once each.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.closeCircle1

import kotlinx.coroutines.flow.drop

/**
 * Input text field.
 *
 * @param state TextFieldState
 * @param placeholder String
 * @param modifier Modifier
 * @param enabled Boolean
 * @param keyboardOptions KeyboardOptions
 * @param inputTransformation InputTransformation?
 * @param leadingIcon @Composable (() -> Unit)?
 * @param outputTransformation OutputTransformation?
 * @param trailingIcon @Composable (() -> Unit)?
 */
@Composable
@Suppress("LongMethod")
fun InputTextField(
    state: TextFieldState,
    placeholder: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    inputTransformation: InputTransformation? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    outputTransformation: OutputTransformation? = null,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    // Saveable so the flag is restored along with other saved UI state; it is written only by
    // onFocusChanged on the field below and gates the clear button.
    val focused = rememberSaveable { mutableStateOf(false) }
    // Only the colour differs between the two branches, and the disabled colour is the same one
    // the placeholder uses, so disabled text and the placeholder look alike.
    val textStyle = if (enabled) {
        MyukoTheme.typography.bodyMedium
            .copy(color = MyukoTheme.colorScheme.textAndIconColorPrimary)
    } else {
        MyukoTheme.typography.bodyMedium
            .copy(color = MyukoTheme.colorScheme.textAndIconColorDisabled)
    }

    // The background is painted in the theme shape before the horizontal padding is applied, so
    // the padding lies inside the tinted area. The same padding value also spaces the children
    // apart.
    Row(
        modifier = modifier.fillMaxWidth()
            .heightIn(min = 44.dp)
            .background(
                color = MyukoTheme.colorScheme.bgColorSecondaryPage,
                shape = MyukoTheme.shapes.smallMedium
            ).padding(horizontal = MyukoTheme.paddings.huge),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.huge),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When null the leading slot takes no space, so the text box starts right after the row
        // padding.
        leadingIcon?.invoke()

        // weight(1f) gives the text box all width left over after the icons and clear button, so
        // those keep their natural sizes.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // This overload always uses a single line and is never read-only; callers cannot
            // change either here.
            BasicTextField(
                state = state,
                modifier = Modifier.fillMaxWidth()
                    .onFocusChanged {
                        // Runs on every focus change, so leaving the field hides the clear button
                        // even when text remains.
                        focused.value = it.isFocused
                    },
                enabled = enabled,
                readOnly = false,
                inputTransformation = inputTransformation,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                lineLimits = TextFieldLineLimits.SingleLine,
                cursorBrush = SolidColor(MyukoTheme.colorScheme.brandColor),
                outputTransformation = outputTransformation
            )

            // Composed after the text field in the same Box, so the placeholder draws over it at
            // the top-start corner. It shows whenever the text is empty, whether or not the field
            // has focus, and reading state.text recomposes it as soon as typing starts.
            if (state.text.isEmpty()) {
                Text(
                    text = placeholder,
                    color = MyukoTheme.colorScheme.textAndIconColorDisabled,
                    style = MyukoTheme.typography.bodyMedium
                )
            }
        }

        // Both conditions are needed: with "a" typed and focus held the icon shows, and moving
        // focus elsewhere hides it while "a" stays.
        if (state.text.isNotEmpty() && focused.value) {
            // indication = null removes the press ripple. clearText empties the buffer, which
            // makes the text empty, so on the next recomposition this icon goes away and the
            // placeholder returns.
            Icon(
                imageVector = AppIcons.closeCircle1,
                contentDescription = "Clean",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = {
                        state.clearText()
                    }
                ),
                tint = MyukoTheme.colorScheme.textAndIconColorAverage
            )
        }

        // Placed after the clear button so the trailing slot stays at the far end of the row.
        trailingIcon?.invoke()
    }
}

/**
 * InputTextField.
 *
 * @param value String
 * @param onValueChange ((String) -> Unit)
 * @param modifier Modifier
 * @param placeholder String
 * @param backgroundColor Color
 * @param shape Shape
 * @param fontSize Float
 * @param borderWidth Dp?
 * @param cursorBrush Brush
 * @param lineLimits TextFieldLineLimits
 * @param contentAlignment Alignment
 * @param textStyle TextStyle
 * @param placeholderStyle TextStyle
 * @param contentPadding PaddingValues
 * @param enabled Boolean
 * @param readOnly Boolean
 * @param inputTransformation InputTransformation?
 * @param keyboardOptions KeyboardOptions
 * @param keyboardActionHandler KeyboardActionHandler?
 * @param onTextLayout ((Density, () -> TextLayoutResult?) -> Unit)?
 * @param interactionSource MutableInteractionSource?
 * @param outputTransformation OutputTransformation?
 * @param scrollState ScrollState
 * @param focusRequester FocusRequester?
 * @param leadingIcon @Composable (RowScope.() -> Unit)?
 * @param trailingIcon @Composable (RowScope.() -> Unit)?
 * @param decorator @Composable BoxScope.(@Composable () -> Unit) -> Unit
 */
@Composable
@Suppress("LongMethod")
fun InputTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    backgroundColor: Color = MyukoTheme.colorScheme.bgColorSecondaryContainer,
    shape: Shape = CircleShape,
    fontSize: Float = MyukoTheme.paddings.extraColossal.value,
    borderWidth: Dp? = null,
    cursorBrush: Brush = SolidColor(MyukoTheme.colorScheme.brandColor),
    lineLimits: TextFieldLineLimits = TextFieldLineLimits.SingleLine,
    contentAlignment: Alignment = Alignment.CenterStart,
    textStyle: TextStyle = MyukoTheme.typography.bodySmall,
    placeholderStyle: TextStyle = MyukoTheme.typography.bodySmall.copy(
        color = MyukoTheme.colorScheme.textAndIconColorAverage
    ),
    contentPadding: PaddingValues = PaddingValues(
        horizontal = MyukoTheme.paddings.large,
        vertical = MyukoTheme.paddings.medium
    ),
    enabled: Boolean = true,
    readOnly: Boolean = false,
    inputTransformation: InputTransformation? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActionHandler: KeyboardActionHandler? = null,
    onTextLayout: ((Density, () -> TextLayoutResult?) -> Unit)? = null,
    interactionSource: MutableInteractionSource? = null,
    outputTransformation: OutputTransformation? = null,
    scrollState: ScrollState = rememberScrollState(),
    focusRequester: FocusRequester? = null,
    leadingIcon: (@Composable RowScope.() -> Unit)? = null,
    trailingIcon: (@Composable RowScope.() -> Unit)? = null,
    decorator: @Composable BoxScope.(innerTextField: @Composable () -> Unit) -> Unit = { innerTextField -> innerTextField() }
) {
    // Built from the first value only; later values from the caller reach this state through the
    // value-keyed effect below.
    val textFieldState = rememberTextFieldState(value)
    // Lets the long-lived collector below call the newest callback without being restarted when
    // the caller passes a new lambda on each recomposition.
    val currentOnValueChange = rememberUpdatedState(onValueChange)
    // The text last set from the caller or last reported through onValueChange.
    val syncedText = remember { mutableStateOf(value) }

    // Restarts whenever the caller's string changes. syncedText is set first, so the text change
    // this edit causes equals it and the collector does not report it back.
    LaunchedEffect(value) {
        syncedText.value = value
        // Skipping equal text leaves the buffer untouched when the caller merely passes back what
        // the user typed, e.g. the user types "ab", the callback reports "ab", the caller passes
        // "ab" and nothing is edited.
        if (textFieldState.text.toString() != value) {
            textFieldState.edit {
                // Replaces the whole content, from 0 to the current length, in one edit.
                replace(0, length, value)
            }
        }
    }

    // Keyed on Unit, so one collector lives for as long as this composable stays in the
    // composition.
    LaunchedEffect(Unit) {
        // snapshotFlow emits the text each time it changes and skips equal consecutive values;
        // drop(1) discards the text present when collection starts, so only later changes are
        // compared.
        snapshotFlow { textFieldState.text.toString() }
            .drop(1)
            .collect { newValue ->
                if (newValue != syncedText.value) {
                    // Text that equals the last synced text came in from the caller through the
                    // effect above or was already reported, so it is not echoed back. This
                    // prevents a feedback loop between the two effects.
                    syncedText.value = newValue
                    currentOnValueChange.value(newValue)
                }
            }
    }

    // Every argument is passed by name, and names such as backgroundColor exist only on the
    // configurable overload, so this call resolves to it; innerPadding is not passed and keeps its
    // default.
    InputTextField(
        state = textFieldState,
        modifier = modifier,
        placeholder = placeholder,
        backgroundColor = backgroundColor,
        shape = shape,
        fontSize = fontSize,
        borderWidth = borderWidth,
        cursorBrush = cursorBrush,
        lineLimits = lineLimits,
        contentAlignment = contentAlignment,
        textStyle = textStyle,
        placeholderStyle = placeholderStyle,
        contentPadding = contentPadding,
        enabled = enabled,
        readOnly = readOnly,
        inputTransformation = inputTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActionHandler = keyboardActionHandler,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        outputTransformation = outputTransformation,
        scrollState = scrollState,
        focusRequester = focusRequester,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        decorator = decorator
    )
}

/**
 * InputTextField.
 *
 * @param state TextFieldState
 * @param modifier Modifier
 * @param placeholder String
 * @param backgroundColor Color
 * @param shape Shape
 * @param fontSize Float
 * @param borderWidth Dp?
 * @param cursorBrush Brush
 * @param lineLimits TextFieldLineLimits
 * @param contentAlignment Alignment
 * @param textStyle TextStyle
 * @param placeholderStyle TextStyle
 * @param contentPadding PaddingValues
 * @param innerPadding PaddingValues
 * @param enabled Boolean
 * @param readOnly Boolean
 * @param inputTransformation InputTransformation?
 * @param keyboardOptions KeyboardOptions
 * @param keyboardActionHandler KeyboardActionHandler?
 * @param onTextLayout ((Density, () -> TextLayoutResult?) -> Unit)?
 * @param interactionSource MutableInteractionSource?
 * @param outputTransformation OutputTransformation?
 * @param scrollState ScrollState
 * @param focusRequester FocusRequester?
 * @param leadingIcon @Composable (RowScope.() -> Unit)?
 * @param trailingIcon @Composable (RowScope.() -> Unit)?
 * @param decorator @Composable BoxScope.(@Composable () -> Unit) -> Unit
 */
@Suppress("LongMethod")
@Composable
fun InputTextField(
    state: TextFieldState,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    backgroundColor: Color = MyukoTheme.colorScheme.bgColorSecondaryContainer,
    shape: Shape = CircleShape,
    fontSize: Float = MyukoTheme.paddings.extraColossal.value,
    borderWidth: Dp? = null,
    cursorBrush: Brush = SolidColor(MyukoTheme.colorScheme.brandColor),
    lineLimits: TextFieldLineLimits = TextFieldLineLimits.SingleLine,
    contentAlignment: Alignment = Alignment.CenterStart,
    textStyle: TextStyle = MyukoTheme.typography.bodySmall,
    placeholderStyle: TextStyle = MyukoTheme.typography.bodySmall.copy(
        color = MyukoTheme.colorScheme.textAndIconColorAverage
    ),
    contentPadding: PaddingValues = PaddingValues(
        horizontal = MyukoTheme.paddings.large,
        vertical = MyukoTheme.paddings.medium
    ),
    innerPadding: PaddingValues = PaddingValues(
        horizontal = MyukoTheme.paddings.mediumLarge,
        vertical = 0.dp
    ),
    enabled: Boolean = true,
    readOnly: Boolean = false,
    inputTransformation: InputTransformation? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActionHandler: KeyboardActionHandler? = null,
    onTextLayout: ((Density, () -> TextLayoutResult?) -> Unit)? = null,
    interactionSource: MutableInteractionSource? = null,
    outputTransformation: OutputTransformation? = null,
    scrollState: ScrollState = rememberScrollState(),
    focusRequester: FocusRequester? = null,
    leadingIcon: (@Composable RowScope.() -> Unit)? = null,
    trailingIcon: (@Composable RowScope.() -> Unit)? = null,
    decorator: @Composable BoxScope.(innerTextField: @Composable () -> Unit) -> Unit = { innerTextField -> innerTextField() }
) {
    // The same saveable focus flag as in the compact field; here it drives the border colour and
    // the placeholder.
    val focused = rememberSaveable { mutableStateOf(false) }
    // fontSize is read as sp and converted with the current density, so the minimum height follows
    // the user's font scale; at font scale 1 a fontSize of 20 gives 20.dp, and a larger scale
    // raises it.
    val fontSizeDp = with(LocalDensity.current) { fontSize.sp.toDp() }

    // heightIn comes before the padding in the chain, so the minimum applies to the outer box
    // including contentPadding, not to the text alone.
    @Suppress("MagicNumber")
    val commonModifier = modifier
        .heightIn(min = fontSizeDp)

    // With no borderWidth nothing is drawn at the edge, and focus then only affects the
    // placeholder.
    val borderModifier = when {
        borderWidth != null -> {
            // Brand colour while focused, the component border colour otherwise; each focus change
            // recomposes with the other colour.
            val borderColor = if (focused.value)
                MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.componentBorder
            // The border precedes background and clip in the chain, so it is drawn over the
            // background and is not cut off by the clip.
            commonModifier
                .border(BorderStroke(borderWidth, borderColor), shape)
        }

        else -> commonModifier
    }

    // SpaceBetween pushes the trailing slot to the end edge, and Top alignment keeps it at the top
    // when a multi-line field grows taller.
    Row(
        modifier = borderModifier
            .background(backgroundColor, shape)
            .clip(shape)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f, false) caps this row to the width left after the trailing slot, but because
        // fill is false it may stay narrower than that when its content is smaller.
        Row(
            modifier = Modifier.weight(1f, false),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (leadingIcon != null) {
                // The wrapping Row gives the slot a RowScope receiver and centres it vertically
                // against the text box.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    leadingIcon(this)
                }
            }

            // innerPadding, horizontal-only by default, separates the text from the icons, and
            // contentAlignment positions both the placeholder and the field.
            Box(
                modifier = Modifier.padding(innerPadding),
                contentAlignment = contentAlignment
            ) {
                // Unlike the compact field, the placeholder hides as soon as the field gains
                // focus, even while it is empty. Being composed before the field, it is drawn
                // beneath it.
                if (state.text.isEmpty() && !focused.value) {
                    // One line for SingleLine limits, otherwise unbounded, so with multi-line
                    // limits a long placeholder wraps.
                    Text(
                        placeholder,
                        maxLines = if (lineLimits is TextFieldLineLimits.SingleLine) 1 else Int.MAX_VALUE,
                        style = placeholderStyle
                    )
                }

                // The decorator receives the field as a composable and runs in this Box's scope;
                // the default just places it, and a custom decorator that never calls
                // innerTextField shows no field at all.
                decorator {
                    // The focus requester is attached only when one is given, and focus tracking
                    // sits after it in the same modifier chain.
                    BasicTextField(
                        state = state,
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(
                                if (focusRequester != null)
                                    Modifier.focusRequester(focusRequester)
                                else Modifier
                            ).onFocusChanged {
                                // Writing the flag recomposes the border colour and placeholder
                                // visibility above.
                                focused.value = it.isFocused
                            },
                        enabled = enabled,
                        readOnly = readOnly,
                        inputTransformation = inputTransformation,
                        textStyle = textStyle,
                        keyboardOptions = keyboardOptions,
                        onKeyboardAction = keyboardActionHandler,
                        lineLimits = lineLimits,
                        onTextLayout = onTextLayout,
                        interactionSource = interactionSource,
                        cursorBrush = cursorBrush,
                        outputTransformation = outputTransformation,
                        scrollState = scrollState
                    )
                }
            }
        }
        // Wrapped like the leading slot to supply a RowScope and centre the icon within its own
        // row.
        if (trailingIcon != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                trailingIcon(this)
            }
        }
    }
}
