/*
 * Builds the "more settings" sheet for the narrow full-screen episode layout, with rows for
 * playback speed, a sleep timer, danmaku settings, and auto-skip of intros and outros.
 * VerticalMoreSettingsPanel hosts VerticalMoreSettingsPanelContent inside VerticalPanelSheet, and
 * the content lays the rows out as cells in one rounded, scrolling column. The panel holds no
 * saved settings of its own: speed, timer text and skip configuration come in as parameters, and
 * every change goes back out through callbacks. The only local state is a pair of remembered
 * SkipRangeDraft objects that hold slider positions while the user drags, and they are committed
 * as whole seconds when a drag ends.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ArrowRight
import com.yy.myuko.shared.presentation.res.icon.PlayDanmakuSet
import com.yy.myuko.shared.presentation.res.icon.PlayPause
import com.yy.myuko.shared.presentation.res.icon.PlaySkip
import com.yy.myuko.shared.presentation.res.icon.PlaySpeed
import com.yy.myuko.shared.presentation.screen.episode.model.SkipConfigurationUpdate
import com.yy.myuko.shared.presentation.screen.episode.model.SpeedUiModel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipRangeDraft
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipRangeSlider
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipRangeSliderInteraction
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipToggleIndicator

import kotlin.math.roundToInt

/**
 * The speed chips come from this list, and so do the values sent back. Because one list supplies
 * both labels and values, a selected index always maps back to the matching speed.
 */
private val InlineSpeedOptions =
    listOf(
        SpeedUiModel("0.5x", 0.5f),
        SpeedUiModel("1x", 1f),
        SpeedUiModel("1.5x", 1.5f),
        SpeedUiModel("1.75x", 1.75f),
        SpeedUiModel("2x", 2f),
        SpeedUiModel("3x", 3f),
        SpeedUiModel("4x", 4f),
    )

/**
 * Centers each line's text in its line box and keeps the space above and below it, so the fixed
 * line heights in the skip-range editor set the row height exactly.
 */
private val SkipRangeLineHeightStyle =
    LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
    )

/**
 * Puts the content inside VerticalPanelSheet and forwards its visibility, dismissal, modifier and
 * fullHeight arguments unchanged. skipRangeResetKey is only passed down to the content.
 */
@Composable
fun VerticalMoreSettingsPanel(
    visible: Boolean,
    speed: Float,
    onSelectSpeed: (Float) -> Unit,
    sleepTimerText: String?,
    onClickSleepTimer: () -> Unit,
    onClickDanmakuSettings: () -> Unit,
    skipConfiguration: SkipConfiguration,
    autoSkipEnabled: Boolean,
    onSkipConfigurationUpdate: (SkipConfigurationUpdate) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    fullHeight: Boolean = false,
    skipRangeResetKey: Long = 0L,
) {
    // The sheet gives the content a hideSheet function that takes a block. Only the sleep-timer
    // and danmaku callbacks are wrapped in it, because each opens a different panel; speed and
    // skip updates are forwarded unwrapped.
    VerticalPanelSheet(
        visible,
        onDismissRequest,
        modifier,
        fullHeight,
    ) { hideSheet ->
        VerticalMoreSettingsPanelContent(
            speed = speed,
            onSelectSpeed = onSelectSpeed,
            sleepTimerText = sleepTimerText,
            onClickSleepTimer = {
                hideSheet {
                    onClickSleepTimer()
                }
            },
            onClickDanmakuSettings = {
                hideSheet {
                    onClickDanmakuSettings()
                }
            },
            skipConfiguration = skipConfiguration,
            autoSkipEnabled = autoSkipEnabled,
            onSkipConfigurationUpdate = onSkipConfigurationUpdate,
            skipRangeResetKey = skipRangeResetKey,
        )
    }
}

/**
 * Derives everything it shows from its parameters each time it composes, apart from the two range
 * drafts. Those drafts live across recompositions until one of their keys changes.
 */
