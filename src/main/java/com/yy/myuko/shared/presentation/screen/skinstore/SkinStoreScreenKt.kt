/*
 * Renders the skin store: a header showing the skin in use, two built-in light and dark theme
 * cards, and a grid of remote skins. SkinStoreScreen collects state and side effects from
 * SkinStoreViewModel and passes plain values and callbacks down to SkinStoreScreenContent, which
 * turns taps into actions sent back through dispatchAction. When a skin needs a dark mode change,
 * the view model emits ShowModeChangeConfirm. The screen stores that request in remembered state,
 * and the ConfirmDialog reads it. Confirming sends ConfirmApplySkin, which the view model answers
 * with effects such as SwitchDarkMode or ShowMessage.
 */
package com.yy.myuko.shared.presentation.screen.skinstore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.business.skins.data.models.SkinsConfig
import com.yy.myuko.core.ui.foundation.theme.ActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.LocalActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.LocalDarkMode
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.collectSideEffects
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.core.ui.foundation.widgets.toast.showInfo
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.OutLineTextButton
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.SmallButton
import com.yy.myuko.shared.presentation.widget.SmallButtonContentPadding

/**
 * Built-in light preview runs from white down to a fixed blue-grey; the vertical gradient in
 * BuiltInThemeCard draws the first color at the top.
 */
private val BuiltInLightGradient = listOf(Color.White, Color(0xFFC8D1E2))
/**
 * The dark preview ends in the same color as the light one, so only the top of the two previews
 * differs.
 */
private val BuiltInDarkGradient = listOf(Color(0xFF1A1A1A), Color(0xFFC8D1E2))

// =============================================================================
// Skin Store Screen
// =============================================================================

@Composable
private fun CurrentSkinSection(config: SkinsConfig) {
    // Header block for the skin in use, shown only when state.currentSkin is non-null; it reuses
    // the card's image, name and mode tag in a wide layout.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Caption text meaning "currently in use", in the muted text color, above the info row.
        SingleText(
            text = "当前正在使用",
            modifier = Modifier.padding(vertical = MyukoTheme.paddings.medium),
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.bodySmall,
        )
        // Info row: image + text
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MyukoTheme.colorScheme.bgColorContainer,
                    shape = MyukoTheme.shapes.mediumSmall
                )
                .padding(MyukoTheme.paddings.large),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        ) {
            // Fixed 120x160dp portrait preview, unlike the square previews in the grid cards.
            SkinPreviewImage(
                imageUrl = config.home.background,
                modifier = Modifier
                    .width(120.dp)
                    .height(160.dp),
            )
            // weight(1f) gives the text column all the width left after the 120dp image and the
            // row spacing.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
                horizontalAlignment = Alignment.Start,
            ) {
                SingleText(
                    text = config.skinsName,
                    style = MyukoTheme.typography.bodyLarge,
                )
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                ) {
                    // Only the exact string "dark" gives the dark label; any other value of
                    // supportedDarkMode, including an empty one, shows the light label.
                    SkinModeTag(if (config.supportedDarkMode == "dark") "深色" else "浅色")
                }
                // Adds space on top of the column's own spacedBy gap, pushing the button further
                // from the tags.
                Spacer(modifier = Modifier.height(MyukoTheme.paddings.medium))
                // Status-only button: its onClick does nothing, because the skin shown here is
                // already applied.
                OutLineTextButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "使用中",
                    shape = MyukoTheme.shapes.small,
                    contentPadding = SmallButtonContentPadding,
                    textStyle = MyukoTheme.typography.bodySmall,
                    onClick = {},
                )
            }
        }
    }
}

/**
 * Grid card for one remote skin; the parent decides isCurrentSkin and isSwitching, and onApplySkin
 * is its only way to report a tap.
 */
