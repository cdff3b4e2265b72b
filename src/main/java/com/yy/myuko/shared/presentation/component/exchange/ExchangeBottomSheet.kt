/*
 * Renders a modal bottom sheet in which the user trades gold coins for a membership plan.
 * ExchangeBottomSheet returns early while hidden. Otherwise it obtains an ExchangeViewModel, feeds
 * it the caller's data and a refresh action, and turns its side effects into toasts and the
 * success callback. The collected state goes into ExchangeSheetContent, which holds no state of
 * its own. That function draws the confirm dialog, level tabs, plan cards, balance row and
 * call-to-action, and sends every gesture back as an ExchangeAction. The palette follows the
 * selected group's member level and falls back to colors built from the brand color.
 */
package com.yy.myuko.shared.presentation.component.exchange

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.top
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.MyukoModalBottomSheet
import com.yy.myuko.core.ui.foundation.widgets.Spacer
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.Res
import com.yy.myuko.shared.domain.welfare.model.ExchangePlan
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup
import com.yy.myuko.shared.presentation.membership.component.AutoScrollSelectedTab
import com.yy.myuko.shared.presentation.membership.component.TabBounds
import com.yy.myuko.shared.presentation.membership.rememberMemberLevel
import com.yy.myuko.shared.presentation.membership.theme.MemberColors
import com.yy.myuko.shared.presentation.membership.theme.rememberMemberColorsOrNull
import com.yy.myuko.shared.presentation.membership.theme.toHorizontalBrush
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Close3
import com.yy.myuko.shared.presentation.res.icon.GoldCoin
import com.yy.myuko.shared.presentation.res.icon.Vip4
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.SingleText
import org.jetbrains.compose.resources.Font

/** 兑换套餐卡片固定宽度 */
private val PlanCardWidth: Dp = 109.dp

/** 兑换卡选中态的缺口尺寸 */
internal val PlanCardNotchWidth: Dp = 20.dp
/**
 * The selected card adds this height as bottom padding, so its content stays above the notch area
 * at the bottom of SelectedPlanCardShape.
 */
internal val PlanCardNotchHeight: Dp = 11.dp

private val fakeVipPlans = listOf(
    ExchangePlan("vip_7", "vip_1", 168f, 1500, displayName = "VIP 7天"),
    ExchangePlan("vip_15", "vip_1", 360f, 5000, displayName = "VIP 15天"),
    ExchangePlan("vip_90", "vip_1", 2160f, 12000, badgeText = "最划算", displayName = "VIP 90天"),
)

private val fakeSvipPlans = listOf(
    ExchangePlan("svip_7", "svip_2", 168f, 3000, displayName = "SVIP 7天"),
    ExchangePlan("svip_15", "svip_2", 360f, 10000, displayName = "SVIP 15天"),
    ExchangePlan("svip_90", "svip_2", 2160f, 24000, badgeText = "最划算", displayName = "SVIP 90天"),
)

private val fakeExchangeGroups = listOf(
    ExchangePlanGroup("vip_1", "vip_1", "尊贵VIP", fakeVipPlans),
    ExchangePlanGroup("svip_2", "svip_2", "至尊SVIP", fakeSvipPlans),
)

/**
 * 金币兑换会员 BottomSheet。
 *
 * - 调用方提供 groups / coinBalance / onDismiss 等
 * - 内部通过 [viewModel] 持有 ExchangeViewModel
 */