@Composable
fun VerticalMoreSettingsPanelContent(
    speed: Float,
    onSelectSpeed: (Float) -> Unit,
    sleepTimerText: String?,
    onClickSleepTimer: () -> Unit,
    onClickDanmakuSettings: () -> Unit,
    skipConfiguration: SkipConfiguration,
    autoSkipEnabled: Boolean,
    onSkipConfigurationUpdate: (SkipConfigurationUpdate) -> Unit,
    modifier: Modifier = Modifier,
    skipRangeResetKey: Long = 0L,
) {
    val colors = MyukoTheme.colorScheme
    // Drafts restart from the saved configuration whenever it or the reset key changes.
    val introRangeDraft =
        remember(skipConfiguration.introStartSeconds, skipConfiguration.introEndSeconds, skipRangeResetKey) {
            // The intro draft runs from introStartSeconds to introEndSeconds, converted to floats
            // for the slider. For example, 0 and 90 give 0f..90f.
            SkipRangeDraft(
                skipConfiguration.introStartSeconds.toFloat()..skipConfiguration.introEndSeconds.toFloat(),
            )
        }
    val outroRangeDraft =
        remember(
            skipConfiguration.outroEndSecondsBeforeEnd,
            skipConfiguration.outroStartSecondsBeforeEnd,
            skipRangeResetKey,
        ) {
            // Outro times count back from the end of the episode, so the outro's end is the
            // smaller number and forms the range start. For example, a start 90s before the end
            // and an end 0s before the end give 0f..90f.
            SkipRangeDraft(
                skipConfiguration.outroEndSecondsBeforeEnd.toFloat()..skipConfiguration.outroStartSecondsBeforeEnd.toFloat(),
            )
        }
    // The match uses exact float equality and gives -1 when the speed is not one of the seven
    // options. For example, 1.25f gives -1, and then no chip index corresponds to the current
    // speed.
    val selectedSpeedIndex =
        InlineSpeedOptions.indexOfFirst { option ->
            option.value == speed
        }
    // The range editors appear only when the feature is available and the saved configuration has
    // skipping turned on. The toggle row's divider follows the same condition, so it is drawn only
    // when an editor sits below it.
    val autoSkipControlsVisible = autoSkipEnabled && skipConfiguration.isEnabled

    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = MyukoTheme.paddings.huge)
                .padding(top = MyukoTheme.paddings.extraSmall)
                .padding(bottom = MyukoTheme.paddings.extraGiant + MyukoTheme.paddings.extraMassive),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Clipping comes before the background, so the page-colored card and each cell's divider
        // are cut to the rounded corners.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(MyukoTheme.paddings.medium))
                    .background(colors.bgColorPage),
        ) {
            VerticalSettingsCell(showDivider = true) {
                // Converts the selector's index back into a speed value before calling
                // onSelectSpeed, so callers only ever deal in speed multipliers.
                VerticalSpeedSettingsRow(
                    selectedIndex = selectedSpeedIndex,
                    onSelect = { index ->
                        onSelectSpeed(InlineSpeedOptions[index].value)
                    },
                )
            }
            VerticalSettingsCell(showDivider = true) {
                // The row shows the timer's current choice and opens the sleep-timer panel.
                SettingsRow(
                    AppIcons.PlayPause,
                    "定时关闭",
                    Modifier.padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.huge),
                    onClickSleepTimer,
                ) {
                    // A null timer text means no timer is set, and the row then shows the Off
                    // option's label.
                    Text(
                        text = sleepTimerText ?: SleepTimerOption.Off.label,
                        color = colors.textAndIconColorAverage,
                        style = MyukoTheme.typography.bodySmall,
                    )
                    Icon(
                        imageVector = AppIcons.ArrowRight,
                        contentDescription = null,
                        modifier = Modifier.size(MyukoTheme.paddings.huge),
                        tint = colors.textAndIconColorAverage,
                    )
                }
            }
            VerticalSettingsCell(showDivider = true) {
                SettingsRow(
                    AppIcons.PlayDanmakuSet,
                    "弹幕设置",
                    Modifier.padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.huge),
                    onClickDanmakuSettings,
                ) {
                    Icon(
                        imageVector = AppIcons.ArrowRight,
                        contentDescription = null,
                        modifier = Modifier.size(MyukoTheme.paddings.huge),
                        tint = colors.textAndIconColorAverage,
                    )
                }
            }
            // The click handler passed to SettingsRow is null, so the toggleable modifier is the
            // only click target. Because padding comes after toggleable in the chain, the whole
            // padded row responds to taps.
            VerticalSettingsCell(showDivider = autoSkipControlsVisible) {
                SettingsRow(
                    AppIcons.PlaySkip,
                    "跳过片头/尾",
                    Modifier
                        .semantics {
                            // Semantics are set before toggleable, so the spoken description and
                            // the Switch role describe the same row element.
                            contentDescription = "自动跳过片头片尾"
                        }.toggleable(
                            value = skipConfiguration.isEnabled,
                            enabled = autoSkipEnabled,
                            role = Role.Switch,
                            onValueChange = {
                                onSkipConfigurationUpdate(SkipConfigurationUpdate.Enabled(it))
                            },
                        ).padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.huge),
                    null,
                    if (autoSkipEnabled) colors.textAndIconColorPrimary else colors.textAndIconColorDisabled,
                ) {
                    SkipToggleIndicator(
                        skipConfiguration.isEnabled,
                        autoSkipEnabled,
                    )
                }
            }
            // When the controls are hidden, the drafts are still remembered but nothing reads
            // them, so no range update can be sent.
            if (autoSkipControlsVisible) {
                VerticalSettingsCell(showDivider = true) {
                    // The description reads the draft, not the saved configuration, so it follows
                    // the thumbs live during a drag. A draft of 12.6f..89.4f shows "13s-89s".
                    VerticalSkipRangeEditor(
                        label = "片头时长",
                        description =
                            "${
                                introRangeDraft.value.start.roundToInt()
                            }s-${introRangeDraft.value.endInclusive.roundToInt()}s",
                        range = introRangeDraft.value,
                        onRangeChange = introRangeDraft::update,
                        onEditingFinished = {
                            val range = introRangeDraft.finishEditing()
                            onSkipConfigurationUpdate(
                                SkipConfigurationUpdate.IntroRange(
                                    range.start.roundToInt(),
                                    range.endInclusive.roundToInt(),
                                ),
                            )
                        },
                    )
                }
                VerticalSettingsCell(showDivider = false) {
                    // The label lists the larger before-end value first. A draft of 0f..90f reads
                    // "倒数90s-0s".
                    VerticalSkipRangeEditor(
                        label = "片尾时长",
                        description =
                            "倒数${
                                outroRangeDraft.value.endInclusive.roundToInt()
                            }s-${
                                outroRangeDraft.value.start.roundToInt()
                            }s",
                        range = outroRangeDraft.value,
                        onRangeChange = outroRangeDraft::update,
                        onEditingFinished = {
                            val range = outroRangeDraft.finishEditing()
                            onSkipConfigurationUpdate(
                                SkipConfigurationUpdate.OutroRange(
                                    range.endInclusive.roundToInt(),
                                    range.start.roundToInt(),
                                ),
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * Draws the divider inside the cell's Box, aligned to the bottom edge, so it overlays the content
 * instead of adding height. Leaving it out only changes the look, not the layout.
 */
@Composable
private fun VerticalSettingsCell(
    showDivider: Boolean,
    content: @Composable () -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        content()
        // Drawn after the content, so the line sits on top of any background the content paints.
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                thickness = 1.dp,
                color = MyukoTheme.colorScheme.componentStroke,
            )
        }
    }
}