@Composable
internal fun SkinCard(
    config: SkinsConfig,
    isCurrentSkin: Boolean,
    isSwitching: Boolean,
    onApplySkin: () -> Unit,
) {
    // Surface gives the card its container color and rounded shape, matching BuiltInThemeCard so
    // built-in and remote cards look alike in the grid.
    Surface(
        color = MyukoTheme.colorScheme.bgColorContainer,
        shape = MyukoTheme.shapes.mediumSmall
    ) {
        Column(
            modifier = Modifier.padding(MyukoTheme.paddings.large),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            // 1:1 square preview
            SkinPreviewImage(
                imageUrl = config.home.background,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
            )

            // Name
            SingleText(
                text = config.skinsName,
                style = MyukoTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
            )

            // Tags: light/dark mode
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
            ) {
                // Same exact "dark" match as the header, so a skin always gets the same tag in
                // both places.
                SkinModeTag(if (config.supportedDarkMode == "dark") "深色" else "浅色")
            }

            // Action button
            if (isCurrentSkin) {
                // The current skin gets a no-op outlined button instead of an apply button, so
                // tapping the applied skin sends no action.
                OutLineTextButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "使用中",
                    shape = MyukoTheme.shapes.small,
                    contentPadding = SmallButtonContentPadding,
                    textStyle = MyukoTheme.typography.bodySmall,
                    onClick = {},
                )
            } else {
                // Disabled while state.isSwitching is true, so taps cannot queue a second apply on
                // any card until the view model clears the flag.
                SmallButton(
                    modifier = Modifier.fillMaxWidth(),
                    shape = MyukoTheme.shapes.small,
                    enabled = !isSwitching,
                    onClick = onApplySkin,
                ) {
                    // Label meaning "use"; the text is the button's content slot rather than a
                    // text parameter.
                    SingleText(text = "使用")
                }
            }
        }
    }
}


// ---- Sub-components ----


@Composable
private fun SkinFreeTag() {
    // Badge meaning "free"; only BuiltInThemeCard adds it, so remote skin cards never show it.
    SingleText(
        text = "免费",
        modifier = Modifier
            .background(
                color = MyukoTheme.colorScheme.brandColorContainer,
                shape = MyukoTheme.shapes.extraSmall,
            )
            .padding(
                horizontal = MyukoTheme.paddings.small,
                vertical = MyukoTheme.paddings.extraSmall,
            ),
        color = MyukoTheme.colorScheme.brandColor,
        style = MyukoTheme.typography.labelLarge,
    )
}

/**
 * Small pill label with secondary-page background; the caller chooses the text from its own dark
 * flag.
 */
@Composable
private fun SkinModeTag(label: String) {
    // Text color and label style match SkinFreeTag, so the two tags differ only in background and
    // text color.
    SingleText(
        text = label,
        modifier = Modifier
            .background(
                color = MyukoTheme.colorScheme.bgColorSecondaryPage,
                shape = MyukoTheme.shapes.extraSmall,
            )
            .padding(
                horizontal = MyukoTheme.paddings.small,
                vertical = MyukoTheme.paddings.extraSmall,
            ),
        color = MyukoTheme.colorScheme.textAndIconColorAverage,
        style = MyukoTheme.typography.labelLarge,
    )
}

/**
 * Shared preview frame; the caller's modifier sets the size, and the clip and background come
 * after it so the placeholder color shows while the image loads or if it fails.
 */
