/*
 * Shows a modal bottom sheet that offers two ways to unlock a member-only skin: watching an ad, or
 * exchanging coins for a membership plan. VipUnlockBottomSheet holds an ExchangeViewModel and
 * pushes the caller's plan groups and coin balance into it. It forwards the model's
 * ExchangeSuccess effects to onExchangeSuccess and hands the model's state and dispatchAction to
 * VipUnlockContent. VipUnlockContent keeps the selected tab itself and renders either AdTabContent
 * or, on the exchange tab, a spinner, an empty message or ExchangeSheetContent. UnlockHeader draws
 * the title row, the close icon and the subtitle.
 */
package com.yy.myuko.shared.presentation.component.exchange

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.btnTextWhite
import com.yy.myuko.core.ui.foundation.theme.top
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.MyukoModalBottomSheet
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Close3
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.SmallButton

/**
 * Entry point that callers show and hide through visible; the sheet stays up until the caller sets
 * visible to false, since closing it only invokes onDismiss.
 */
@Composable
fun VipUnlockBottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    onWatchAd: () -> Unit = {},
    onExchangeSuccess: () -> Unit = {},
    onGoToTaskCenter: () -> Unit = {},
    adTitle: String = "观看广告视频，免费解锁 30 天",
    adSubtitle: String = "观看完整视频，即可解锁皮肤限时体验",
    headerTitle: String = "👑 该皮肤为会员专属",
    headerSubtitle: String = "您可通过以下方式解锁",
    content: @Composable (() -> Unit)? = null,
    groups: List<ExchangePlanGroup> = emptyList(),
    coinBalance: Long = 0L,
    loading: Boolean = false,
) {
    // Returning early drops everything below from composition, so both LaunchedEffects are
    // cancelled while hidden and start again when the sheet reappears.
    if (!visible) return

    // viewModel returns the instance held by the current ViewModelStoreOwner, so the same model
    // and its state come back on each reopen; the lambda runs only when the store has no
    // ExchangeViewModel yet.
    val vm: ExchangeViewModel = viewModel { ExchangeViewModel() }
    val state by vm.stateCollectAsStateWithLifecycle()

    // Keyed on vm, so it collects once per model instance; ShowMessage effects are consumed and
    // ignored here, so no message reaches the user from this sheet.
    LaunchedEffect(vm) {
        vm.sideEffects.collect {
            when (it) {
                is ExchangeEffect.ExchangeSuccess -> onExchangeSuccess()
                is ExchangeEffect.ShowMessage -> {}
            }
        }
    }

    // Runs again whenever the list or balance changes; an empty list is never dispatched, so the
    // model keeps whatever data it held before while VipUnlockContent shows its empty message from
    // the raw groups parameter.
    LaunchedEffect(groups, coinBalance) {
        if (groups.isNotEmpty()) {
            vm.dispatchAction(ExchangeAction.UpdateData(groups, coinBalance))
        }
    }

    // dragHandle is null, so no handle is drawn at the top; only the top corners of the medium
    // shape are rounded.
    MyukoModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = MyukoTheme.shapes.medium.top(),
        containerColor = MyukoTheme.colorScheme.bgColorPage,
        dragHandle = null,
    ) {
        // The raw groups, coinBalance and loading go down next to the model state because the
        // exchange tab picks spinner, empty text or list from these parameters, while the list
        // itself is drawn from exchangeState.
        VipUnlockContent(
            exchangeState = state,
            onExchangeAction = vm.dispatchAction,
            onDismiss = onDismiss,
            onWatchAd = onWatchAd,
            onGoToTaskCenter = onGoToTaskCenter,
            adTitle = adTitle,
            adSubtitle = adSubtitle,
            headerTitle = headerTitle,
            headerSubtitle = headerSubtitle,
            content = content,
            groups = groups,
            coinBalance = coinBalance,
            loading = loading,
        )
    }
}

/**
 * Stateless apart from the tab index, so it can be rendered with any ExchangeState and action
 * handler outside the bottom sheet.
 */