/**
 * Lays out a label, a range slider and a value text in one row. The range and texts come from the
 * caller, and this editor only forwards drag events.
 */
@Composable
private fun VerticalSkipRangeEditor(
    label: String,
    description: String,
    range: ClosedFloatingPointRange<Float>,
    onRangeChange: (ClosedFloatingPointRange<Float>) -> Unit,
    onEditingFinished: () -> Unit,
) {
    val colors = MyukoTheme.colorScheme
    // Fixed line heights, combined with the centered and untrimmed style, keep the label and value
    // rows the same height whatever the font metrics are.
    val labelLineHeight = 20.sp
    val valueLineHeight = 16.sp

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .semantics {
                    contentDescription = "$label 设置行"
                }.padding(horizontal = MyukoTheme.paddings.huge),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(vertical = MyukoTheme.paddings.huge),
            color = colors.textAndIconColorPrimary,
            style =
                MyukoTheme.typography.bodyMedium.copy(
                    lineHeight = labelLineHeight,
                    lineHeightStyle = SkipRangeLineHeightStyle,
                ),
        )
        // weight(1f) gives the slider all the width the two texts leave over. Merged semantics
        // expose the slider and its gesture layer as one accessible element, and the minimum
        // interactive size keeps the touch target from shrinking below the Material minimum.
        Box(
            modifier =
                Modifier
                    .weight(1f)
                    .semantics(mergeDescendants = true) {
                        contentDescription = "$label 范围"
                    }.minimumInteractiveComponentSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Paints the track and thumbs for the given range. The gesture layer added after it
            // covers the same area through matchParentSize and reports changes through
            // onRangeChange and onEditingFinished.
            SkipRangeSlider(
                range,
                true,
                colors.brandColor.copy(alpha = 0.36f),
                colors.componentBorder,
                colors.brandColor,
                Modifier.fillMaxWidth(),
            )
            // Transparent layer on top of the slider that handles the drag gestures.
            SkipRangeSliderInteraction(
                range,
                true,
                onRangeChange,
                onEditingFinished,
                Modifier.matchParentSize(),
            )
        }
        Text(
            text = description,
            modifier = Modifier.padding(vertical = MyukoTheme.paddings.huge),
            color = colors.textAndIconColorPrimary,
            style =
                MyukoTheme.typography.labelLarge.copy(
                    lineHeight = valueLineHeight,
                    lineHeightStyle = SkipRangeLineHeightStyle,
                ),
        )
    }
}