@Composable
fun ExchangeBottomSheet(
    visible: Boolean,
    groups: List<ExchangePlanGroup> = emptyList(),
    coinBalance: Long = 0L,
    currentLevelId: String? = null,
    preferredLevelId: String? = null,
    onDismiss: () -> Unit,
    onExchangeSuccess: () -> Unit = {},
    onGoToTaskCenter: () -> Unit = {},
    showHeader: Boolean = true,
) {
    // Nothing below is composed while hidden. The LaunchedEffects therefore start again each time
    // visible turns true, so RefreshData is dispatched on every opening. The view model comes from
    // the enclosing ViewModelStoreOwner and is not recreated by this.
    if (!visible) return

    // The factory lambda runs only when the owner does not yet hold an ExchangeViewModel.
    // Otherwise the existing instance and its state are reused.
    val viewModel: ExchangeViewModel = viewModel { ExchangeViewModel() }
    val uiState by viewModel.stateCollectAsStateWithLifecycle()

    // Read during composition because the effect coroutine below is not composable and cannot read
    // CompositionLocals itself.
    val toaster = LocalToaster.current

    // 弹窗打开时注入外部数据（非空时）
    LaunchedEffect(groups, coinBalance, currentLevelId, preferredLevelId) {
        // An empty list counts as "no external data", so the default arguments never overwrite
        // what the view model already holds. Because all four inputs are keys, a change to any of
        // them restarts the effect and dispatches UpdateData again.
        if (groups.isNotEmpty()) {
            viewModel.dispatchAction(
                ExchangeAction.UpdateData(groups, coinBalance, currentLevelId, preferredLevelId),
            )
        }
    }

    // Keyed on Unit, this runs once each time the sheet enters composition, which means once per
    // opening.
    LaunchedEffect(Unit) { viewModel.dispatchAction(ExchangeAction.RefreshData) }

    // 消费 Effect：成功时回调 + Toast
    LaunchedEffect(viewModel) {
        // Keyed on the view model instance, so collection survives recompositions and stops only
        // when the sheet leaves composition.
        viewModel.sideEffects.collect { effect ->
            when (effect) {
                is ExchangeEffect.ExchangeSuccess -> {
                    // The toast is shown before the caller's success callback runs, so the message
                    // appears even if the callback closes the sheet.
                    toaster.show(effect.message)
                    onExchangeSuccess()
                }
                is ExchangeEffect.ShowMessage -> toaster.show(effect.message)
            }
        }
    }

    // compositeOver lays the container color over the page color. A translucent container color
    // therefore still gives an opaque sheet background.
    val sheetBg = MyukoTheme.colorScheme.bgColorContainer.compositeOver(MyukoTheme.colorScheme.bgColorPage)
    // Dismiss requests go straight to the caller. The sheet only disappears when the caller sets
    // visible to false and the early return above takes effect.
    MyukoModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = MyukoTheme.shapes.medium.top(),
        containerColor = sheetBg,
        dragHandle = null,
    ) {
        // dispatchAction is passed as a function value, not a method reference, so it is a
        // property holding an (ExchangeAction) -> Unit.
        ExchangeSheetContent(
            state = uiState,
            onAction = viewModel.dispatchAction,
            onDismiss = onDismiss,
            onGoToTaskCenter = onGoToTaskCenter,
            showHeader = showHeader,
        )
    }
}

// ── 内容主体 ─────────────────────────────────────────────────────────────

/** 内容主体（header / 等级 Tab / 套餐卡片 / 余额行 / CTA）及确认弹窗。 */
@Composable
fun ExchangeSheetContent(
    state: ExchangeState,
    onAction: (ExchangeAction) -> Unit,
    onDismiss: () -> Unit,
    onGoToTaskCenter: () -> Unit,
    showHeader: Boolean = true,
) {
    // Passes the selected group's levelId, or null when no group is selected. All child rows share
    // this one palette.
    val colors = rememberExchangeMemberColors(state.selectedGroup?.levelId)

    // Copied into a local so the null checks below can smart-cast it. A property read from another
    // class cannot be smart-cast.
    val selectedPlan = state.selectedPlan
    // The dialog shows only when the state asks for it and a plan exists. Its text uses
    // displayName, or label if displayName is blank. For example, cost 1500 with a blank
    // displayName and label "X" gives "确认花费 1500 金币兑换 X？". Dismissing sends DismissConfirmDialog,
    // and confirming sends ExecuteExchange.
    ConfirmDialog(
        state.showConfirmDialog && selectedPlan != null,
        if (selectedPlan != null) {
            "确认花费 ${selectedPlan.cost} 金币兑换 ${
                selectedPlan.displayName.ifBlank { selectedPlan.label }
            }？"
        } else {
            ""
        },
        { onAction(ExchangeAction.DismissConfirmDialog) },
        { onAction(ExchangeAction.ExecuteExchange) },
    )

    // Children stack top to bottom in the order they are called: header, tabs, cards, balance,
    // CTA.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When false, the title row and close icon are omitted, so a host can embed the content
        // under its own header.
        if (showHeader) {
            ExchangeHeader(onClose = onDismiss)
        }
        // Tabs report the group key rather than an index, so a selection stays correct even after
        // empty groups are filtered out.
        ExchangeLevelTabRow(
            groups = state.exchangeGroups,
            selectedKey = state.selectedGroupKey,
            colors = colors,
            onSelect = { key -> onAction(ExchangeAction.SelectGroup(key)) },
        )
        // Takes the plans already filtered for the selected group and compares each one's cost
        // with the balance.
        ExchangePlanCardRow(
            plans = state.filteredPlans,
            selectedPlanId = state.selectedPlanId,
            coinBalance = state.coinBalance,
            colors = colors,
            onSelect = { id -> onAction(ExchangeAction.SelectPlan(id)) },
        )
        ExchangeBalanceRow(
            coinBalance = state.coinBalance,
            colors = colors,
            onClick = onGoToTaskCenter,
        )
        // The button always dispatches ConfirmExchange. Whether a dialog follows depends on
        // state.showConfirmDialog, not on this code.
        ExchangeCtaArea(
            colors = colors,
            onClick = { onAction(ExchangeAction.ConfirmExchange) },
        )
    }
}

