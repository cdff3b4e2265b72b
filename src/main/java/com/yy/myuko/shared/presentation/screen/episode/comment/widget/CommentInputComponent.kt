/*
 * Renders the episode comment input in one of two layouts, chosen by mode. The bottom-sheet layout
 * keeps its text in a TextFieldState and uses the single-line InputTextFieldNew. It takes focus
 * whenever the caller raises focusRequestCount, and reports its own height in dp. The full-screen
 * layout keeps its text in a saveable MutableState<String>, filters edits against maxLength, and
 * animates its field height from the caller-owned expanded flag. Both layouts send trimmed,
 * non-blank text to onSubmit and then clear the input.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment.widget

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.delete
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.onSizeChanged

import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.playCommentClose
import com.yy.myuko.shared.presentation.res.icon.playCommentExpand
import com.yy.myuko.shared.presentation.res.icon.playCommentFoldUp
import com.yy.myuko.shared.presentation.widget.SmallButton
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * Dispatches on mode and forwards only the parameters each layout reads. onDismiss, maxLength,
 * expanded and onExpandedChange reach FullScreen only. focusRequestCount and onHeightChanged reach
 * BottomSheet only. The bottom sheet therefore keeps the fixed 240 cap inside InputTextFieldNew
 * whatever maxLength is passed.
 */
@Composable
fun CommentInputComponent(
    mode: CommentInputMode,
    replyToName: String? = null,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    maxLength: Int = 240,
    expanded: Boolean = false,
    onExpandedChange: ((Boolean) -> Unit)? = null,
    focusRequestCount: Long = 0L,
    onHeightChanged: ((Dp) -> Unit)? = null
) = when (mode) {
    CommentInputMode.BottomSheet -> BottomSheetInput(replyToName, onSubmit, focusRequestCount, onHeightChanged, modifier)
    CommentInputMode.FullScreen -> FullScreenInput(replyToName, onSubmit, onDismiss, maxLength, expanded, onExpandedChange, modifier)
}

@Composable
private fun BottomSheetInput(replyToName: String?, onSubmit: (String) -> Unit, focusRequestCount: Long, onHeightChanged: ((Dp) -> Unit)?, modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    val controller = LocalSoftwareKeyboardController.current
    // The requester is remembered so that the instance attached to the field is the one the effect
    // below focuses.
    val requester = remember { FocusRequester() }
    val state = rememberTextFieldState()
    // 仅在 focusRequestCount > 0 时请求焦点并弹出键盘
    LaunchedEffect(focusRequestCount) { if (focusRequestCount > 0) { requester.requestFocus(); controller?.show() } }
    // The comparison is true only for a non-null, non-blank name: "Ann" gives the reply hint,
    // while null or "  " gives the default hint.
    val hint = if (replyToName?.isBlank() == false) ("回复 @$replyToName") else "发条友善的评论吧"
    // onSizeChanged sits outermost, so the measured size includes the IME and navigation-bar
    // padding added after it. The reported height therefore grows when the keyboard opens. density
    // converts the pixel height to Dp.
    Column(
        modifier = modifier
            .onSizeChanged { size -> onHeightChanged?.invoke(with(density) { size.height.toDp() }) }
            .background(MyukoTheme.colorScheme.bgColorPage)
            .imePadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(color = MyukoTheme.colorScheme.componentStroke)
        // onSend ignores whitespace-only text; otherwise it submits the trimmed text and empties
        // the state. The keyboard is left open.
        InputTextFieldNew(
            state = state, hint = hint, shape = MyukoTheme.shapes.full,
            requester = requester,
            onSend = { submitAndClearInput(state, onSubmit) },
            modifier = Modifier
                .padding(vertical = MyukoTheme.paddings.medium, horizontal = MyukoTheme.paddings.huge)
        )
    }
}