@Composable
private fun SkinPreviewImage(imageUrl: String, modifier: Modifier = Modifier) {
    // clip is applied before background, so both the placeholder color and the loaded image get
    // the rounded corners.
    Box(
        modifier = modifier
            .clip(MyukoTheme.shapes.small)
            .background(MyukoTheme.colorScheme.bgColorSecondaryPage),
        contentAlignment = Alignment.Center
    ) {
        // In the IDE preview (inspection mode) no network load is made; a plain box of the same
        // color fills the frame instead.
        if (LocalInspectionMode.current) {
            // Preview: skip AsyncImage
            Box(
                modifier = Modifier.fillMaxSize().background(MyukoTheme.colorScheme.bgColorSecondaryPage)
            )
        } else {
            // Crop fills the frame whatever the image's aspect ratio, cutting off edges rather
            // than leaving gaps; no content description is given.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}


/**
 * Stateful entry point: the default model is built through viewModel, so it is tied to the current
 * ViewModelStoreOwner and survives recomposition.
 */
@Composable
fun SkinStoreScreen(
    onBack: () -> Unit,
    model: SkinStoreViewModel = viewModel { SkinStoreViewModel() },
) {
    // Collected with lifecycle awareness, so the UI stops reading state while the screen is not at
    // least started.
    val state by model.stateCollectAsStateWithLifecycle()
    // Composition locals are read here, outside the effect lambda, because the effect handler
    // cannot read them itself.
    val toaster = LocalToaster.current
    // The local holds a writable state; SwitchDarkMode effects assign to it directly, which
    // changes the app-wide dark setting.
    val darkModeState = LocalDarkMode.current
    // Effective mode after resolving the user setting; it drives which built-in card is current
    // and is sent with every ApplySkin.
    val isDark = (LocalActualDarkMode.current == ActualDarkMode.Dark)

    // A non-null id both holds the pending skin and makes the confirm dialog visible; null means
    // no dialog.
    var modeChangeConfirmSkinsId by remember { mutableStateOf<String?>(null) }
    // Target mode for the dialog text; it is not reset on dismiss, since it is only read while the
    // id is non-null.
    var modeChangeConfirmIsDark by remember { mutableStateOf(false) }

    // Effects are handled once each, unlike state; every branch turns one kind of event into a
    // toast, a mode switch or a pending confirmation.
    model.collectSideEffects { effect ->
        when (effect) {
            is SkinStoreEffect.ShowMessage -> toaster.showInfo(effect.message)

            is SkinStoreEffect.SwitchDarkMode -> darkModeState.value = effect.darkMode

            is SkinStoreEffect.ShowModeChangeConfirm -> {
                // A new confirm request replaces any pending one; the dialog then shows the latest
                // skin.
                modeChangeConfirmSkinsId = effect.skinsId
                // Stored next to the id so the dialog can say whether applying will switch to dark
                // or light mode.
                modeChangeConfirmIsDark = effect.targetIsDark
            }
        }
    }

    // The stateless content takes plain values and callbacks, so it can be previewed without a
    // view model.
    SkinStoreScreenContent(
        state = state,
        isDark = isDark,
        modeChangeConfirmSkinsId = modeChangeConfirmSkinsId,
        modeChangeConfirmIsDark = modeChangeConfirmIsDark,
        onAction = model.dispatchAction,
        onBack = onBack,
        onDismissModeChangeConfirm = { modeChangeConfirmSkinsId = null },
        onConfirmModeChange = {
            val skinsId = modeChangeConfirmSkinsId
            if (skinsId != null) {
                // Copying the delegated state into a local val allows the null check; clearing it
                // first closes the dialog before the action is dispatched.
                modeChangeConfirmSkinsId = null
                // ConfirmApplySkin carries only the id; the view model is expected to do the mode
                // switch and the apply for that skin.
                model.dispatchAction(SkinStoreAction.ConfirmApplySkin(skinsId))
            }
        },
    )
}

/**
 * Stateless layout: it sends every user intent through onAction as an action object and never
 * changes state itself.
 */
@Composable
fun SkinStoreScreenContent(
    state: SkinStoreState,
    isDark: Boolean,
    modeChangeConfirmSkinsId: String?,
    modeChangeConfirmIsDark: Boolean,
    onAction: (Any) -> Unit,
    onBack: () -> Unit,
    onDismissModeChangeConfirm: () -> Unit,
    onConfirmModeChange: () -> Unit,
) {
    // The Column holds the nav bar and then either the spinner or the grid; the dialog is composed
    // after it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorPage),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Title meaning "skin store"; back is handed straight to the caller.
        NavBar(
            title = "皮肤商城",
            onBack = onBack
        )

        // While loading, the whole area below the nav bar shows only a spinner; built-in cards are
        // hidden too.
        if (state.isLoading) {
            // fillMaxSize with center alignment keeps the spinner in the middle of the area below
            // the nav bar.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Indeterminate spinner; it spins until state.isLoading turns false.
                CircularProgressIndicator()
            }
        } else {
            // Adaptive columns are at least 166dp wide; ignoring spacing, a 400dp-wide grid gets
            // two columns, since three would need 498dp.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(166.dp),
                modifier = Modifier.Companion.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = MyukoTheme.paddings.huge,
                    end = MyukoTheme.paddings.huge,
                    bottom = MyukoTheme.paddings.huge,
                ),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            ) {
                // Current skin info
                state.currentSkin?.let { currentSkin ->
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        // Spans the full line (maxLineSpan), so the header sits above the cards
                        // whatever the column count.
                        CurrentSkinSection(config = currentSkin)
                    }
                }

                // Full-width spacer item; it is always present, so there is a gap even when no
                // current skin is shown.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    // The spacer gets the grid's spacedBy gap on top of its own height.
                    Spacer(modifier = Modifier.height(MyukoTheme.paddings.medium))
                }

                // No custom skin applied: one of the built-in themes is in use
                val builtInSelected = state.currentSkinId == null

                // Built-in cards use fixed keys that must not equal any remote skinsId, since grid
                // keys have to be unique.
                item(key = "built-in-light") {
                    // With currentSkinId null and isDark false, this card shows in use and the
                    // dark card offers "use".
                    BuiltInThemeCard(
                        label = "默认浅色",
                        isDarkTheme = false,
                        isCurrent = builtInSelected && !isDark,
                        gradientColors = BuiltInLightGradient,
                        isSwitching = state.isSwitching,
                        onSelect = { onAction(SkinStoreAction.ApplyDefaultTheme(false)) },
                    )
                }

                // Marked current only when no remote skin is applied and the effective mode is
                // dark.
                item(key = "built-in-dark") {
                    // Sends ApplyDefaultTheme(true); the light card sends false, so the flag alone
                    // tells the view model which theme was picked.
                    BuiltInThemeCard(
                        label = "默认深色",
                        isDarkTheme = true,
                        isCurrent = builtInSelected && isDark,
                        gradientColors = BuiltInDarkGradient,
                        isSwitching = state.isSwitching,
                        onSelect = { onAction(SkinStoreAction.ApplyDefaultTheme(true)) },
                    )
                }

                // Remote skins
                items(
                    state.skinsList,
                    key = { it.skinsId },
                ) { skin ->
                    SkinCard(
                        config = skin,
                        isCurrentSkin = state.currentSkinId == skin.skinsId,
                        isSwitching = state.isSwitching,
                        onApplySkin = { onAction(SkinStoreAction.ApplySkin(skin.skinsId, isDark)) }
                    )
                }
            }
        }
    }
    // Composed whether or not the list is loading; it is visible only while a confirmation id is
    // pending.
    ConfirmDialog(
        visible = modeChangeConfirmSkinsId != null,
        msg = if (modeChangeConfirmIsDark) {
            "该皮肤为深色模式皮肤，应用后将切换至深色模式，是否继续？"
        } else {
            "该皮肤为浅色模式皮肤，应用后将切换至浅色模式，是否继续？"
        },
        onCancel = onDismissModeChangeConfirm,
        onConfirm = onConfirmModeChange,
    )
}