// ── Header ──────────────────────────────────────────────────────────────────

@Composable
private fun ExchangeHeader(onClose: () -> Unit) {
    // SpaceBetween pushes the icon-and-title group to the start and the close icon to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(MyukoTheme.paddings.huge),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        ) {
            Image(
                imageVector = AppIcons.Vip4,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            SingleText(
                text = "金币兑换会员",
                color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodyLarge,
            )
        }
        // Clickable without a ripple. The touch area is just the 14dp icon, because no padding is
        // added after clickable.
        Icon(
            imageVector = AppIcons.Close3,
            contentDescription = "关闭",
            modifier = Modifier
                .size(14.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClose,
                ),
            tint = MyukoTheme.colorScheme.textAndIconColorPrimary,
        )
    }
}

// ── 等级 Tab ────────────────────────────────────────────────────────────────

/**
 * 单个 Tab item。
 *
 * 选中态用 [FolderTabShape] 绘制 borderContainerBg 渐变背景；非选中态无背景。
 */
@Composable
private fun ExchangeLevelTab(
    text: String,
    selected: Boolean,
    hasLeftShoulder: Boolean,
    hasRightShoulder: Boolean,
    colors: MemberColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 非选中态两侧统一 massive；选中态按 hasLeftShoulder / hasRightShoulder 取 extraGiant 或 huge
    val padStart = when {
        // For example, with three tabs the middle selected tab gets extraGiant on both sides. A
        // selected first tab gets huge at the start and extraGiant at the end.
        !selected -> MyukoTheme.paddings.massive
        hasLeftShoulder -> MyukoTheme.paddings.extraGiant
        else -> MyukoTheme.paddings.huge
    }
    val padEnd = when {
        !selected -> MyukoTheme.paddings.massive
        hasRightShoulder -> MyukoTheme.paddings.extraGiant
        else -> MyukoTheme.paddings.huge
    }
    // Only the selected tab draws a background. FolderTabShape receives the shoulder flags so the
    // shape can differ at the row's outer edges.
    val backgroundModifier = if (selected) {
        Modifier.background(
            brush = colors.borderContainerBg.toHorizontalBrush(),
            shape = FolderTabShape(hasLeftShoulder, hasRightShoulder),
        )
    } else Modifier
    // The background is applied before clickable and padding, so it also covers the padded area.
    // The whole padded box responds to taps.
    Box(
        modifier = modifier
            .then(backgroundModifier)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(
                start = padStart,
                top = MyukoTheme.paddings.mediumLarge,
                end = padEnd,
                bottom = MyukoTheme.paddings.mediumLarge,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Declared without initializers and assigned exactly once in each branch, which Kotlin
        // permits for vals.
        val textStyle: TextStyle
        val textColor: Color
        if (selected) {
            textStyle = MyukoTheme.typography.bodyLarge
            textColor = colors.textButtonPrimary
        } else {
            textStyle = MyukoTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
            textColor = MyukoTheme.colorScheme.textAndIconColorAverage
        }
        SingleText(
            text = text,
            color = textColor,
            style = textStyle,
        )
    }
}

/**
 * 横向滚动的等级 Tab 行，并自动滚动到选中项。
 */
@Composable
private fun ExchangeLevelTabRow(
    groups: List<ExchangePlanGroup>,
    selectedKey: String?,
    colors: MemberColors,
    onSelect: (String) -> Unit,
) {
    // 过滤掉没有套餐的分组
    val visibleGroups = remember(groups) { groups.filter { it.plans.isNotEmpty() } }
    // With no plans in any group, the tab row is skipped completely, including
    // AutoScrollSelectedTab.
    if (visibleGroups.isEmpty()) return

    // Returns -1 when selectedKey is null or points to a group removed by the filter above.
    val visibleSelectedIndex = visibleGroups.indexOfFirst { it.key == selectedKey }
    val scrollState = rememberScrollState()
    // Maps each visible index to that tab's x position and width. The map is filled by
    // onGloballyPositioned below and read for auto-scrolling.
    val tabBounds = remember { mutableStateMapOf<Int, TabBounds>() }
    // 容器像素宽，供自动滚动判断边界
    var tabRowWidth by remember { mutableStateOf(0) }

    // 未找到时回退到第一项
    val activeIndex = visibleSelectedIndex.coerceAtLeast(0)
    // Receives the active index, scroll state, measured tab bounds and viewport width. tabRowWidth
    // stays 0 until the Row has been measured once.
    AutoScrollSelectedTab(activeIndex, scrollState, tabBounds, tabRowWidth)

    // onSizeChanged comes before horizontalScroll, so it records the visible viewport width rather
    // than the full scrollable content width. Bottom alignment keeps tabs of different heights on
    // a shared bottom edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.medium.top())
            .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
            .onSizeChanged { size -> tabRowWidth = size.width }
            .horizontalScroll(scrollState),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start,
    ) {
        // With three groups, index 0 has only a right shoulder, index 1 has both and index 2 has
        // only a left one. A single group has neither.
        visibleGroups.forEachIndexed { index, group ->
            ExchangeLevelTab(
                text = group.name,
                selected = index == activeIndex,
                hasLeftShoulder = index > 0,
                hasRightShoulder = index < visibleGroups.lastIndex,
                colors = colors,
                onClick = { onSelect(group.key) },
                modifier = Modifier.onGloballyPositioned { coords ->
                    tabBounds[index] = TabBounds(
                        coords.positionInParent().x,
                        coords.size.width,
                    )
                },
            )
        }
    }
}

