/*
 * Edits the auto skip settings: a switch and two ranges in seconds, one for the intro and one for
 * the outro. Each range row stacks a draw-only range slider under a transparent drag layer. Drags
 * update a local draft that the slider redraws from. Only when a drag ends or is cancelled is the
 * draft rounded to whole seconds and sent up as an update. Drafts are rebuilt from the saved
 * configuration whenever its values or the reset key change, which drops any unsent edit, and the
 * side-sheet wrapper ties that key to the caller's configuration revision.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.panel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.videoplayer.ui.sheet.SideSheetLayout
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration
import com.yy.myuko.shared.presentation.screen.episode.model.SkipConfigurationUpdate
import kotlin.math.abs
import kotlin.math.roundToInt

/** The seconds a skip range can cover: a skip configuration takes 0 to 300 s at either end. */
private val SkipRangeBounds = 0f..300f

/**
 * A skip range being edited: [update] moves it while the user drags, [finishEditing] hands back
 * the range the drag ended on.
 */
@Stable
class SkipRangeDraft(initial: ClosedFloatingPointRange<Float>) {
    /**
     * Backed by Compose state, so rows reading it recompose on every drag step; the private setter
     * leaves update as the only way to change it.
     */
    var value: ClosedFloatingPointRange<Float> by mutableStateOf(initial)
        private set

    fun update(range: ClosedFloatingPointRange<Float>) {
        value = range
    }

    /**
     * Returns the current value without resetting it; the draft keeps showing that range until the
     * composable rebuilds it.
     */
    fun finishEditing(): ClosedFloatingPointRange<Float> = value
}

/** A thumb of the skip range slider. */
@Composable
internal fun SkipRangeThumb(color: Color) {
    // A plain 16 dp filled circle with no input handling of its own.
    Box(Modifier.size(16.dp).background(color, CircleShape))
}

/**
 * The skip range slider as it is drawn: the [range] part of the track in [activeColor] on
 * [inactiveColor], with thumbs in [thumbColor]. It takes no input: [SkipRangeSliderInteraction]
 * laid over it does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SkipRangeSlider(
    range: ClosedFloatingPointRange<Float>,
    enabled: Boolean,
    activeColor: Color,
    inactiveColor: Color,
    thumbColor: Color,
    modifier: Modifier = Modifier,
) {
    // onValueChange is a no-op, so the slider never changes a value itself and always draws the
    // range passed in.
    RangeSlider(
        value = range,
        onValueChange = {},
        modifier = modifier,
        enabled = enabled,
        valueRange = SkipRangeBounds,
        startThumb = skipRangeStartThumb,
        endThumb = skipRangeEndThumb,
        track = {
            Canvas(Modifier.fillMaxWidth().height(16.dp)) {
                // The track draws its own line and end dots, mapping seconds to x across the full
                // canvas width: on a 600 px canvas, a 30–90 s range runs from x = 60 to x = 180.
                val y = size.height / 2
                val span = SkipRangeBounds.endInclusive - SkipRangeBounds.start
                val start = size.width * (range.start - SkipRangeBounds.start) / span
                val end = size.width * (range.endInclusive - SkipRangeBounds.start) / span
                drawLine(inactiveColor, Offset(0f, y), Offset(size.width, y), 4.dp.toPx(), StrokeCap.Round)
                drawLine(activeColor, Offset(start, y), Offset(end, y), 4.dp.toPx(), StrokeCap.Round)
                // When disabled, the dots take the inactive colour and blend into the track.
                val thumb = if (enabled) thumbColor else inactiveColor
                drawCircle(thumb, 6.dp.toPx(), Offset(start, y))
                drawCircle(thumb, 6.dp.toPx(), Offset(end, y))
            }
        },
    )
}

/**
 * The input over a [SkipRangeSlider]: a drag moves the end nearest to where it starts (never past
 * the other end), reporting each range to [onRangeChange] and the end of the drag to
 * [onEditingFinished].
 */