@Composable
private fun FullScreenInput(
    replyToName: String?,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit,
    maxLength: Int,
    expanded: Boolean,
    onExpandedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier
) {
    val colorScheme = MyukoTheme.colorScheme
    val controller = LocalSoftwareKeyboardController.current
    val requester = remember { FocusRequester() }
    // The text lives in a plain MutableState<String> rather than a TextFieldState, so this layout
    // uses the value/onValueChange overload of BasicTextField.
    val state = rememberSaveable { createInputState() }
    // The box height animates over 180 ms between 160 dp folded and 430 dp expanded. It restarts
    // whenever the caller flips expanded.
    val textFieldHeight by animateDpAsState(
        targetValue = if (expanded) 430.dp else 160.dp,
        animationSpec = tween(durationMillis = 180),
        label = "commentInputTextFieldHeight"
    )
    val title = if (replyToName?.isBlank() == false) "回复评论" else "发布评论"
    // This uses the same non-blank test as the title, so both switch together between reply and
    // new-comment wording.
    val placeholder = if (replyToName?.isBlank() == false) "回复@$replyToName：" else "你也来发一条有趣的评论吧～"
    // Recomputed on every recomposition from the state, so the send button follows edits. Text "
    // " trims to empty and gives false.
    val canSend = currentText(state).trim().isNotEmpty()
    // Keyed on Unit, this runs once when the layout enters composition. It focuses the field and
    // shows the keyboard, and is not repeated when expanded changes.
    LaunchedEffect(Unit) { requester.requestFocus(); controller?.show() }
    // Status-bar insets are applied only when expanded, so the 430 dp layout starts below the
    // status bar. The folded layout does not reserve that space.
    Column(
        modifier = modifier
            .then(if (expanded) Modifier.windowInsetsPadding(MyukoWindowInsets.statusBars) else Modifier)
            .background(colorScheme.bgColorPage)
            .imePadding()
            .navigationBarsPadding()
            .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Row(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(text = title, color = colorScheme.textAndIconColorPrimary, fontWeight = FontWeight.Medium, style = MyukoTheme.typography.bodyMedium)
            }
            // The close icon has no ripple. It hides the keyboard before calling onDismiss.
            Icon(
                imageVector = AppIcons.playCommentClose,
                contentDescription = "关闭评论输入",
                modifier = Modifier
                    .size(16.dp)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { hideKeyboardAndInvoke(controller, onDismiss) }),
                tint = colorScheme.textAndIconColorPrimary
            )
        }
        Spacer(modifier = Modifier.height(MyukoTheme.paddings.massive))
        Box(
            Modifier
                .fillMaxWidth()
                .height(textFieldHeight)
                .clip(MyukoTheme.shapes.small)
                .background(colorScheme.bgColorSecondaryPage)
                .navigationBarsPadding()
                .padding(MyukoTheme.paddings.large),
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder is drawn beneath the field in the same Box and shows whenever the
            // text is empty, even while focused. InputTextFieldNew, by contrast, hides its hint on
            // focus.
            if (currentText(state).isEmpty()) {
                Text(text = placeholder, color = colorScheme.textAndIconColorAverage, style = MyukoTheme.typography.bodyMedium)
            }
            // An edit that would exceed maxLength is dropped whole, not truncated. With 238
            // characters and maxLength 240, pasting 5 gives 243, so the text stays at 238.
            BasicTextField(
                value = currentText(state),
                onValueChange = UpdateLimitedText(maxLength, state),
                modifier = Modifier.fillMaxSize().focusRequester(requester).onFocusChanged { },
                textStyle = MyukoTheme.typography.bodyMedium.copy(color = MyukoTheme.colorScheme.textAndIconColorPrimary),
                cursorBrush = SolidColor(colorScheme.brandColor),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = { submitIfValid(canSend, onSubmit, controller, state) }),
            )
        }
        // This row holds the expand toggle, then the weighted spacer that pushes the counter and
        // send button to the end.
        Row(modifier = Modifier.fillMaxWidth().padding(top = MyukoTheme.paddings.large), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Icon(
                imageVector = if (expanded) AppIcons.playCommentFoldUp else AppIcons.playCommentExpand,
                contentDescription = if (expanded) "收起" else "展开",
                modifier = Modifier
                    .size(16.dp)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { toggleExpanded(onExpandedChange, expanded) }),
                tint = colorScheme.textAndIconColorAverage
            )
            Spacer(modifier = Modifier.weight(1f))
            // length counts UTF-16 code units, matching the check in UpdateLimitedText.
            Text(
                text = "已输入 ${currentText(state).length}/$maxLength",
                modifier = Modifier.padding(top = MyukoTheme.paddings.small),
                color = colorScheme.textAndIconColorAverage,
                style = MyukoTheme.typography.labelLarge
            )
            Spacer(modifier = Modifier.width(MyukoTheme.paddings.large))
            // Every send path goes through submitIfValid, which does nothing while canSend is
            // false. The label colour also follows canSend.
            SmallButton(
                modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { submitIfValid(canSend, onSubmit, controller, state) }),
                enabled = canSend,
                onClick = { submitIfValid(canSend, onSubmit, controller, state) },
                content = { submitLabel(canSend) }
            )
        }
    }
}

// ==================== 工具辅助 ====================

private fun createInputState() = mutableStateOf("")

/**
 * Builds the onValueChange lambda. The test is inclusive, so exactly maxLength characters are
 * accepted.
 */
private fun UpdateLimitedText(maxLength: Int, state: MutableState<String>) = { newValue: String ->
    // 只接受不超过最大长度的输入
    if (newValue.length <= maxLength) state.value = newValue
}

private fun currentText(state: MutableState<String>): String = state.value

/**
 * The component never stores expansion. It only asks the caller for the opposite of the current
 * flag.
 */
