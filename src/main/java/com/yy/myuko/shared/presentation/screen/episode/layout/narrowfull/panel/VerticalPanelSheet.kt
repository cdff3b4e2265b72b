/*
 * Builds the vertical player's bottom sheets and the rows inside them. VerticalPanelSheet draws a
 * scrim with a sheet anchored to the bottom. It routes every close path (scrim tap, back, close
 * button and the content's hideSheet) through one hideSheet that reports onDismissRequest. It has
 * no open or close animation and draws nothing while not visible. PanelCard and PanelCardItems
 * group rows into rounded cards, with PanelCardItemsScope gathering row composables that are then
 * laid out in order. PanelCheckRow and SettingsRow are the two row kinds.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Check
import com.yy.myuko.shared.presentation.res.icon.Clear

/*
 * The vertical (short-drama) player's bottom panels: a sheet over a scrim, cards of rows in it,
 * check rows for choices and icon rows for settings.
 */

/**
 * A bottom sheet shown while [visible]. [content] gets `hideSheet`, which closes the sheet
 * (reporting [onDismissRequest]) and then runs the given follow-up. A tap on the scrim or back
 * closes it only when [dismissible]; with [lockBackNavigation] back never leaves the screen while
 * the sheet is up.
 */
@Composable
fun VerticalPanelSheet(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    fullHeight: Boolean = false,
    showHandle: Boolean = true,
    bottomPanelShown: Boolean = false,
    dismissible: Boolean = true,
    lockBackNavigation: Boolean = false,
    showCloseButton: Boolean = false,
    title: (@Composable () -> Unit)? = null,
    content: @Composable (hideSheet: (() -> Unit) -> Unit) -> Unit,
) {
    // Returning before any remember drops the sheet's remembered values whenever it is hidden, so
    // state that must outlast a close belongs to the caller.
    if (!visible) return
    // Kept as updated state so that hideSheet, remembered once, still calls the newest
    // onDismissRequest after recomposition.
    val latestOnDismissRequest = rememberUpdatedState(onDismissRequest)
    // hideSheet closes at once with no animation. It reports onDismissRequest and then runs the
    // follow-up in the same call, and the follow-up runs even if the caller keeps visible true.
    val hideSheet: (() -> Unit) -> Unit = remember {
        { afterHidden ->
            latestOnDismissRequest.value()
            afterHidden()
        }
    }
    // Back is intercepted when the sheet is dismissible or back is locked. With dismissible false
    // and lockBackNavigation true the handler swallows back and does nothing. With both false,
    // back passes on to the next handler.
    BackHandler(enabled = dismissible || lockBackNavigation) {
        if (dismissible) hideSheet {}
    }
    val colors = MyukoTheme.colorScheme
    Box(Modifier.fillMaxSize()) {
        // Full-screen scrim behind the sheet. It has no indication, so a tap shows no ripple, and
        // the tap closes the sheet only when dismissible.
        Box(
            Modifier
                .fillMaxSize()
                .background(colors.bgColorMask)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { if (dismissible) hideSheet {} },
        )
        // The caller's modifier comes first, so it applies to the outer sheet. fullHeight fills
        // the screen; otherwise the sheet wraps its content up to 560 dp. The background is the
        // secondary page colour blended onto the page colour. The bottom padding, inside the clip
        // and background, adds 56 dp of sheet colour under the content when bottomPanelShown.
        Column(
            modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .then(if (fullHeight) Modifier.fillMaxHeight() else Modifier.heightIn(max = 560.dp))
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(colors.bgColorSecondaryPage.compositeOver(colors.bgColorPage))
                // Taps inside the sheet must not reach the scrim.
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {}
                .padding(bottom = if (bottomPanelShown) 56.dp else 0.dp),
        ) {
            // Drag-handle bar only: a 36 by 4 dp pill that takes no gestures.
            if (showHandle) {
                Box(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = MyukoTheme.paddings.medium)
                        .size(width = 36.dp, height = 4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(colors.componentBorder),
                )
            }
            // The header row appears with a title, a close button or both. The weighted box keeps
            // the close button at the end even without a title.
            if (title != null || showCloseButton) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = MyukoTheme.paddings.huge),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(Modifier.weight(1f)) { title?.invoke() }
                    if (showCloseButton) {
                        // The close button goes through hideSheet, so it reports onDismissRequest
                        // even when dismissible is false.
                        IconButton(onClick = { hideSheet {} }) {
                            Icon(AppIcons.Clear, contentDescription = "关闭", tint = colors.textAndIconColorPrimary)
                        }
                    }
                }
            }
            // The content is placed directly in the column and receives hideSheet, which closes
            // the sheet before running the content's own follow-up.
            content(hideSheet)
        }
    }
}