// ── 套餐卡片 ────────────────────────────────────────────────────────────────

/** 单套餐卡片。选中态用 [SelectedPlanCardShape] 绘制渐变背景，底部让出缺口高度。 */
@Composable
private fun ExchangePlanCard(
    plan: ExchangePlan,
    selected: Boolean,
    isHighlighted: Boolean,
    colors: MemberColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both card states share this shape. The selected state passes only its topStart corner to
    // SelectedPlanCardShape.
    val cardShape = MyukoTheme.shapes.smallMedium
    // Selected cards switch the label, number and unit to the level's primary button-text color.
    // Other cards keep the default text color.
    val numberColor =
        if (selected) colors.textButtonPrimary else MyukoTheme.colorScheme.textAndIconColorPrimary

    // 不裁剪，让角标可以超出卡片顶部
    Box(
        modifier = modifier.graphicsLayer { clip = false },
        contentAlignment = Alignment.TopStart,
    ) {
        // Background and click handling sit on this inner Column, so the badge in the outer Box is
        // not part of the tap target.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (selected) {
                        // The selected card draws its background through the custom shape instead
                        // of clipping. It also grows by PlanCardNotchHeight (11dp) at the bottom.
                        // The row aligns cards to the top, so the selected card extends further
                        // down than the others.
                        Modifier
                            .background(
                                brush = colors.borderContainerBg.toHorizontalBrush(),
                                shape = SelectedPlanCardShape(cardShape.topStart),
                            )
                            .padding(bottom = PlanCardNotchHeight)
                    } else {
                        // Unselected cards are clipped to the plain rounded shape before the flat
                        // secondary-container background is painted.
                        Modifier
                            .clip(cardShape)
                            .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
                    },
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                )
                .padding(top = MyukoTheme.paddings.huge, bottom = MyukoTheme.paddings.large)
                .padding(horizontal = MyukoTheme.paddings.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        ) {
            SingleText(
                text = "兑换时长",
                color = numberColor,
                style = MyukoTheme.typography.bodySmall.copy(letterSpacing = 0.26.sp),
            )
            // The duration number uses the DIN medium font from shared resources, while the
            // surrounding labels use theme typography.
            val numberFontFamily = FontFamily(Font(Res.font.din_medium, FontWeight.Medium))
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Value and unit are separate texts bottom-aligned in one row, so the 32sp number
                // and the small unit share a baseline edge.
                SingleText(
                    text = plan.displayDurationValue.toString(),
                    color = numberColor,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = numberFontFamily,
                    letterSpacing = 0.64.sp,
                )
                // The gap is half of the extraSmall padding, the same spacing used between the
                // coin icon and the price.
                Spacer(MyukoTheme.paddings.extraSmall / 2)
                SingleText(
                    text = plan.displayDurationUnit,
                    color = numberColor,
                    style = MyukoTheme.typography.bodySmall,
                )
            }
            // 价格胶囊：选中 / 余额不足 / 普通 三种配色
            val coinBg =
                if (selected) MyukoTheme.colorScheme.textAndIconColorAnti
                else if (isHighlighted) MyukoTheme.colorScheme.textAndIconColorAnti
                else colors.labelBg
            // Selection takes priority over the shortage state. For example, with a balance of
            // 1000 a 1500-coin plan shows error-colored text when unselected and primary text when
            // selected.
            val coinText =
                if (selected) colors.textButtonPrimary
                else if (isHighlighted) MyukoTheme.colorScheme.errorColor
                else colors.textButtonPrimary
            // Fully rounded capsule. Its vertical padding is a fixed 2dp, so its height follows
            // the 16dp icon.
            Row(
                modifier = Modifier
                    .clip(MyukoTheme.shapes.full)
                    .background(coinBg)
                    .padding(horizontal = MyukoTheme.paddings.medium, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall / 2),
            ) {
                Image(
                    imageVector = AppIcons.GoldCoin,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
                SingleText(
                    text = plan.cost.toString(),
                    color = coinText,
                    style = MyukoTheme.typography.bodySmall.copy(
                        fontWeight = FontWeight.Medium,
                    ),
                )
            }
        }
        // 角标（仅非空）— 右上角，向上偏移
        if (plan.badgeText.isNotEmpty()) {
            // The -6dp offset lifts the badge above the card's top edge. The corners are
            // asymmetric, 2dp and 6dp alternating.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(y = (-6).dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = 2.dp,
                            topEnd = 6.dp,
                            bottomEnd = 2.dp,
                            bottomStart = 6.dp,
                        ),
                    )
                    .background(brush = colors.buttonIconLabelBorder.toHorizontalBrush())
                    .padding(horizontal = MyukoTheme.paddings.extraSmall, vertical = 2.dp),
            ) {
                SingleText(
                    text = plan.badgeText,
                    color = colors.textButtonPrimary,
                    style = MyukoTheme.typography.labelSmall,
                )
            }
        }
    }
}