private fun toggleExpanded(onExpandedChange: ((Boolean) -> Unit)?, expanded: Boolean) {
    onExpandedChange?.invoke(!expanded)
}

private fun setCurrentText(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * canSend is the value computed in the caller's composition. When it is true, the text is trimmed,
 * submitted and cleared to "", and the keyboard is hidden last.
 */
private fun submitIfValid(canSend: Boolean, onSubmit: (String) -> Unit, controller: SoftwareKeyboardController?, state: MutableState<String>) {
    if (canSend) {
        onSubmit(currentText(state).trim())
        setCurrentText(state, "")
        controller?.hide()
    }
}

@Composable
private fun submitLabel(canSend: Boolean) {
    val color = if (canSend) MyukoTheme.colorScheme.textAndIconColorAnti else MyukoTheme.colorScheme.textAndIconColorDisabled
    SingleText("发布", color = color, style = MyukoTheme.typography.bodyMedium)
}

/**
 * Hiding comes first so the keyboard is closed before the caller tears the input down.
 */
private fun hideKeyboardAndInvoke(controller: SoftwareKeyboardController?, onDismiss: () -> Unit) {
    controller?.hide()
    onDismiss()
}

/**
 * The text is read and trimmed, and only non-empty text is submitted. Clearing replaces the full
 * range 0..length with "" inside one edit.
 */
private fun submitAndClearInput(state: TextFieldState, onSubmit: (String) -> Unit) {
    val trimmed = state.text.toString().trim()
    if (trimmed.isNotEmpty()) {
        onSubmit(trimmed)
        state.edit { replace(0, length, "") }
    }
}

/**
 * This single-line field has its own hard cap of 240, independent of any maxLength. focusRequester
 * is attached only when requester is non-null.
 */
@Composable
fun InputTextFieldNew(
    state: TextFieldState,
    hint: String = "",
    backgroundColor: Color = MyukoTheme.colorScheme.bgColorSecondaryContainer,
    shape: Shape = MyukoTheme.shapes.small,
    requester: FocusRequester? = null,
    onSend: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    val inputTextMaxCount = 240
    // derivedStateOf makes the effect below restart only when the over-limit flag flips, not on
    // every keystroke.
    val isLongerThanInputTextMaxCount by remember { derivedStateOf { state.text.length > inputTextMaxCount } }
    // 超出最大字数时截断多余文本
    LaunchedEffect(isLongerThanInputTextMaxCount) {
        // Unlike the full-screen filter, overflow is cut after the edit lands. Pasting 5
        // characters into 238 gives 243, which this trims back to the first 240.
        if (isLongerThanInputTextMaxCount) state.edit { delete(inputTextMaxCount, length) }
    }
    // Focus is tracked so the hint can disappear as soon as the field is focused, even while it is
    // still empty.
    var isFocused by remember { mutableStateOf(false) }
    Row(
        modifier = modifier.padding(vertical = 5.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            Modifier
                .weight(1f)
                .heightIn(min = 40.dp)
                .clip(shape)
                .background(backgroundColor)
                .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.medium),
            contentAlignment = Alignment.CenterStart
        ) {
            if (state.text.isEmpty() && !isFocused) {
                Text(
                    text = hint,
                    style = MyukoTheme.typography.bodyMedium.copy(color = MyukoTheme.colorScheme.textAndIconColorAverage)
                )
            }
            // The base chain differs only in whether a focusRequester is attached. onFocusChanged
            // and weight are appended to either variant.
            val base = if (requester != null) Modifier
                .fillMaxWidth()
                .focusRequester(requester) else Modifier
                .fillMaxWidth() // base chain for BasicTextField
            Row {
                BasicTextField(
                    state = state,
                    modifier = base.onFocusChanged { isFocused = it.isFocused }.weight(1f),
                    textStyle = MyukoTheme.typography.bodyMedium,
                    lineLimits = TextFieldLineLimits.SingleLine,
                    cursorBrush = SolidColor(MyukoTheme.colorScheme.brandColor)
                )
                // The counter sits inside the rounded box, right of the text, and always shows the
                // fixed 240 cap.
                Text(
                    text = "${state.text.length}/$inputTextMaxCount",
                    style = MyukoTheme.typography.labelLarge.copy(color = MyukoTheme.colorScheme.textAndIconColorAverage)
                )
            }
        }
        // 发送按钮，仅在有文本时显示
        if (onSend != null && state.text.isNotEmpty()) {
            // The label appears for any non-empty text, including whitespace. Tapping it then
            // calls onSend, which in the bottom sheet ignores blank text.
            Text(
                text = "发送",
                modifier = Modifier
                    .padding(start = MyukoTheme.paddings.medium)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onSend),
                color = MyukoTheme.colorScheme.textAndIconColorBrand,
                style = MyukoTheme.typography.bodyMedium
            )
        }
    }
}