/**
 * FlowRow is still an experimental layout API, which is why the opt-in is required.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun VerticalSpeedSettingsRow(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val paddings = MyukoTheme.paddings
    // SpaceBetween pushes the label group to the start and the selector to the end. If the row is
    // too narrow for both, FlowRow moves the selector onto a new line, extraSmall below the first.
    FlowRow(
        modifier =
            modifier
                .fillMaxWidth()
                .semantics {
                    contentDescription = "倍速设置行"
                }.padding(vertical = paddings.extraLarge),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalArrangement = Arrangement.spacedBy(paddings.extraSmall),
        itemVerticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.padding(start = paddings.huge),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = AppIcons.PlaySpeed,
                contentDescription = null,
                modifier = Modifier.size(paddings.huge),
                tint = MyukoTheme.colorScheme.textAndIconColorPrimary,
            )
            Spacer(modifier = Modifier.width(paddings.medium))
            Text(
                text = "倍速",
                color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodyMedium.copy(lineHeight = 20.sp),
            )
        }
        // The labels are mapped from InlineSpeedOptions in the same order as the values, so an
        // index reported here is valid for the lookup in onSelect.
        SegmentedSelector(
            InlineSpeedOptions.map { it.label },
            selectedIndex,
            onSelect,
            Modifier
                .padding(end = paddings.huge)
                .semantics {
                    contentDescription = "倍速选项"
                },
            paddings.medium,
            paddings.extraSmall,
            true,
        )
    }
}
