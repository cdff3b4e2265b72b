/*
 * Renders a danmaku composer pinned above the keyboard: a settings toggle, a single-line
 * length-limited field with counter and clear button, a send button, and a collapsible colour
 * picker below. Text lives in a remembered TextFieldState whose changes are streamed to
 * onTextChange. Sending goes through submitDanmaku, which trims, reports the text with the
 * session's active config, clears the field and calls onToggle. Colour picks flow from
 * DanmakuSendSettingsContent into a remembered DanmakuSendConfigSession and then upstream, and
 * caller config is merged into that same session. One settingsOpen flag keeps keyboard and panel
 * apart and gates onBlur.
 */
package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.delete
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.yy.myuko.core.ui.foundation.effect.OnImeChangedEffect
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.util.toHexString
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Check1
import com.yy.myuko.shared.presentation.res.icon.CloseCircle1
import com.yy.myuko.shared.presentation.res.icon.PlayDanmakuText
import com.yy.myuko.shared.presentation.res.icon.PlaySend
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 弹幕输入栏组件。
 *
 * 封装完整的弹幕输入交互：
 * - 左侧弹幕设置按钮：展开/收起弹幕发送配置面板，展开时收起键盘
 * - 中间输入框（含字数统计与清除按钮），右侧发送按钮
 * - 启用时自动聚焦输入框并弹出键盘
 * - 键盘与配置面板互斥：输入框获得焦点时自动关闭配置面板
 * - 配置支持本地调节；外部配置变化时应用到本地配置会话
 *
 * @param onSendDanmaku 发送回调（text, config）
 * @param config 当前弹幕发送配置
 * @param onConfigChange 配置变更回调
 * @param modifier 外部传入的 Modifier
 * @param enabled 是否可输入；不可输入时只显示文本
 * @param initialText 输入框初始文本
 * @param textStyle 输入文本样式
 * @param placeholderStyle 占位文字样式
 * @param horizontalArrangement 水平排列（当前未使用）
 * @param maxTextLength 最大输入长度
 * @param onTextChange 输入变化回调
 * @param onFocus 输入框获得焦点回调
 * @param onToggle 发送完成后回调
 * @param onBlur 键盘收起且配置面板未展开时回调
 */