/** 横向滚动的套餐卡片行 */
@Composable
private fun ExchangePlanCardRow(
    plans: List<ExchangePlan>,
    selectedPlanId: String?,
    coinBalance: Long,
    colors: MemberColors,
    onSelect: (String) -> Unit,
) {
    // This scroll state is separate from the tab row's, and nothing here auto-scrolls to the
    // selected card.
    val scrollState = rememberScrollState()
    val cardWidth = PlanCardWidth
    // The padding comes after horizontalScroll, so the 'huge' side padding is part of the
    // scrolling content and scrolls away with the cards. The 1dp bottom padding adds one extra
    // pixel-level row below the cards.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(horizontal = MyukoTheme.paddings.huge)
            .padding(top = MyukoTheme.paddings.large, bottom = 1.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    ) {
        // A plan is highlighted only when the balance is strictly below its cost. With a balance
        // of 1500, a 1500-coin plan is not highlighted.
        plans.forEach { plan ->
            ExchangePlanCard(
                plan = plan,
                selected = plan.id == selectedPlanId,
                isHighlighted = coinBalance < plan.cost,
                colors = colors,
                onClick = { onSelect(plan.id) },
                modifier = Modifier.width(cardWidth),
            )
        }
    }
}

// ── 金币余额 + 任务中心入口 ──────────────────────────────────────────────