@Composable
fun SkipRangeSliderInteraction(
    range: ClosedFloatingPointRange<Float>,
    enabled: Boolean,
    onRangeChange: (ClosedFloatingPointRange<Float>) -> Unit,
    onEditingFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // pointerInput restarts only when enabled changes, so the running gesture reads the newest
    // range and callbacks through these holders. Capturing the parameters directly would freeze
    // the values from the first composition.
    val latestRange by rememberUpdatedState(range)
    val latestOnRangeChange by rememberUpdatedState(onRangeChange)
    val latestOnEditingFinished by rememberUpdatedState(onEditingFinished)
    Box(
        modifier.pointerInput(enabled) {
            // With enabled false the block returns at once and installs no drag handling.
            if (!enabled) return@pointerInput
            val span = SkipRangeBounds.endInclusive - SkipRangeBounds.start
            // Maps x to seconds across the layer's width and clamps the result, so a drag past
            // either edge stops at 0 or 300 s. On a 600 px layer, x = 150 gives 75 s.
            fun valueAt(x: Float) = (SkipRangeBounds.start + x / size.width * span).coerceIn(SkipRangeBounds)
            // Chosen at drag start and kept for the drag; it only changes while the range is
            // collapsed.
            var movingStart = true
            // At drag start the nearer end is chosen, with a tie going to the start. While both
            // ends meet, each move picks by direction instead, left for the start and right for
            // the end; otherwise a collapsed range could only be pushed left. Every move consumes
            // the pointer change and reports a full new range built from the latest range.
            detectDragGestures(
                onDragStart = { offset ->
                    val value = valueAt(offset.x)
                    movingStart = abs(value - latestRange.start) <= abs(value - latestRange.endInclusive)
                },
                onDrag = { change, dragAmount ->
                    change.consume()
                    val value = valueAt(change.position.x)
                    val current = latestRange
                    if (current.start == current.endInclusive && dragAmount.x != 0f) movingStart = dragAmount.x < 0
                    latestOnRangeChange(
                        if (movingStart) {
                            // The start is capped at the current end, so dragging it past the end
                            // stops it there: with a 30–90 range, a drag to 120 gives 90–90.
                            value.coerceAtMost(current.endInclusive)..current.endInclusive
                        } else {
                            // Likewise, the end is floored at the start: with a 30–90 range, a
                            // drag to 10 gives 30–30.
                            current.start..value.coerceAtLeast(current.start)
                        },
                    )
                },
                onDragEnd = { latestOnEditingFinished() },
                onDragCancel = { latestOnEditingFinished() },
            )
        },
    )
}

/** The on/off mark of the auto skip row (the row itself takes the taps). */
@Composable
fun SkipToggleIndicator(checked: Boolean, enabled: Boolean) {
    // With a null onCheckedChange the Material 3 switch is display-only and takes no clicks.
    Switch(checked = checked, onCheckedChange = null, enabled = enabled)
}

/**
 * The auto skip settings: the switch, and while it is on, the intro range (seconds from the
 * start) and the outro range (seconds before the end). [isMetadataLoaded] false (the saved
 * settings not read yet) disables them. Each finished edit goes to [onUpdate] in whole seconds.
 */