@Suppress("LongParameterList")
@Composable
internal fun DanmakuInputBar(
    onSendDanmaku: (text: String, config: DanmakuSendConfig) -> Unit,
    config: DanmakuSendConfig = DanmakuSendConfig(),
    onConfigChange: (DanmakuSendConfig) -> Unit = {},
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    initialText: String = "",
    textStyle: TextStyle = MyukoTheme.typography.bodyMedium.copy(
        color = MyukoTheme.colorScheme.textAndIconColorPrimary,
    ),
    placeholderStyle: TextStyle = MyukoTheme.typography.bodyMedium,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(MyukoTheme.paddings.large),
    maxTextLength: Int = 50,
    onTextChange: (String) -> Unit = {},
    onFocus: () -> Unit = {},
    onToggle: () -> Unit = {},
    onBlur: () -> Unit = {},
) {
    val colorScheme = MyukoTheme.colorScheme
    val paddings = MyukoTheme.paddings

    // ── 状态管理 ──
    val textState = rememberTextFieldState(initialText)
    // Attached to the BasicTextField below, so the enabled effect can focus it programmatically.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // May be null where no software keyboard controller is available, hence the safe calls on show
    // and hide.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Shared by the toggle icon, the field's focus listener, the IME effect and
    // AnimatedVisibility; it is the single source of whether the panel is shown.
    var settingsOpen by remember { mutableStateOf(false) }
    // The panel shows this session's activeConfig rather than the config parameter, so local picks
    // show up at once even before the caller passes a new config back.
    var sendConfigSession by remember { mutableStateOf(DanmakuSendConfigSession(config)) }

    // Runs on first composition and again whenever config changes by equality, merging the
    // caller's value into the local session instead of replacing it.
    LaunchedEffect(config) {
        sendConfigSession = sendConfigSession.applyUpstream(config)
    }

    // 输入变化回调
    LaunchedEffect(textState) {
        // snapshotFlow emits the current text when collection starts, so onTextChange also
        // receives initialText once; distinctUntilChanged drops re-emissions of an unchanged
        // string.
        snapshotFlow { textState.text.toString() }
            .distinctUntilChanged()
            .collect { onTextChange(it) }
    }

    // ── 自动弹出键盘 + 聚焦 ──
    LaunchedEffect(enabled) {
        // Only the switch to true, or starting out enabled, triggers focus; turning enabled off
        // leaves focus and keyboard as they are.
        if (enabled) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    // IME 收起且设置面板未展开 → 通知外部
    OnImeChangedEffect { isImeVisible ->
        if (!isImeVisible && !settingsOpen) {
            // Because the panel-open path sets settingsOpen before hiding the keyboard, opening
            // the panel does not count as a blur here.
            onBlur()
        }
    }

    // Shared by the IME Send action and the send icon, so both paths apply the same checks and
    // clearing.
    fun submitDanmaku() {
        // Trimmed before checking and sending, e.g. "  hi  " is sent as "hi".
        val text = textState.text.toString().trim()
        // Also checked here because the IME action path has no canSend gate of its own;
        // whitespace-only input returns without clearing the field.
        if (!enabled || text.isBlank()) return
        onSendDanmaku(text, sendConfigSession.activeConfig)
        // Deletes the whole buffer, so the counter resets to 0 and the placeholder comes back.
        textState.edit { delete(0, length) }
        // Called only after a send actually happened, never on an early return.
        onToggle()
    }

    // Reading textState.text during composition makes this recompute on every edit, which drives
    // both the send icon's tint and whether it is clickable.
    val canSend = enabled && textState.text.isNotBlank()

    // The empty clickable with no indication takes taps that land on the bar's bare background, so
    // they do not reach whatever lies beneath it; imePadding lifts the bar above the keyboard.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            )
            .background(colorScheme.bgColorPage)
            .navigationBarsPadding()
            .padding(vertical = paddings.small)
            .imePadding(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // ── 第一行：弹幕设置按钮 ─ 输入框+字数+清除(可选) ─ 发送按钮 ──
            Row(
                modifier = Modifier
                    .padding(paddings.large, paddings.small),
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 弹幕设置按钮：点击展开/收起颜色设置
                Icon(
                    imageVector = AppIcons.PlayDanmakuText,
                    contentDescription = "弹幕设置",
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        val wasOpen = settingsOpen
                        // wasOpen is captured first so the keyboard is hidden only on the
                        // closed→open transition; closing the panel does not bring the keyboard
                        // back.
                        settingsOpen = !wasOpen
                        // 打开颜色设置时收起键盘，避免输入框获焦和设置面板同时生效。
                        if (!wasOpen) {
                            // Clearing focus alongside hiding the keyboard means a later tap on
                            // the field fires onFocusChanged again, which closes the panel.
                            focusManager.clearFocus()
                            keyboardController?.hide()
                        }
                    },
                    tint = if (settingsOpen) colorScheme.brandColor else colorScheme.textAndIconColorPrimary,
                )

                // 输入框
                Box(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .widthIn(max = 596.dp)
                        .background(
                            colorScheme.bgColorSecondaryContainer.compositeOver(colorScheme.bgColorPage),
                            MyukoTheme.shapes.huge,
                        )
                        .border(1.dp, colorScheme.componentStroke, MyukoTheme.shapes.huge)
                        .padding(paddings.large, paddings.extraSmall),
                ) {
                    // The input Box takes the remaining row width up to 596.dp without being
                    // forced to fill, and its fill is the container colour composited over the
                    // page colour, so the result is opaque.
                    if (enabled) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // weight(1f) gives the text area all the space the counter and clear
                            // button leave.
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.CenterStart,
                            ) {
                                // 占位文字
                                if (textState.text.isEmpty()) {
                                    // Drawn before the BasicTextField in the same Box, so the
                                    // field and its cursor sit on top of it; it shows only while
                                    // the text is empty.
                                    Text(
                                        text = "发个友善的弹幕见证当下",
                                        color = colorScheme.textAndIconColorDisabled,
                                        style = placeholderStyle,
                                    )
                                }
                                // maxLength rejects edits that would take the text past
                                // maxTextLength, and SingleLine keeps Enter from adding a newline,
                                // so the IME Send action calls submitDanmaku instead.
                                BasicTextField(
                                    state = textState,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .focusRequester(focusRequester)
                                        .onFocusChanged { focusState: FocusState ->
                                            if (focusState.isFocused) {
                                                // 键盘与配置面板互斥：点击输入框时关闭设置面板
                                                settingsOpen = false
                                                // Runs on every focus gain, including the
                                                // programmatic request from the enabled effect.
                                                onFocus()
                                            }
                                        },
                                    inputTransformation = InputTransformation.maxLength(maxTextLength),
                                    textStyle = textStyle,
                                    keyboardOptions = KeyboardOptions(
                                        imeAction = ImeAction.Send,
                                    ),
                                    onKeyboardAction = { submitDanmaku() },
                                    lineLimits = TextFieldLineLimits.SingleLine,
                                    cursorBrush = SolidColor(colorScheme.brandColor),
                                )
                            }

                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // 输入计数
                                Text(
                                    text = "${textState.text.length}/$maxTextLength",
                                    color = if (textState.text.length <= maxTextLength) {
                                        colorScheme.textAndIconColorDisabled
                                    } else {
                                        colorScheme.errorColor
                                    },
                                    style = MyukoTheme.typography.labelLarge.copy(
                                        lineHeight = 16.sp,
                                    ),
                                )

                                // 清除按钮（输入有内容时显示）
                                if (textState.text.isNotEmpty()) {
                                    // Clears only the text; focus, the panel and the callbacks are
                                    // untouched, and onTextChange then reports the empty string
                                    // through the snapshot flow.
                                    Icon(
                                        imageVector = AppIcons.CloseCircle1,
                                        contentDescription = "清除输入",
                                        modifier = Modifier
                                            .size(16.dp)
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                            ) { textState.edit { delete(0, length) } },
                                        tint = MyukoTheme.colorScheme.textAndIconColorDisabled,
                                    )
                                }
                            }
                        }
                    } else {
                        // With input off, no field, focus target or counter is composed; the
                        // current text, or the placeholder when empty, is shown read-only in the
                        // disabled colour.
                        Text(
                            text = if (textState.text.isEmpty()) {
                                "发个友善的弹幕见证当下"
                            } else {
                                textState.text.toString()
                            },
                            modifier = Modifier.fillMaxWidth(),
                            color = colorScheme.textAndIconColorDisabled,
                            style = placeholderStyle,
                        )
                    }
                }

                // enabled = canSend makes taps no-ops when input is off or the text is blank, and
                // the tint switches with the same flag.
                Icon(
                    imageVector = AppIcons.PlaySend,
                    contentDescription = "发送弹幕",
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = canSend,
                    ) { submitDanmaku() },
                    tint = if (canSend) {
                        colorScheme.brandColor
                    } else {
                        colorScheme.textAndIconColorDisabled
                    },
                )
            }

            // The panel expands and shrinks vertically under the input row whenever settingsOpen
            // changes.
            AnimatedVisibility(
                visible = settingsOpen,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                // 弹幕发送配置内容
                DanmakuSendSettingsContent(
                    config = sendConfigSession.activeConfig,
                    onConfigChange = { updatedConfig ->
                        val nextSession = sendConfigSession.select(updatedConfig)
                        if (nextSession != sendConfigSession) {
                            sendConfigSession = nextSession
                            onConfigChange(updatedConfig)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorScheme.bgColorPage)
                        .background(colorScheme.bgColorSecondaryPage)
                        .padding(
                            MyukoTheme.paddings.large,
                            MyukoTheme.paddings.massive,
                        )
                        .heightIn(max = 200.dp)
                        .verticalScroll(rememberScrollState()),
                )
            }
        }
    }
}