@Composable
fun VipUnlockContent(
    exchangeState: ExchangeState,
    onExchangeAction: (ExchangeAction) -> Unit,
    onDismiss: () -> Unit,
    onWatchAd: () -> Unit,
    onGoToTaskCenter: () -> Unit,
    adTitle: String,
    adSubtitle: String,
    headerTitle: String = "👑 该皮肤为会员专属",
    headerSubtitle: String = "您可通过以下方式解锁",
    content: @Composable (() -> Unit)? = null,
    groups: List<ExchangePlanGroup> = emptyList(),
    coinBalance: Long = 0L,
    loading: Boolean = false,
) {
    // Index 0 is the ad tab and 1 the exchange tab; because the sheet leaves composition when
    // hidden, every reopen starts again on the ad tab.
    var selectedTab by remember { mutableIntStateOf(0) }
    // Label order must match the indices handled in the when below; a third label would select an
    // index that renders nothing.
    val tabs = listOf("观看广告", "兑换会员")

    Column(modifier = Modifier.fillMaxWidth()) {
        UnlockHeader(onDismiss, headerTitle, headerSubtitle)

        // Tab 切换
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MyukoTheme.paddings.huge),
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            verticalAlignment = Alignment.Top,
        ) {
            tabs.forEachIndexed { i, label ->
                val selected = selectedTab == i
                val borderColor = if (selected) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.componentBorder
                val textColor = if (selected) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.textAndIconColorPrimary

                // weight(1f) splits the row evenly between the tabs, and the clickable has no
                // indication, so a tap only changes the border and text colour.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .border(
                            1.dp,
                            borderColor,
                            MyukoTheme.shapes.mediumSmall,
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) { selectedTab = i }
                        .padding(vertical = MyukoTheme.paddings.mediumLarge),
                    contentAlignment = Alignment.Center,
                ) {
                    SingleText(
                        label,
                        style = MyukoTheme.typography.bodyMedium,
                        color = textColor,
                    )
                }
            }
        }

        Spacer(Modifier.height(MyukoTheme.paddings.large))

        // Only indices 0 and 1 are handled; any other value leaves the area under the tabs empty.
        when (selectedTab) {
            0 -> AdTabContent(adTitle, adSubtitle, onWatchAd, content)
            1 -> {
                when {
                    // loading is tested first, so the spinner replaces the list even when groups
                    // is non-empty.
                    loading -> {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .padding(MyukoTheme.paddings.huge * 2),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                    // Tested on the groups parameter rather than exchangeState, matching the
                    // LaunchedEffect that never sends an empty list to the model.
                    groups.isEmpty() -> {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .padding(MyukoTheme.paddings.huge * 2),
                            contentAlignment = Alignment.Center,
                        ) {
                            SingleText(
                                "暂无可用套餐",
                                style = MyukoTheme.typography.bodyMedium,
                                color = MyukoTheme.colorScheme.textAndIconColorAverage,
                            )
                        }
                    }
                    else -> {
                        // onAction is the model's dispatchAction when reached through
                        // VipUnlockBottomSheet, so exchange actions taken here can end in the
                        // ExchangeSuccess effect collected above.
                        ExchangeSheetContent(
                            state = exchangeState,
                            onAction = onExchangeAction,
                            onDismiss = onDismiss,
                            onGoToTaskCenter = onGoToTaskCenter,
                            false,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Header row with the title on the left and a close icon on the right, then the subtitle
 * underneath.
 */
@Composable
private fun UnlockHeader(
    onClose: () -> Unit,
    title: String = "👑 该皮肤为会员专属",
    subtitle: String = "您可通过以下方式解锁",
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = MyukoTheme.paddings.huge,
                top = MyukoTheme.paddings.huge,
                end = MyukoTheme.paddings.huge,
                bottom = MyukoTheme.paddings.large,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SingleText(
                title,
                style = MyukoTheme.typography.bodyLarge,
            )
            // A 14 dp icon with no ripple; tapping it calls onClose, which VipUnlockContent wires
            // to the sheet's onDismiss.
            Icon(
                imageVector = AppIcons.Close3,
                contentDescription = "关闭",
                modifier = Modifier.size(14.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClose,
                ),
                tint = MyukoTheme.colorScheme.textAndIconColorAverage,
            )
        }
        SingleText(
            subtitle,
            style = MyukoTheme.typography.labelLarge,
            modifier = Modifier.padding(top = MyukoTheme.paddings.extraSmall),
        )
    }
}

/**
 * Card on a brand container background, drawn after the outer padding so the colour sits inside
 * the side and bottom margins.
 */
@Composable
private fun AdTabContent(
    title: String,
    subtitle: String,
    onWatchAd: () -> Unit,
    content: @Composable (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MyukoTheme.paddings.huge)
            .padding(bottom = MyukoTheme.paddings.huge)
            .background(MyukoTheme.colorScheme.brandColorContainer, MyukoTheme.shapes.mediumSmall)
            .padding(MyukoTheme.paddings.large),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Caller content takes the place of the placeholder spacer above the ad title, for example
        // an image of the skin.
        if (content != null) {
            content()
        } else {
            // 默认占位
            Spacer(Modifier.height(MyukoTheme.paddings.huge))
        }

        SingleText(title, style = MyukoTheme.typography.bodyLarge)
        SingleText(
            subtitle,
            style = MyukoTheme.typography.labelLarge,
        )
        Spacer(Modifier.height(MyukoTheme.paddings.large))

        // The button only invokes onWatchAd; the sheet neither closes nor changes state, so the
        // caller must handle the ad and any later unlock.
        SmallButton(
            onClick = onWatchAd,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(vertical = MyukoTheme.paddings.mediumLarge),
        ) {
            Text("立即观看")
        }
    }
}