@Composable
fun SkipSettingsContent(
    configuration: SkipConfiguration,
    isMetadataLoaded: Boolean,
    onUpdate: (SkipConfigurationUpdate) -> Unit,
    modifier: Modifier = Modifier,
    resetKey: Long = 0L,
) {
    val colors = MyukoTheme.colorScheme
    // Rebuilt whenever the saved intro values or resetKey change, dropping any undelivered drag.
    // Otherwise it survives recomposition and keeps the user's unsent range.
    val intro = remember(configuration.introStartSeconds, configuration.introEndSeconds, resetKey) {
        SkipRangeDraft(configuration.introStartSeconds.toFloat()..configuration.introEndSeconds.toFloat())
    }
    // The outro counts back from the end, so its range start is where it stops and its range end
    // is where it begins. An outro that begins 90 s before the end and runs to the end is 0..90.
    val outro = remember(configuration.outroEndSecondsBeforeEnd, configuration.outroStartSecondsBeforeEnd, resetKey) {
        SkipRangeDraft(configuration.outroEndSecondsBeforeEnd.toFloat()..configuration.outroStartSecondsBeforeEnd.toFloat())
    }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("跳过片头/尾", Modifier.weight(1f), color = Color.White, style = MyukoTheme.typography.bodyMedium)
            // Shows configuration.isEnabled as passed and only moves when the caller's
            // configuration changes.
            Switch(
                checked = configuration.isEnabled,
                onCheckedChange = { onUpdate(SkipConfigurationUpdate.Enabled(it)) },
                enabled = isMetadataLoaded,
            )
        }
        // Both range rows disappear while skipping is off, but their drafts stay remembered above.
        if (configuration.isEnabled) {
            // The label and the update read the draft, not the configuration, so the label follows
            // a drag live. On finish the range is rounded to whole seconds, so 12.6 becomes 13.
            SkipRangeRow("片头", "${intro.value.start.roundToInt()}s-${intro.value.endInclusive.roundToInt()}s", intro, isMetadataLoaded) {
                val range = intro.finishEditing()
                onUpdate(SkipConfigurationUpdate.IntroRange(range.start.roundToInt(), range.endInclusive.roundToInt()))
            }
            // Shows the larger value first, as a count down to the end: a 0..90 draft shows 90
            // then 0.
            SkipRangeRow("片尾", "倒数${outro.value.endInclusive.roundToInt()}s-${outro.value.start.roundToInt()}s", outro, isMetadataLoaded) {
                val range = outro.finishEditing()
                // Sent larger value first, then smaller, the reverse of the draft's order,
                // mirroring how the draft was built from the configuration.
                onUpdate(SkipConfigurationUpdate.OutroRange(range.endInclusive.roundToInt(), range.start.roundToInt()))
            }
        }
    }
}

/**
 * One labelled range row: the label, the slider with its drag layer, and a fixed 96 dp range text.
 * The slider and the drag layer share one draft; the slider only draws it and the layer writes it.
 */
@Composable
private fun SkipRangeRow(
    label: String,
    description: String,
    draft: SkipRangeDraft,
    enabled: Boolean,
    onEditingFinished: () -> Unit,
) {
    val colors = MyukoTheme.colorScheme
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = Color.White, style = MyukoTheme.typography.bodySmall)
        Box(Modifier.weight(1f).padding(horizontal = MyukoTheme.paddings.medium), contentAlignment = Alignment.Center) {
            // The active span uses the brand colour at 36% alpha and the thumbs use the full brand
            // colour, over the componentBorder colour as the inactive track.
            SkipRangeSlider(draft.value, enabled, colors.brandColor.copy(alpha = 0.36f), colors.componentBorder, colors.brandColor, Modifier.fillMaxWidth())
            // Composed after the slider, so it lies on top and receives the touches.
            // matchParentSize gives it the slider's width, so its x-to-seconds mapping lines up
            // with the drawn track. draft::update keeps drag steps local until onEditingFinished.
            SkipRangeSliderInteraction(draft.value, enabled, draft::update, onEditingFinished, Modifier.matchParentSize())
        }
        Text(description, Modifier.width(96.dp), color = Color.White, style = MyukoTheme.typography.bodySmall)
    }
}

/** The landscape player's auto skip sheet. */
@Composable
fun SkipPanel(
    onBack: () -> Unit,
    configuration: SkipConfiguration,
    isMetadataLoaded: Boolean,
    onUpdate: (SkipConfigurationUpdate) -> Unit,
    configurationRevision: Long,
) {
    // Always visible while composed, like the other sheets.
    SideSheetLayout(
        visible = true,
        title = { Text("跳过片头片尾") },
        onDismissRequest = onBack,
    ) {
        // configurationRevision goes in as resetKey, so a new revision from the caller discards
        // unsent drafts even when the saved seconds are unchanged.
        SkipSettingsContent(
            configuration,
            isMetadataLoaded,
            onUpdate,
            Modifier.padding(MyukoTheme.paddings.huge),
            configurationRevision,
        )
    }
}