// ---- Built-in skin card ----

@Composable
private fun BuiltInThemeCard(
    label: String,
    isDarkTheme: Boolean,
    isCurrent: Boolean,
    gradientColors: List<Color>,
    isSwitching: Boolean,
    onSelect: () -> Unit,
) {
    // Same Surface color and shape as SkinCard, so all grid cells share one look.
    Surface(
        color = MyukoTheme.colorScheme.bgColorContainer,
        shape = MyukoTheme.shapes.mediumSmall
    ) {
        Column(
            modifier = Modifier.padding(MyukoTheme.paddings.large),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            // 1:1 gradient preview
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(MyukoTheme.shapes.small)
                    .background(brush = Brush.verticalGradient(gradientColors)),
            )

            // Name
            SingleText(
                text = label,
                style = MyukoTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
            )

            // Mode and free tags
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
            ) {
                // Label depends on the card's own theme, not on the current app mode.
                SkinModeTag(if (isDarkTheme) "深色" else "浅色")
                // Built-in themes are the only cards that show the free badge.
                SkinFreeTag()
            }

            // Action button
            if (isCurrent) {
                // Status-only button with an empty onClick; tapping the current theme sends no
                // action.
                OutLineTextButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "使用中",
                    shape = MyukoTheme.shapes.small,
                    contentPadding = SmallButtonContentPadding,
                    textStyle = MyukoTheme.typography.bodySmall,
                    onClick = {},
                )
            } else {
                // Disabled during a switch, like SkinCard's button, so built-in and remote applies
                // cannot overlap.
                SmallButton(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    shape = MyukoTheme.shapes.small,
                    enabled = !isSwitching,
                    onClick = onSelect,
                ) {
                    // Same "use" label as SkinCard, so built-in and remote cards offer the same
                    // action.
                    SingleText(text = "使用")
                }
            }
        }
    }
}