@Composable
private fun ExchangeBalanceRow(
    coinBalance: Long,
    colors: MemberColors,
    onClick: () -> Unit,
) {
    // Captured once because the remember key below needs the scheme as a value.
    val colorScheme = MyukoTheme.colorScheme
    // SpaceBetween places the balance group at the start and the task-center prompt at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(MyukoTheme.paddings.huge),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
        ) {
            SingleText(
                text = "当前余额：",
                color = colorScheme.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodySmall,
            )
            Image(
                imageVector = AppIcons.GoldCoin,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            // Shows the raw Long with no grouping or formatting.
            SingleText(
                text = coinBalance.toString(),
                color = colorScheme.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
            )
        }
        // 「任务中心」高亮走 textButtonSecondary
        val textPrimary = colors.textButtonSecondary
        // 缓存 AnnotatedString，配色不变时重组不必重建
        val annotated = remember(colorScheme, textPrimary) {
            // The annotated text has three spans: two in the average text color, and the middle
            // "任务中心" span underlined in the level's secondary button color.
            buildAnnotatedString {
                withStyle(SpanStyle(color = colorScheme.textAndIconColorAverage, fontSize = 13.sp)) {
                    append("金币不足？前往")
                }
                withStyle(
                    SpanStyle(
                        color = textPrimary,
                        fontSize = 13.sp,
                        textDecoration = TextDecoration.Underline,
                    ),
                ) { append("任务中心") }
                withStyle(SpanStyle(color = colorScheme.textAndIconColorAverage, fontSize = 13.sp)) {
                    append("赚取")
                }
            }
        }
        // The whole sentence is clickable, not only the underlined span, and there is no ripple.
        SingleText(
            text = annotated,
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        )
    }
}

// ── 立即兑换 CTA ────────────────────────────────────────────────────────────

@Composable
private fun ExchangeCtaArea(
    colors: MemberColors,
    onClick: () -> Unit,
) {
    // navigationBarsPadding keeps the button and notice above the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MyukoTheme.paddings.huge)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.huge),
    ) {
        // Unlike the other clickables in this sheet, this button keeps the default ripple. It has
        // no enabled state, so taps are sent regardless of selection or balance.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .clip(MyukoTheme.shapes.smallMedium)
                .background(colors.buttonBg)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            SingleText(
                text = "立即兑换",
                color = colors.buttonText2,
                style = MyukoTheme.typography.titleSmall,
            )
        }
        // The fixed 34dp bottom padding adds to the navigation-bar inset applied to the enclosing
        // Column.
        SingleText(
            text = "兑换后立即生效，不支持退还",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 34.dp),
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            textAlign = TextAlign.Center,
            style = MyukoTheme.typography.labelLarge,
        )
    }
}

// ── 等级调色板 ────────────────────────────────────────────────────────────

/**
 * 等级调色板：命中会员等级时使用其 [MemberColors]；
 * 未命中时回退到由品牌色生成的 [brandFallbackColors]。
 */
@Composable
private fun rememberExchangeMemberColors(currentTier: String?): MemberColors {
    // rememberMemberColorsOrNull can return null, and in that case the brand fallback below is
    // used.
    val custom = rememberMemberColorsOrNull(rememberMemberLevel(currentTier))
    val tint = MyukoTheme.colorScheme.brandColor
    val anti = MyukoTheme.colorScheme.textAndIconColorAnti
    // Only the fallback is remembered, keyed on brand and anti colors, so it is rebuilt only when
    // the theme colors change.
    return custom
        ?: remember(tint, anti) {
            // Builds a palette from the brand color and its contrast color. Gradients are two-stop
            // lists of the same color, so they render flat.
            brandFallbackColors(tint, anti)
        }
}

/** 以品牌色为主色、反色为辅色的回退配色，渐变退化为纯色 */
private fun brandFallbackColors(brand: Color, onBrand: Color): MemberColors =
    MemberColors(
        brand,
        onBrand,
        onBrand,
        brand,
        brand,
        brand,
        brand.copy(alpha = 0.12f),
        listOf(brand, brand),
        listOf(brand, brand),
        listOf(
            brand.copy(alpha = 0.12f),
            brand.copy(alpha = 0.06f),
        ),
    )