/** A rounded card holding one group of rows. */
@Composable
fun PanelCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The padding comes before the clip, so the 12 dp rounded background is inset by the medium
    // padding from the card's bounds.
    Column(
        modifier
            .fillMaxWidth()
            .padding(MyukoTheme.paddings.medium)
            .clip(RoundedCornerShape(12.dp))
            .background(MyukoTheme.colorScheme.bgColorContainer),
        content = content,
    )
}

/** Collects the rows of a [PanelCardItems] card. */
class PanelCardItemsScope internal constructor() {
    /**
     * Filled by item and items while the content lambda runs. PanelCardItems builds a new scope on
     * each composition, so rows never pile up across recompositions.
     */
    internal val rows = mutableListOf<@Composable () -> Unit>()

    fun item(content: @Composable () -> Unit) {
        rows += content
    }

    /**
     * Adds one row per element in list order, each capturing its element. An empty list adds
     * nothing.
     */
    fun <T> items(items: List<T>, content: @Composable (T) -> Unit) {
        items.forEach { value -> rows += { content(value) } }
    }
}

/** The rows of a card, one under another. */
@Composable
fun PanelCardItems(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = MyukoTheme.paddings.huge),
    content: PanelCardItemsScope.() -> Unit,
) {
    // content runs as a plain builder, not a composable, so it can only register rows. The rows
    // are then invoked inside the column in the order they were added.
    val scope = PanelCardItemsScope().apply(content)
    Column(modifier.fillMaxWidth().padding(contentPadding)) {
        scope.rows.forEach { row -> row() }
    }
}

/** A choice row; the [selected] one carries a check mark at its end. */
@Composable
fun PanelCheckRow(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // The whole row is the tap target. clickable comes before the vertical padding, so the padding
    // lies inside the tappable area.
    Row(
        modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = MyukoTheme.paddings.large),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
        // The weighted spacer pushes the check mark to the end. Unselected rows keep the same
        // layout without the icon.
        Spacer(Modifier.weight(1f))
        if (selected) {
            Icon(
                AppIcons.Check,
                contentDescription = "已选择",
                tint = MyukoTheme.colorScheme.brandColor,
                modifier = Modifier.size(16.dp),
            )
        }
    }
}

/** A settings row: icon, [text], and [trailing] content (e.g. the current value) at its end; without [onClick] the row takes no taps itself. */
@Composable
fun SettingsRow(
    icon: ImageVector,
    text: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    tint: Color = MyukoTheme.colorScheme.textAndIconColorPrimary,
    trailing: @Composable RowScope.() -> Unit = {},
) {
    // The row is clickable only when onClick is given, so display-only rows show no ripple and do
    // not take the tap themselves.
    Row(
        modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(vertical = MyukoTheme.paddings.large),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and the label share tint, so a custom tint recolours both.
        Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(20.dp))
        Text(
            text = text,
            color = tint,
            style = MyukoTheme.typography.bodyMedium,
            modifier = Modifier.padding(start = MyukoTheme.paddings.medium),
        )
        // Takes the leftover width so trailing sits at the row's end.
        Spacer(Modifier.weight(1f))
        trailing()
    }
}