/**
 * 弹幕发送设置面板：颜色选择区域。
 *
 * @param config 当前弹幕发送配置
 * @param onConfigChange 颜色变更回调
 * @param modifier 外部布局 Modifier
 */
@Composable
private fun DanmakuSendSettingsContent(
    config: DanmakuSendConfig,
    onConfigChange: (DanmakuSendConfig) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = MyukoTheme.colorScheme
    val paddings = MyukoTheme.paddings

    // Stateless: the selected colour comes only from config, and every tap is sent back through
    // onConfigChange for the caller to apply.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(paddings.colossal),
        horizontalAlignment = Alignment.Start,
    ) {
        // ── 颜色行：标题 + 颜色选择 ──
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(paddings.medium + paddings.colossal),
        ) {
            Text(
                text = "弹幕颜色",
                color = colorScheme.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodySmall.copy(
                    lineHeight = 20.sp,
                ),
            )

            // Swatches wrap onto further lines when they do not fit the width left beside the
            // title.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(paddings.giant),
                verticalArrangement = Arrangement.spacedBy(paddings.large),
            ) {
                // Each colour in danmakuSendColors becomes one swatch; a swatch counts as selected
                // when its colour equals config.color, so at most the matching entries are marked.
                danmakuSendColors.forEach { color ->
                    val isSelected = config.color == color
                    // Outer Box lets the check mark align to the bottom-end corner over the
                    // swatch.
                    Box {
                        // Padding comes before size, so the colour square is inset by extraSmall
                        // and the tap area covers only the square; each tap sends a copy of config
                        // with just the colour changed.
                        Box(
                            modifier = Modifier
                                .padding(MyukoTheme.paddings.extraSmall)
                                .size(paddings.massive)
                                .background(color, MyukoTheme.shapes.small)
                                .semantics { contentDescription = "弹幕颜色 ${color.toHexString()}" }
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) { onConfigChange(config.copy(color = color)) }
                                .then(
                                    // 白色背景加边框以在页面背景上可见
                                    if (color == Color.White) {
                                        // Only a colour exactly equal to Color.White gets the
                                        // border; near-white entries do not.
                                        Modifier.border(
                                            width = 1.dp,
                                            color = MyukoTheme.colorScheme.componentBorder,
                                            shape = MyukoTheme.shapes.small,
                                        )
                                    } else {
                                        Modifier
                                    },
                                ),
                        )
                        // 选中指示器
                        if (isSelected) {
                            // tint is Unspecified so the brand-colour brush passed to Check1 is
                            // kept, and zIndex 1 draws the mark above the swatch.
                            Icon(
                                imageVector = AppIcons.Check1(SolidColor(MyukoTheme.colorScheme.brandColor)),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .size(paddings.large)
                                    .zIndex(1f),
                                tint = Color.Unspecified,
                            )
                        }
                    }
                }
            }
        }
    }
}
