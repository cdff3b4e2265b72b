/*
 * Builds the welfare task screen in Compose from a WelfareState and sends user intents back as
 * WelfareAction values through one onAction callback. WelfareContent first resolves the skin
 * backdrop. While loading it shows only a progress ring. Once loaded it hosts the sign-in dialog,
 * the exchange bottom sheet and a LazyColumn, which populateWelfareList fills in a fixed order:
 * header, sign-in card, coin card, optional watch-video ladder card, member banner and daily tasks
 * card. Sign-in cells and ladder milestones share one sizing rule: measure the widest text plus
 * padding, then let decideAdaptiveItemWidth pick the item width and whether the row scrolls. Small
 * pure helpers at the end map task types and statuses to labels, colors, icons and emphasis.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import com.yy.myuko.business.skins.data.models.SkinsConfig
import com.yy.myuko.business.skins.ui.LocalSkinsConfig
import com.yy.myuko.business.skins.ui.LocalSkinsImageLoader
import com.yy.myuko.business.skins.ui.isSkinsApplicable
import com.yy.myuko.business.skins.ui.skinsBackground
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.ActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.LocalActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.black_a46
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.shared.Res
import com.yy.myuko.shared.domain.welfare.model.LadderStepStatus
import com.yy.myuko.shared.domain.welfare.model.TaskDisplay
import com.yy.myuko.shared.domain.welfare.model.TaskLadder
import com.yy.myuko.shared.domain.welfare.model.TaskLadderStep
import com.yy.myuko.shared.domain.welfare.model.TaskReward
import com.yy.myuko.shared.domain.welfare.model.TaskRewardType
import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.domain.welfare.model.WalletInfo
import com.yy.myuko.shared.domain.welfare.model.WatchDurationProgress
import com.yy.myuko.shared.domain.welfare.model.WelfareTask
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheet
import com.yy.myuko.shared.presentation.membership.theme.MemberColors
import com.yy.myuko.shared.presentation.membership.theme.rememberMemberColorsOrNull
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ArrowRightSmall
import com.yy.myuko.shared.presentation.res.icon.CheckSmall
import com.yy.myuko.shared.presentation.res.icon.share
import com.yy.myuko.shared.presentation.res.icon.taskAd
import com.yy.myuko.shared.presentation.res.icon.taskComment
import com.yy.myuko.shared.presentation.res.icon.taskShare
import com.yy.myuko.shared.presentation.res.icon.taskSignIn
import com.yy.myuko.shared.presentation.res.icon.taskWatch
import com.yy.myuko.shared.presentation.screen.welfare.component.SignInDialog
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.decideAdaptiveItemWidth
import com.yy.myuko.shared.presentation.widget.rememberWidestTextWidthWithPadding
import kotlin.comparisons.maxOf
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource

/** Distance from the card's end edge to the glow. */
private val WelfareBackdropGlowEndOffset = 28.dp

/** Blur radius of the backdrop glow blob. */
private val WelfareBackdropGlowBlur = 36.dp

/** Blur on the daily sign-in card background mask. */
private val DailySignInCardMaskBlur = 5.dp

/** Line height of the daily sign-in card title (bodyLarge). */
private val DailySignInCardTitleLineHeight = 22.sp

/** Line height of the daily sign-in card subtitle (labelLarge). */
private val DailySignInCardSubtitleLineHeight = 16.sp

/** Top stop of the coin card gradient. */
private val CoinCardGradientTop = Color(0x33FFBA1C)

/** Bottom stop of the coin card gradient. */
private val CoinCardGradientBottom = Color(0x66FFB103)

/** Soft glow circles drawn behind the watch card. */
internal val WatchCardGlowCircles = listOf(
    WatchCardGlowCircle(centerX = 211f, centerY = 48f, radius = 28f, alpha = 0.08f, blur = 3.dp),
    WatchCardGlowCircle(centerX = 280f, centerY = 17f, radius = 57f, alpha = 0.16f, blur = 10.dp),
    WatchCardGlowCircle(centerX = 32f, centerY = 114f, radius = 47f, alpha = 0.16f, blur = 17.dp),
)

/**
 * Circle fill colors for task icons, chosen per TaskType by taskIconColor. WatchDurationReward,
 * Register and Unknown have no color of their own and reuse TaskIconColorAdVideo.
 */
private val TaskIconColorSignIn       = Color(0xFFFFB953)
private val TaskIconColorAdVideo      = Color(0xFF41C4F0)
private val TaskIconColorShare        = Color(0xFFFE679A)
private val TaskIconColorComment      = Color(0xFF44D9A7)
private val TaskIconColorInvite       = Color(0xFFA88EFA)
private val TaskIconColorCharge       = Color(0xFFFB7676)
private val TaskIconColorDanmaku      = Color(0xFF5FC9F8)

/** Fake five-step watch-video ladder: two steps claimed, the third claimable, the last one the big gift. */
private val fakeWatchVideoLadder: TaskLadder = TaskLadder(
    current = 2,
    total = 5,
    steps = (1..5).map { s ->
        TaskLadderStep(
            index = s,
            reward = TaskReward(
                type = TaskRewardType.VipHours,
                amount = if (s == 5) 1f else 0.5f,
            ),
            milestone = s == 5,
            status = when {
                // The split follows current = 2: steps up to current are Claimed, the next one is
                // Claimable and the rest stay Locked.
                s <= 2 -> LadderStepStatus.Claimed
                s == 3 -> LadderStepStatus.Claimable
                else   -> LadderStepStatus.Locked
            },
        )
    },
)

/** Fake welfare state with a wallet and a sample task list. */
internal val fakeWelfareState: WelfareState = WelfareState(
    isLoading = false,
    walletInfo = WalletInfo(1280L, 0L, 0L, 0L),
    tasks = listOf(
        fakeTask("signin", "每日签到", TaskType.SignIn, TaskRewardType.Coin, 10f),
        fakeTask(
            id = "vip-ad", title = "看视频领会员", type = TaskType.WatchAd,
            rewardType = TaskRewardType.VipHours,
            rewardAmount = 0.5f, dailyLimit = 5, completed = 2,
            display = TaskDisplay.Card, ladder = fakeWatchVideoLadder,
        ),
        fakeTask(
            id = "coin-ad", title = "观看视频", type = TaskType.WatchAd,
            rewardType = TaskRewardType.Coin, rewardAmount = 30f,
            dailyLimit = 10, completed = 2,
            tabLabel = "推荐", subtitle = "观看广告视频",
        ),
        fakeTask("danmaku", "发送弹幕", TaskType.Danmaku, TaskRewardType.Coin, 5f, dailyLimit = 5),
        fakeTask("comment", "发表评论", TaskType.Comment, TaskRewardType.Coin, 10f, 1, 1, 1),
        fakeTask("share",   "分享给好友", TaskType.Share, TaskRewardType.Coin, 20f),
    ),
)

/** Tint for sign-in cells, blended from the theme primary. */
private fun signInTint(primary: Color): Color = androidx.compose.ui.graphics.lerp(
    start = primary,
    stop = Color(0xFFFD9C30),
    fraction = 0.24f,
)

/** Daily sign-in card: a title row above the sign-in grid. */
@Composable
private fun DailySignInCard(
    cells: List<SignInCellUi>,
    onAction: (WelfareAction) -> Unit,
) {
    // The clip comes before the background, so the page-colored fill takes the rounded medium
    // shape. Swapping the two would paint square corners.
    Box(
        Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.medium)
            .background(MyukoTheme.colorScheme.bgColorPage),
        contentAlignment = Alignment.TopStart,
    ) {
        // Large inner padding on all sides, with medium spacing between the title row and the cell
        // row.
        Column(
            Modifier.fillMaxWidth().padding(MyukoTheme.paddings.large),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween pushes the title to the start and the subtitle to the end of the same
            // line.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The line height is passed explicitly, so the title keeps the
                // DailySignInCardTitleLineHeight value whatever the bodyLarge style sets.
                SingleText(
                    text = "每日签到",
                    style = MyukoTheme.typography.bodyLarge,
                    color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    fontWeight = FontWeight.Medium,
                    lineHeight = DailySignInCardTitleLineHeight,
                )
                SingleText(
                    text = "连续签到，奖励更丰厚～",
                    style = MyukoTheme.typography.labelLarge,
                    color = MyukoTheme.colorScheme.textAndIconColorAverage,
                    lineHeight = DailySignInCardSubtitleLineHeight,
                )
            }

            // BoxWithConstraints reports the width left inside the Column padding.
            // dailySignInCardContent reads that width as boxScope.maxWidth to decide cell width
            // and overflow.
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                // The scope is passed as a plain argument because dailySignInCardContent is not
                // declared as an extension on BoxWithConstraintsScope.
                dailySignInCardContent(cells, onAction, this)
            }
        }
    }
}

/**
 * Width of the skin decoration drawn at the top end of the page. aspectRatio(1f) makes it square,
 * so it is also 190dp tall.
 */
private val TaskDecorationWidth = 190.dp

/**
 * 福利页内容：加载态显示进度环；加载完成后显示签到弹窗、兑换面板，
 * 以及带渐变与皮肤背景的内容列表。
 */
@Composable
@Suppress("LongMethod")
fun WelfareContent(
    state: WelfareState,
    onAction: (WelfareAction) -> Unit,
    onMyCoinsClick: () -> Unit = {},
    onCalendarClick: () -> Unit = {},
    bottomExtraPadding: Dp = 0.dp,
) {
    // 全局主题配色
    val colors = MyukoTheme.colorScheme

    // ── 皮肤适用性解析 ─────────────────────────────────────────────────────
    val skinsConfig = LocalSkinsConfig.current
    // When this is false, resolveWelfareBackdropAssets ignores the skin entirely and returns no
    // background and no decoration, with the default glow enabled.
    val skinsApplicable = isSkinsApplicable(skinsConfig)

    // 根据皮肤配置解析背景资源
    val backdropAssets = resolveWelfareBackdropAssets(
        skinsConfig,
        skinsApplicable,
    )

    // The loading branch draws the same page color and skin backdrop as the loaded layout. It then
    // returns early, so the dialog, the exchange sheet and the list are not composed while
    // loading.
    if (state.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.bgColorPage)
                .skinsBackground(Color.Transparent, ContentScale.Crop) { backdropAssets.background },
            contentAlignment = Alignment.Center,
        ) {
            // Centered in the full-size box through contentAlignment.
            RingProgressIndicator()
        }
        // An early return from a Unit composable. Everything below runs only when isLoading is
        // false.
        return
    }

    // 当前会员等级对应的配色，可能为空
    val memberColors: MemberColors? = rememberMemberColorsOrNull(state.currentLevel)

    // Read into a local so the same value serves both as a remember key and as a build argument.
    val milestonesByDay = state.signInMilestonesByDay
    // The cells are rebuilt only when one of these five keys changes by equality. On other
    // recompositions the cached list is reused for both the card and the dialog.
    val signInCells = remember(
        state.calendar,
        state.todaySigned,
        state.continuousSignDays,
        state.signInTaskReward,
        milestonesByDay,
    ) {
        // The result is shared by SignInDialog below and by DailySignInCard through
        // populateWelfareList, so both show identical cells.
        buildSignInCells(
            state.calendar,
            state.todaySigned,
            state.continuousSignDays,
            state.signInTaskReward,
            milestonesByDay,
        )
    }

    // 签到日历对话框
    SignInDialog(
        state.isSignInDialogVisible,
        state.calendar,
        state.todaySigned,
        state.continuousSignDays,
        state.signInTaskReward,
        signInCells,
        state.isCalendarLoading,
        state.isCalendarLoadFailed,
        state.isSigningIn,
        state.rewardAnimValue,
        state.isAdDoubleAvailable,
        state.isAdDoubled,
        state.isAdLoading,
        dismissSignInDialogAction(onAction),
        signInAction(onAction),
        showSignInDialogAction(onAction),
        watchSignInDoubleAdAction(onAction),
    )

    // walletInfo may be null. The exchange sheet then gets a balance of 0 rather than failing.
    val wallet = state.walletInfo
    val coinBalance = wallet?.coinBalance ?: 0L
    // The exchange sheet receives this ID, and the member banner's click uses it to open the sheet
    // at the current level.
    val memberLevelId = state.membershipStatus.currentLevelId
    val preferredLevelId = state.exchangePreferredLevelId

    // 兑换底部弹出面板
    ExchangeBottomSheet(
        state.isExchangeSheetVisible,
        state.exchangeGroups,
        coinBalance,
        memberLevelId,
        preferredLevelId,
        dismissExchangeSheetAction(onAction),
        reloadAfterExchangeDismissAction(onAction),
    )

    // Only ActualDarkMode.Dark counts as dark. Every other value of the local is treated as light,
    // both for the gradient key and for the glow opacity.
    val isDark = LocalActualDarkMode.current == ActualDarkMode.Dark

    // 背景渐变：随配色和深色模式变化重建
    val bgGradientBrush = remember(
        colors,
        isDark,
    ) {
        // The brand color at the top fades into the page background over the first 30% of the
        // height, and the page color fills the rest. Keying on colors and isDark rebuilds the
        // brush when the theme switches.
        Brush.verticalGradient(
            colorStops = arrayOf(
                0f to colors.brandColor,
                0.30f to colors.bgColorPage,
            ),
        )
    }

    // The root box paints the theme gradient first and then the skin background over it. The skin
    // layer falls back to transparent, so the gradient stays visible when no skin image is
    // supplied.
    Box(
        modifier = Modifier
            .fillMaxSize()
            // 全局主题化渐变
            .background(bgGradientBrush)
            // 皮肤适用时叠加皮肤背景
            .skinsBackground(Color.Transparent, ContentScale.Crop) { backdropAssets.background },
        contentAlignment = Alignment.TopStart,
    ) {
        // 兜底背景氛围光
        if (backdropAssets.shouldShowDefaultGlow) {
            // matchParentSize lets the glow cover the root box without taking part in its size. It
            // is drawn only when no task skin is in effect.
            WelfareBackdropGlowLayer(
                isDark,
                Modifier.matchParentSize(),
            )
        }

        // Null when the task skin is off or has no decoration. In that case the let block below
        // composes nothing.
        val decorativeIcon = backdropAssets.decorativeImages

        // 右上角装饰图层
        decorativeIcon?.let { img ->
            val iconLoader = LocalSkinsImageLoader.current
            // Loaded through the skin image loader from the composition local and pinned to the
            // top end. The LazyColumn is declared after it, so the list content is drawn over it.
            AsyncImage(
                model = img,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .width(TaskDecorationWidth)
                    .aspectRatio(1f),
                imageLoader = iconLoader,
            )
        }

        // The status bar inset goes on the list's modifier, so content starts below it.
        // contentPadding adds no top padding, and its bottom adds bottomExtraPadding to the huge
        // padding so the last card clears whatever overlays the screen.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag("welfare-content-list")
                // 顶部避让状态栏
                .windowInsetsPadding(MyukoWindowInsets.statusBars),
            contentPadding = PaddingValues(
                start = MyukoTheme.paddings.huge,
                end = MyukoTheme.paddings.huge,
                bottom = MyukoTheme.paddings.huge + bottomExtraPadding,
            ),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        ) {
            // The member banner click opens the exchange sheet preselected with the member's
            // current level ID. The mall button inside the coin card opens it with null.
            populateWelfareList(
                state = state,
                signInCells = signInCells,
                onAction = onAction,
                onMemberGuideClick = { onAction(WelfareAction.ShowExchangeSheet(memberLevelId)) },
                colors = memberColors,
            )
        }

    }
}

/**
 * Coin balance card. The left block shows the balance and opens the bill when tapped; the right
 * pill opens the mall. A half-transparent coin-pile picture is drawn behind both. In light mode
 * the page color sits under the translucent gold gradient; in dark mode the gradient is laid
 * directly over whatever is behind the card.
 */
@Composable
private fun MyCoinsCard(
    coinBalance: Long,
    onBillClick: () -> Unit,
    onMallClick: () -> Unit,
) {
    // DIN regular and medium, combined into one family so the Medium weight below picks the medium
    // face.
    val dinFontFamily = rememberDinFontFamily()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.medium)
            .then(if (LocalActualDarkMode.current == ActualDarkMode.Light) Modifier.background(MyukoTheme.colorScheme.bgColorPage) else Modifier)
            .background(brush = Brush.verticalGradient(listOf(CoinCardGradientTop, CoinCardGradientBottom))),
    ) {
        // The painter is resolved during composition and captured by drawBehind, which only draws
        // it.
        val deco = painterResource(Res.drawable.deco_coin_pile)
        // matchParentSize gives this layer the card's size without affecting the card's measured
        // height, which the Row below determines.
        Box(
            Modifier
                .matchParentSize()
                .drawBehind {
                    // Coin pile decoration anchored to the right edge, drawn at half opacity
                    val margin = 16.dp.toPx()
                    val hangRight = 12.dp.toPx()
                    // The picture is at least 102dp tall, or the card height plus a 16dp margin if
                    // that is larger, and its width is 1.5294118 times its height. At density 1
                    // with a 120px card: height = max(102, 136) = 136px, width ≈ 208px.
                    val displayHeight = maxOf(102.dp.toPx(), size.height + margin)
                    val displayWidth = displayHeight * 1.5294118f
                    // Right-aligns the picture and then shifts it 12dp further right. With a 300px
                    // card and a 208px picture, left = 300 − 208 + 12 = 104, so 12px hang past the
                    // edge and are cut off by the card's clip.
                    val left = (size.width - displayWidth + hangRight)
                    // Only the draw origin moves. With top = 0, any height beyond the card spills
                    // below the bottom edge and is clipped there.
                    translate(left = left, top = 0f) {
                        with(deco) {
                            // Drawn at half opacity, so the gradient and text contrast stay
                            // visible through the picture.
                            draw(size = Size(displayWidth, displayHeight), alpha = 0.5f)
                        }
                    }
                }
        )

        // SpaceBetween places the balance block at the start and the mall pill at the end, both
        // vertically centered.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(MyukoTheme.paddings.large),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                horizontalAlignment = Alignment.Start,
            ) {
                SingleText(
                    text = "我的金币",
                    color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                    style = MyukoTheme.typography.labelLarge,
                )
                // Remembered so the same interaction source survives recomposition. With
                // indication set to null, tapping the balance row shows no ripple.
                val billInteraction = remember { MutableInteractionSource() }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable(
                        interactionSource = billInteraction,
                        indication = null,
                        onClick = onBillClick,
                    ),
                ) {
                    Image(
                        painter = painterResource(Res.drawable.icon_gold_coins),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                    )
                    // Long.toString with no digit grouping, in DIN at 28sp to match the 28dp coin
                    // icon.
                    SingleText(
                        coinBalance.toString(),
                        color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                        fontSize = 28.sp,
                        fontFamily = dinFontFamily,
                        fontWeight = FontWeight.Medium,
                    )
                    SingleText(
                        "明细",
                        color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                        style = MyukoTheme.typography.labelLarge,
                    )
                    Icon(
                        AppIcons.ArrowRightSmall,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MyukoTheme.colorScheme.textAndIconColorSecondary,
                    )
                }
            }

            // The modifier order matters. The clip comes before the background and clickable, so
            // the ripple stays inside the rounded pill. Padding comes after clickable, so the
            // padded area is tappable too. The end padding is small and the other sides medium, to
            // leave room for the trailing arrow.
            Row(
                modifier = Modifier
                    .clip(MyukoTheme.shapes.mediumSmall)
                    .background(MyukoTheme.colorScheme.bgColorPage)
                    .clickable(onClick = onMallClick)
                    .padding(
                        MyukoTheme.paddings.medium,
                        MyukoTheme.paddings.medium,
                        MyukoTheme.paddings.small,
                        MyukoTheme.paddings.medium,
                    ),
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(Res.drawable.icon_mall),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
                SingleText(
                    "商城兑换",
                    color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    style = MyukoTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium),
                )
                Icon(
                    AppIcons.ArrowRightSmall,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = MyukoTheme.colorScheme.textAndIconColorSecondary,
                )
            }
        }
    }
}

/** Small pill tag: the text in [color] on a faint tint of the same color. */
@Composable
private fun TaskTag(text: String, color: Color) {
    // The tinted background is drawn before the padding, so the 10% tint covers the padded area
    // around the text as well.
    Box(
        modifier = Modifier.background(color.copy(alpha = 0.1f), MyukoTheme.shapes.small)
            .padding(
                horizontal = MyukoTheme.paddings.small,
                vertical = 1.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        SingleText(
            text = text,
            color = color,
            style = MyukoTheme.typography.labelSmall,
        )
    }
}

/**
 * Two radial-gradient spots sized from the card width: a white highlight shifted right and up, and
 * a faint dark spot shifted left and down. This layer does no clipping itself; the parts outside
 * the card are cut off by the card's clip.
 */
@Composable
private fun WatchCardGlowLayer(modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier = modifier) {
        val width = maxWidth
        val height = maxHeight
        // The spot diameter is 68% of the width. For a 300dp card: diameter 204dp, the white spot
        // offset x = 246dp and y ≈ −59dp, so most of it falls past the right and top edges.
        val diameter = width * 0.68f
        // Brush.radialGradient takes its radius in pixels, so the diameter is converted with the
        // current density. The gradient center defaults to the center of each spot box.
        val diameterPx = with(LocalDensity.current) { diameter.toPx() }

        Box(
            modifier = Modifier
                .offset(x = width * 0.82f, y = -diameter * 0.29f)
                .size(diameter)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color.White.copy(alpha = 0.32f),
                            Color.White.copy(alpha = 0.09f),
                            Color.Transparent,
                        ),
                        radius = diameterPx / 2f,
                    ),
                ),
        )
        // The dark spot is 0.88 of the diameter (≈180dp for a 300dp card), shifted 84dp left and
        // down by 30% of the card height. Its gradient radius is scaled by the same 0.88 so it
        // fades out at the spot's edge.
        Box(
            modifier = Modifier
                .offset(x = width * -0.28f, y = height * 0.30f)
                .size(diameter * 0.88f)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color.Black.copy(alpha = 0.11f),
                            Color.Transparent,
                        ),
                        radius = diameterPx * 0.88f / 2f,
                    ),
                ),
        )
    }
}

/**
 * Watch-video ladder card. It stacks brand-color layers, an extra dark overlay in dark mode and
 * the glow spots, then shows a title with today's count and a row of milestone steps. Each step's
 * button runs onClick.
 */
@Composable
private fun WatchVideoMembershipCard(ladder: TaskLadder, onClick: () -> Unit) {
    val colorScheme = MyukoTheme.colorScheme
    val isDark = LocalActualDarkMode.current == ActualDarkMode.Dark
    // Mapped to UI steps once per ladder instance and recomputed only when the ladder changes by
    // equality.
    val stepUis = remember(ladder) { ladder.toStepUis() }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.medium),
        contentAlignment = Alignment.TopStart,
    ) {
        // Full brand color down to the middle of the card, fading to 36% alpha at the bottom.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        0f to colorScheme.brandColor,
                        0.5f to colorScheme.brandColor,
                        1f to colorScheme.brandColor.copy(alpha = 0.36f),
                    )
                )
        )

        // A uniform 50% brand wash over the gradient, which deepens the lower half that the
        // gradient left lighter.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(colorScheme.brandColor.copy(alpha = 0.50f))
        )

        // In dark mode a black_a46 layer goes over both brand layers and under the glow and
        // content.
        if (isDark) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(MyukoColorScheme.black_a46)
            )
        }
        WatchCardGlowLayer(Modifier.matchParentSize())

        Column(
            modifier = Modifier.fillMaxWidth().padding(MyukoTheme.paddings.large),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SingleText(
                    text = "看视频 领会员",
                    color = colorScheme.textAndIconColorAnti,
                    style = MyukoTheme.typography.bodyLarge,
                )
                Box(
                    modifier = Modifier
                        .clip(MyukoTheme.shapes.medium)
                        .background(colorScheme.componentBorder)
                        .padding(
                            horizontal = MyukoTheme.paddings.medium,
                            vertical = MyukoTheme.paddings.extraSmall,
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Reads current and total straight from the ladder, for example 今日已看 2/5.
                    SingleText(
                        text = "今日已看 ${ladder.current}/${ladder.total}",
                        color = colorScheme.textAndIconColorAnti,
                        style = MyukoTheme.typography.labelMedium,
                    )
                }
            }

            // This measures the width left after the Column padding, so the milestone row can lay
            // out its steps against it.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // The same onClick is passed to every step. MilestoneItem only attaches it to
                // Claimable steps.
                watchVideoMembershipCardBody(
                    milestones = stepUis,
                    onWatchVideo = onClick,
                )
            }
        }
    }
}

/**
 * 签到卡片内容：签到单元格一行排列，宽度不足时横向滚动。
 */
@Composable
private fun dailySignInCardContent(
    cells: List<SignInCellUi>,
    onAction: (WelfareAction) -> Unit,
    boxScope: BoxWithConstraintsScope,
) {
    // Remembered on every composition so the scroll position survives even while the row is not
    // scrollable.
    val scrollState = rememberScrollState()
    val cellHPadding = MyukoTheme.paddings.extraSmall

    // 按最宽文本计算各单元格的统一宽度
    val labelStyle = MyukoTheme.typography.labelMedium.copy(
        fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
        // 不显式设置字号，沿用主题/系统默认
        letterSpacing = 0.sp,
    )
    // The minimum content width is horizontal padding on both sides of a cell, for example 2 × 4dp
    // = 8dp if extraSmall is 4dp.
    val contentMinWidth = 2 * cellHPadding
    // Labels and values are flattened into one list, so seven cells give fourteen strings, and the
    // widest of them sets every cell's width.
    val contentTexts: List<String> = remember(cells) {
        cells.flatMap { cell -> listOf(cell.label, cell.valueText) }
    }
    // Arguments are positional: texts, style, minimum width, margin. The style matches the one
    // SignInCellItem uses, so the measured width fits the rendered text.
    val widthLayout = rememberWidestTextWidthWithPadding(
        contentTexts,
        labelStyle,
        contentMinWidth,
        cellHPadding,
    )
    // Returns the per-cell width and an isOverflowing flag for the given container width, cell
    // count, minimum width and spacing. The spacing matches the Row's spacedBy below.
    val layout = decideAdaptiveItemWidth(
        boxScope.maxWidth,
        cells.size,
        widthLayout,
        itemSpacing = cellHPadding
    )

    // horizontalScroll is added only when the cells cannot fit, so a row that fits never scrolls.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (layout.isOverflowing) Modifier.horizontalScroll(scrollState) else Modifier),
        horizontalArrangement = Arrangement.spacedBy(cellHPadding),
        verticalAlignment = Alignment.Top,
    ) {
        // Each cell gets the same handler that opens the sign-in dialog. SignInCellItem makes only
        // Claimable cells clickable, so other cells never fire it.
        cells.forEach { cell ->
            SignInCellItem(
                cell,
                { onAction(WelfareAction.ShowSignInDialog) },
                Modifier.width(layout.itemWidth)
            )
        }
    }
}


/**
 * 日常任务卡片
 */
@Composable
private fun DailyTasksCard(
    state: WelfareState,
    colors: MemberColors?,
    onAction: (WelfareAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The watch-video membership task is excluded here; it has its own card in the list.
    val dailyTasks = state.dailyTasksExcludingWatchVideo
    // The secondary container background is painted over the container background. The bottom
    // padding is only extraSmall because each TaskRow brings its own vertical padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.medium)
            .background(MyukoTheme.colorScheme.bgColorContainer)
            .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
            .padding(
                start = MyukoTheme.paddings.large,
                top = MyukoTheme.paddings.large,
                end = MyukoTheme.paddings.large,
                bottom = MyukoTheme.paddings.extraSmall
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
                text = "日常任务",
                color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodyLarge,
            )
            SingleText(
                text = "做任务赚金币",
                color = MyukoTheme.colorScheme.textAndIconColorAverage,
                style = MyukoTheme.typography.labelLarge,
            )
        }
        // The free-view credit line appears only when viewCredit is positive. Zero or negative
        // values hide both the spacer and the text.
        if (state.viewCredit > 0) {
            Spacer(Modifier.height(MyukoTheme.paddings.small))
            SingleText(
                text = "剩余免费观看次数: ${state.viewCredit}",
                color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                style = MyukoTheme.typography.bodySmall,
            )
        }
        // Each row gets its own callbacks. The claim lambda captures that row's task, so
        // CompleteTask always carries the task that was tapped.
        dailyTasks.forEachIndexed { index, task ->
            TaskRow(
                task = task,
                watchDurationProgress = state.watchDurationProgress,
                colors = colors,
                onSignInClick = { onAction(WelfareAction.ShowSignInDialog) },
                onGoToHome = { onAction(WelfareAction.NavigateToHome) },
                onHandleClaim = { onAction(WelfareAction.CompleteTask(task)) },
                onShareSuccess = { onAction(WelfareAction.ReportShare("wechat")) },
                onRegisterClick = { onAction(WelfareAction.NavigateToRegister) },
                onInviteClick = { onAction(WelfareAction.NavigateToInvite) },
            )
            // Dividers go only between rows, so four tasks give three dividers. An empty list
            // leaves just the header row.
            if (index != dailyTasks.lastIndex) {
                HorizontalDivider(
                    color = MyukoTheme.colorScheme.componentStroke
                )
            }
        }
    }
}

// ============================== 底部邀请条 ==============================

@Composable
private fun InviteAttachBar(brandColor: Color, onClick: () -> Unit) {
    // The whole bar is one click target. The weighted prompt text takes the free width and pushes
    // the call-to-action and icon to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.smallMedium)
            .background(MyukoTheme.colorScheme.bgColorContainer)
            .clickable(onClick = onClick)
            .padding(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.medium),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SingleText(
            "邀请好友注册得奖励",
            modifier = Modifier.weight(1f),
            style = MyukoTheme.typography.bodySmall,
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
        )
        SingleText(
            "去邀请",
            style = MyukoTheme.typography.labelMedium,
            color = brandColor,
        )
        // The only element in the bar with a non-null contentDescription.
        Icon(
            imageVector = AppIcons.share,
            contentDescription = "Share",
            tint = brandColor,
        )
    }
}

// ============================== 里程碑子任务 ==============================

private val MilestoneEmblemSize = 48.dp

/**
 * One ladder step: an emblem, the reward text and a status button. Locked steps dim the emblem to
 * half alpha and grey the value. The button is clickable only when the step is Claimable.
 */
@Composable
private fun MilestoneItem(ui: LadderStepUi, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colorScheme = MyukoTheme.colorScheme
    val brandColor = colorScheme.brandColor
    val locked = ui.status == LadderStepStatus.Locked
    // The container color is pre-blended over the page color with compositeOver. The item
    // therefore shows a single blended fill instead of letting the brand layers behind it show
    // through a translucent container.
    Column(
        modifier = modifier
            .clip(MyukoTheme.shapes.smallMedium)
            .background(
                MyukoTheme.colorScheme.bgColorContainer.compositeOver(
                    MyukoTheme.colorScheme.bgColorPage,
                ),
            )
            .padding(MyukoTheme.paddings.medium),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Milestone steps show the gift picture; the others show the watch medal.
        Image(
            painter = painterResource(if (ui.milestone) Res.drawable.icon_gift else Res.drawable.img_watch_medal),
            contentDescription = null,
            modifier = Modifier.alpha(if (locked) 0.5f else 1f).size(MilestoneEmblemSize),
        )
        SingleText(
            ui.valueText,
            style = MyukoTheme.typography.labelMedium.copy(fontWeight = FontWeight.Medium),
            color = if (locked) colorScheme.textAndIconColorAverage else colorScheme.warningColor,
        )
        val buttonText = milestoneButtonText(ui.status)
        // As an expression, this when must cover every LadderStepStatus. Claimable is a solid
        // brand button, Claimed a faint brand tint with brand text, and Locked an even fainter
        // tint with 36% brand text.
        val (buttonBg, buttonTextColor) = when (ui.status) {
            LadderStepStatus.Claimable -> brandColor to colorScheme.textAndIconColorAnti
            LadderStepStatus.Claimed -> brandColor.copy(alpha = 0.10f) to colorScheme.textAndIconColorBrand
            LadderStepStatus.Locked -> brandColor.copy(alpha = 0.04f) to brandColor.copy(alpha = 0.36f)
        }
        // The clip and background come before the conditional clickable, so the Claimable ripple
        // stays inside the pill. The padding comes after it, so the padded area is tappable too.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(CircleShape)
                .background(buttonBg)
                .let { if (ui.status == LadderStepStatus.Claimable) it.clickable(onClick = onClick) else it }
                .padding(horizontal = MyukoTheme.paddings.medium, vertical = 2.dp),
            contentAlignment = Alignment.Center,
        ) {
            SingleText(
                buttonText,
                style = MyukoTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
                color = buttonTextColor,
            )
        }
    }
}

/**
 * Shared by the label and value texts of each sign-in cell. rememberWidestTextWidthWithPadding
 * measures with the same labelMedium style.
 */
private val DailySignInCellTextLineHeight = 16.sp

/**
 * One sign-in day cell. Its background, label color and value color come from
 * resolveDailySignInCellEmphasis. A Claimable cell additionally gets a brand border and becomes
 * clickable.
 */
@Composable
private fun SignInCellItem(
    ui: SignInCellUi,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val cs = MyukoTheme.colorScheme
    val brandColor = cs.brandColor
    val milestone = ui.milestone

    // Resolved first because all three colors below branch on the same emphasis value.
    val emphasis = resolveDailySignInCellEmphasis(ui)
    // Highlighted and Regular share the same background. Only the label color separates them:
    // brand for Highlighted, average for Regular.
    val bg = when (emphasis) {
        DailySignInCellEmphasis.Highlighted -> brandColor.copy(alpha = 0.1f)
        DailySignInCellEmphasis.Claimed -> brandColor.copy(alpha = 0.04f)
        DailySignInCellEmphasis.Milestone -> cs.warningColor.copy(alpha = 0.1f)
        DailySignInCellEmphasis.Regular -> brandColor.copy(alpha = 0.1f)
    }
    val textColor = when (emphasis) {
        DailySignInCellEmphasis.Highlighted -> cs.textAndIconColorBrand
        DailySignInCellEmphasis.Claimed -> cs.textAndIconColorDisabled
        DailySignInCellEmphasis.Milestone -> cs.warningColor
        DailySignInCellEmphasis.Regular -> cs.textAndIconColorAverage
    }
    val valueColor = when (emphasis) {
        DailySignInCellEmphasis.Highlighted -> cs.textAndIconColorBrand
        DailySignInCellEmphasis.Claimed -> cs.textAndIconColorDisabled
        DailySignInCellEmphasis.Milestone -> cs.warningColor
        DailySignInCellEmphasis.Regular -> cs.textAndIconColorBrand
    }

    // The border and click are attached only for Claimable status, whatever the emphasis, so a
    // Claimed or Locked cell never opens the dialog.
    Column(
        modifier = modifier
            .clip(MyukoTheme.shapes.smallMedium)
            .background(bg)
            .then(
                if (ui.status == LadderStepStatus.Claimable) Modifier
                    .border(
                        width = 1.dp,
                        color = brandColor,
                        shape = MyukoTheme.shapes.smallMedium,
                    )
                    .clickable(onClick = onClick)
                else Modifier,
            )
            .padding(
                horizontal = MyukoTheme.paddings.extraSmall,
                vertical = MyukoTheme.paddings.small,
            ),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SingleText(
            text = ui.label,
            style = MyukoTheme.typography.labelMedium.copy(
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
            ),
            color = textColor,
            lineHeight = DailySignInCellTextLineHeight,
        )
        // Milestone days show the gift icon and the others a coin. Claimed cells dim the icon to
        // half alpha.
        Image(
            painter = painterResource(
                if (milestone) Res.drawable.icon_gift else Res.drawable.icon_gold_coin,
            ),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .alpha(if (ui.status == LadderStepStatus.Claimed) 0.5f else 1f),
        )
        SingleText(
            text = ui.valueText,
            style = MyukoTheme.typography.labelMedium.copy(
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
            ),
            color = valueColor,
            lineHeight = DailySignInCellTextLineHeight,
        )
    }
}

/**
 * Pill button at the end of a task row. It turns muted and stops accepting taps once the task is
 * completed or its watch reward has been granted. Otherwise it routes the tap by task type to one
 * of five callbacks.
 */
@Composable
private fun TaskActionButton(
    task: WelfareTask,
    progress: WatchDurationProgress?,
    color: Color,
    onSignIn: () -> Unit,
    onShare: () -> Unit,
    onComment: () -> Unit,
    onRegister: () -> Unit,
    onOther: () -> Unit,
) {
    // Completed tasks, and watch rewards already granted, are shown muted and can't be clicked.
    val progressGranted = progress?.granted == true
    // The granted flag only matters for WatchDurationReward. For any other type, a granted
    // progress value is ignored and only isCompleted disables the button.
    val isDisabled = task.isCompleted ||
        (task.taskType == TaskType.WatchDurationReward && progressGranted)
    val bg = if (isDisabled) color.copy(alpha = 0.04f) else color.copy(alpha = 0.1f)
    val textColor = if (isDisabled) color.copy(alpha = 0.36f) else color

    val taskButtonShape = CircleShape
    Box(
        modifier = Modifier
            .clip(taskButtonShape)
            .background(bg)
            .then(
                if (!isDisabled) Modifier.clickable(
                    onClick = remember(task, onSignIn, onRegister, onShare, onOther, onComment) {
                        {
                            // Share and Invite both call onShare. Comment, Danmaku and
                            // WatchDurationReward call onComment, which TaskRow wires to going
                            // home. SignIn and Register have their own callbacks. WatchAd,
                            // FirstRecharge and Unknown fall through to onOther, the claim action.
                            when (task.taskType) {
                                TaskType.SignIn -> onSignIn()
                                TaskType.Share -> onShare()
                                TaskType.Invite -> onShare()
                                TaskType.Comment -> onComment()
                                TaskType.Danmaku -> onComment()
                                TaskType.WatchDurationReward -> onComment()
                                TaskType.Register -> onRegister()
                                else -> onOther()
                            }
                        }
                    },
                ) else Modifier
            )
            .padding(
                horizontal = MyukoTheme.paddings.huge,
                vertical = MyukoTheme.paddings.extraSmall,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The label comes from taskButtonLabel with the same progress value, so the text and the
        // disabled state agree, for example 已发放 when muted.
        SingleText(
            text = taskButtonLabel(task, progress),
            style = MyukoTheme.typography.bodySmall,
            color = textColor,
        )
    }
}

/** Task Center title and subtitle. */
@Composable
internal fun TaskCenterHeader() {
    // The bold ShuHei face is applied only to the title; the subtitle keeps the theme font.
    val shuHei = rememberShuHeiFamily()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = MyukoTheme.paddings.medium),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
        horizontalAlignment = Alignment.Start,
    ) {
        SingleText(
            text = "任务中心",
            style = MyukoTheme.typography.titleLarge.copy(fontFamily = shuHei),
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
        )
        SingleText(
            text = "做任务赚金币，兑换会员福利",
            style = MyukoTheme.typography.labelLarge,
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
        )
    }
}

/**
 * A 32dp colored circle with a 16dp icon in the anti text color, both chosen by task type.
 */
@Composable
private fun TaskIcon(taskType: TaskType) {
    Box(
        modifier = Modifier
            .size(32.dp)
            .background(taskIconColor(taskType), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = taskIconVector(taskType),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MyukoTheme.colorScheme.textAndIconColorAnti,
        )
    }
}

/**
 * Member upsell banner: a crown with a soft glow, a title over a fixed benefits line, and a
 * button. Only the 查看权益 button is clickable, not the whole banner.
 */
@Composable
private fun TaskMemberGuideBanner(title: String, onClick: () -> Unit) {
    val brand = MyukoTheme.colorScheme.brandColor
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.medium)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        brand.copy(alpha = 0.26f),
                        brand.copy(alpha = 0.16f),
                    ),
                ),
            )
            .padding(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.medium),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The glow box and the crown image are both 42dp, so the glow is centered on the crown and
        // exactly as large.
        Box(modifier = Modifier.size(GuideCrownSize), contentAlignment = Alignment.Center) {
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .drawBehind {
                        // With no radius or center given, drawCircle fills the largest circle
                        // centered in the 42dp box. The gradient fades from 20% brand at the
                        // center to transparent at the edge.
                        drawCircle(
                            Brush.radialGradient(
                                colors = listOf(brand.copy(alpha = 0.20f), Color.Transparent),
                            ),
                        )
                    },
            )
            Image(
                painter = painterResource(Res.drawable.img_crown),
                contentDescription = null,
                modifier = Modifier.size(GuideCrownSize),
            )
        }
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            SingleText(
                text = title,
                style = MyukoTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
                color = brand,
            )
            SingleText(
                text = "享无广告、超清画质等多项权益",
                style = MyukoTheme.typography.labelMedium,
                color = MyukoTheme.colorScheme.textAndIconColorSecondary,
            )
        }
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(brand)
                .clickable(onClick = onClick)
                .padding(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.small),
            contentAlignment = Alignment.Center,
        ) {
            SingleText(
                text = "查看权益",
                style = MyukoTheme.typography.labelMedium,
                color = MyukoTheme.colorScheme.textAndIconColorAnti,
            )
        }
    }
}

/**
 * Size of the crown image and its glow box. It is read during composition, after top-level
 * initialization, so declaring it below its use is fine.
 */
private val GuideCrownSize = 42.dp

// Draws the gradient ring behind the member guide banner.
private fun drawTaskMemberGuideBanner(memberColor: Color, scope: DrawScope) {
    // The radius subtracts the full stroke width before halving. The stroke is centered on the
    // radius, so its outer edge then touches the bounds. For a 48px box and a 6px stroke: radius
    // 21, and the stroke spans 18px to 24px from the center.
    val strokeWidth = with(scope) { 6.dp.toPx() }
    scope.drawCircle(
        brush = Brush.verticalGradient(
            listOf(
                memberColor.copy(alpha = 0.10f),
                memberColor.copy(alpha = 0.36f),
            ),
        ),
        radius = (scope.size.minDimension - strokeWidth) / 2f,
        style = Stroke(width = strokeWidth),
    )
}
/**
 * One task line: icon, optional tag, name, reward, optional check mark, description and the action
 * button. Share and Invite tasks get an invite bar underneath.
 */
@Composable
private fun TaskRow(
    task: WelfareTask,
    watchDurationProgress: WatchDurationProgress?,
    colors: MemberColors?,
    onSignInClick: () -> Unit,
    onGoToHome: () -> Unit,
    onHandleClaim: () -> Unit,
    onShareSuccess: () -> Unit,
    onRegisterClick: () -> Unit,
    onInviteClick: () -> Unit,
) {
    val progress = watchDurationProgress
    // Member colors take priority when present. Otherwise the theme brand color tints the tag,
    // reward, check mark and button.
    val accentColor = colors?.textButtonSecondary ?: MyukoTheme.colorScheme.brandColor
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = MyukoTheme.paddings.mediumLarge),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.cardSpacing),
        ) {
            TaskIcon(task.taskType)

            Column(
                modifier = Modifier.weight(1f),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.cardSpacing),
                ) {
                    // An empty tag string adds no pill, so the name starts right after the icon.
                    if (task.tag.isNotEmpty()) {
                        TaskTag(task.tag, accentColor)
                    }
                    // basicMarquee with Int.MAX_VALUE iterations keeps long names scrolling for as
                    // long as the text overflows.
                    SingleText(
                        text = task.name,
                        modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                        color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                        style = MyukoTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                    )
                    TaskReward(task = task, color = accentColor)
                    // Same condition that disables TaskActionButton, so the check mark appears
                    // exactly when the button is muted.
                    if (task.isCompleted || (task.taskType == TaskType.WatchDurationReward && progress?.granted == true)) {
                        Icon(
                            AppIcons.CheckSmall,
                            contentDescription = null,
                            modifier = Modifier.size(Dp(16f)),
                            tint = accentColor,
                        )
                    }
                }
                // The watch-time line uses integer minutes, and the target is clamped to at least
                // 1. With 125s watched of 600s it reads 2 / 10; with 90s of 30s it reads 1 / 1.
                // Otherwise, a positive dailyLimit appends a count such as (2/5).
                val description = when {
                    task.taskType == TaskType.WatchDurationReward && progress != null -> "今日已观看 ${progress.watchedSeconds / 60} / ${(progress.targetSeconds / 60).coerceAtLeast(1)} 分钟"
                    task.dailyLimit > 0 -> "${task.description}  (${task.completedCount}/${task.dailyLimit})"
                    else -> task.description
                }
                SingleText(
                    text = description,
                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                    color = MyukoTheme.colorScheme.textAndIconColorAverage,
                    style = MyukoTheme.typography.labelMedium,
                )
            }

            // Task-specific taps are routed by TaskActionButton. Here the comment-style route is
            // bound to onGoToHome and the fallback to the claim action.
            TaskActionButton(
                task,
                progress,
                accentColor,
                onSignIn = onSignInClick,
                onShare = onShareSuccess,
                onComment = onGoToHome,
                onRegister = onRegisterClick,
                onOther = onHandleClaim,
            )
        }
        // Share and Invite rows get the invite bar and a small spacer below the main row, inside
        // the same Column, so the divider comes after the bar.
        if (task.taskType == TaskType.Share || task.taskType == TaskType.Invite) {
            InviteAttachBar(accentColor, onInviteClick)
            Spacer(Modifier.height(MyukoTheme.paddings.small))
        }
    }
}
/**
 * Whole amounts drop the decimal and fractional ones keep Float formatting: 10f gives +10 and 0.5f
 * gives +0.5. A suffix per reward type follows, for example +0.5h for VipHours.
 */
@Composable
private fun TaskReward(task: WelfareTask, color: Color) {
    val rewardText = if (task.rewardAmount == task.rewardAmount.toInt().toFloat()) {
        "+${task.rewardAmount.toInt()}"
    } else {
        "+${task.rewardAmount}"
    }
    // Exhaustive over TaskRewardType. VIP and SVIP hours share the h suffix.
    val suffix = when (task.rewardType) {
        TaskRewardType.VipHours, TaskRewardType.SvipHours -> "h"
        TaskRewardType.FreeView -> "次"
        TaskRewardType.DownloadUnlock -> "次下载"
        TaskRewardType.Coin -> "金币"
    }

    SingleText(
        text = "$rewardText$suffix",
        color = color,
        style = MyukoTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
    )
}

/**
 * Size of the blurred glow. CircleShape on a non-square box gives a pill 292dp wide and 176dp
 * tall.
 */
private val WelfareBackdropGlowWidth = 292.dp
private val WelfareBackdropGlowHeight = 176.dp
private val WelfareBackdropGlowTopOffset = 112.dp

/**
 * Default backdrop glow: a blurred white pill aligned to the top end. The positive x offset pushes
 * it 28dp past the end edge, and the y offset moves it 112dp down.
 */
@Composable
private fun WelfareBackdropGlowLayer(
    isDarkTheme: Boolean,
    modifier: Modifier = Modifier,
) {
    // A much fainter glow in dark mode (8% white) than in light mode (34% white).
    val ghostOpacity = if (isDarkTheme) 0.08f else 0.34f
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The offset, size and blur are applied before the background. The Unbounded edge
        // treatment lets the 36dp blur spread past the pill's own bounds instead of being cut off
        // at them.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(
                    x = WelfareBackdropGlowEndOffset,
                    y = WelfareBackdropGlowTopOffset,
                )
                .size(width = WelfareBackdropGlowWidth, height = WelfareBackdropGlowHeight)
                .blur(
                    radius = WelfareBackdropGlowBlur,
                    edgeTreatment = BlurredEdgeTreatment.Unbounded,
                )
                .background(
                    color = Color.White.copy(alpha = ghostOpacity),
                    shape = CircleShape,
                ),
        )
    }
}

/**
 * Milestone row of the ladder card. It sizes every step to the widest of the value texts and the
 * button labels, plus paddings, and scrolls horizontally only when the steps do not fit maxWidth.
 */
@Composable
private fun BoxWithConstraintsScope.watchVideoMembershipCardBody(
    milestones: List<LadderStepUi>,
    onWatchVideo: () -> Unit,
) {
    val milestoneScrollState = rememberScrollState()
    val itemSpacing = MyukoTheme.paddings.small
    // The item's own padding on both sides. The button's padding is counted separately below,
    // because button labels sit inside both.
    val milestoneCardHorizontalPadding = MyukoTheme.paddings.medium * 2
    val milestoneButtonHorizontalPadding = MyukoTheme.paddings.medium * 2
    // Keyed on the milestones list, so the text lists used for measuring are rebuilt only when the
    // steps change.
    val milestoneValueTexts = remember(milestones) {
        milestones.map { it.valueText }
    }
    val milestoneButtonTexts = remember(milestones) {
        milestones.map { milestoneButtonText(it.status) }
    }
    // Widest reward text plus the item's horizontal padding and an extraSmall margin.
    val milestoneValueWidth = rememberWidestTextWidthWithPadding(
        texts = milestoneValueTexts,
        textStyle = MyukoTheme.typography.labelMedium.copy(fontWeight = FontWeight.Medium),
        horizontalPadding = milestoneCardHorizontalPadding,
        horizontalMargin = MyukoTheme.paddings.extraSmall,
    )
    // Button labels need the item padding plus the button's own padding on both sides, so they
    // usually set the larger width.
    val milestoneButtonWidth = rememberWidestTextWidthWithPadding(
        texts = milestoneButtonTexts,
        textStyle = MyukoTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
        horizontalPadding =
            milestoneCardHorizontalPadding +
                milestoneButtonHorizontalPadding,
        horizontalMargin = MyukoTheme.paddings.extraSmall,
    )
    // The larger of the two measured widths becomes the minimum width for every step, so no value
    // or label is cut off.
    val milestoneContentWidth = maxOf(
        milestoneValueWidth,
        milestoneButtonWidth,
    )
    // Given the available width, step count, minimum width and spacing, returns the width for each
    // step and whether the row overflows. The spacing matches the Row's spacedBy.
    val milestoneLayout = decideAdaptiveItemWidth(
        containerWidth = maxWidth,
        itemCount = milestones.size,
        minItemWidth = milestoneContentWidth,
        itemSpacing = itemSpacing,
    )
    // Scroll horizontally only when the items cannot fit the available width
    val rowModifier = if (milestoneLayout.isOverflowing) {
        // fillMaxWidth is applied before horizontalScroll, so the viewport is the full card width
        // while the content can be wider.
        Modifier
            .fillMaxWidth()
            .horizontalScroll(milestoneScrollState)
    } else {
        Modifier.fillMaxWidth()
    }

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        // Every step gets the same watch-video handler and the same computed width. MilestoneItem
        // ignores the handler unless the step is Claimable.
        milestones.forEach { milestone ->
            MilestoneItem(
                ui = milestone,
                onClick = onWatchVideo,
                modifier = Modifier.width(milestoneLayout.itemWidth),
            )
        }
    }
}

/**
 * Adds the welfare items in their display order. The ladder card is added only when both the
 * membership task and its ladder exist; the other five items are always added.
 */
internal fun LazyListScope.populateWelfareList(
    state: WelfareState,
    signInCells: List<SignInCellUi>,
    onAction: (WelfareAction) -> Unit,
    onMemberGuideClick: () -> Unit,
    colors: MemberColors?,
) {
    item { TaskCenterHeader() }
    item { DailySignInCard(signInCells, onAction) }
    // Bill taps go to the gold coin detail. Mall taps open the exchange sheet with a null
    // preferred level, unlike the member banner, which passes the current level.
    item {
        MyCoinsCard(
            state.coinBalance,
            { onAction(WelfareAction.NavigateToGoldCoinDetail) },
            { onAction(WelfareAction.ShowExchangeSheet(null)) },
        )
    }
    val membership = state.watchVideoMembershipTask
    val ladder = state.watchVideoLadder
    // Both the task and the ladder must be non-null. The click completes that membership task.
    if (membership != null && ladder != null) {
        item {
            WatchVideoMembershipCard(ladder) { onAction(WelfareAction.CompleteTask(membership)) }
        }
    }
    item {
        // A missing level or a free level shows the 开通 (open) title; a paid level shows the 升级
        // (upgrade) title.
        val currentLevel = state.currentLevel
        TaskMemberGuideBanner(
            if (currentLevel != null && !currentLevel.isFree) {
                "升级会员 享更多权益"
            } else {
                "开通会员 享更多权益"
            },
            onMemberGuideClick,
        )
    }
    // The test tag is passed in as a modifier and prefixed to DailyTasksCard's own modifier chain.
    item {
        DailyTasksCard(state, colors, onAction, Modifier.testTag("welfare-daily-tasks-card"))
    }
}

/** 换肤背景取值：始终使用宿主自带的背景资源。 */
fun skinsBackgroundOf(assets: WelfareBackdropAssets): SkinsConfig.() -> String? = { assets.background }

/**
 * Each factory returns a new lambda that captures onAction. WelfareContent calls them during
 * composition, so every recomposition passes new instances to the dialog and the sheet.
 */
fun dismissExchangeSheetAction(onAction: (WelfareAction) -> Unit) = {
    onAction(WelfareAction.DismissExchangeSheet)
}

/** 关闭兑换弹层后重新加载。 */
fun reloadAfterExchangeDismissAction(onAction: (WelfareAction) -> Unit) = {
    onAction(WelfareAction.DismissExchangeSheet)
    onAction(WelfareAction.Load)
}

/**
 * Opens the sign-in dialog, the same action the sign-in cells and the task button dispatch.
 */
fun showSignInDialogAction(onAction: (WelfareAction) -> Unit) = { onAction(WelfareAction.ShowSignInDialog) }
/**
 * Sends WelfareAction.SignIn; passed to SignInDialog as its sign-in handler.
 */
fun signInAction(onAction: (WelfareAction) -> Unit) = { onAction(WelfareAction.SignIn) }
/**
 * Sends WelfareAction.WatchSignInDoubleAd; passed to SignInDialog as its ad handler.
 */
fun watchSignInDoubleAdAction(onAction: (WelfareAction) -> Unit) = { onAction(WelfareAction.WatchSignInDoubleAd) }
/**
 * Sends WelfareAction.DismissSignInDialog; passed to SignInDialog as its dismiss handler.
 */
fun dismissSignInDialogAction(onAction: (WelfareAction) -> Unit) = { onAction(WelfareAction.DismissSignInDialog) }
val emptyAction = {}

/**
 * The optional parameters are positional in order completed, dailyLimit, status. The comment
 * task's trailing 1, 1, 1 therefore means one completed of a daily limit of one, with status 1.
 * subtitle becomes the description, tabLabel fills the third constructor slot, and the remaining
 * fields are fixed at zero or empty.
 */
private fun fakeTask(
    id: String,
    title: String,
    type: TaskType,
    rewardType: TaskRewardType,
    rewardAmount: Float,
    completed: Int = 0,
    dailyLimit: Int = 0,
    status: Int = 0,
    subtitle: String = "",
    tabLabel: String = "",
    display: TaskDisplay = TaskDisplay.List,
    ladder: TaskLadder? = null,
) = WelfareTask(
    id, title, tabLabel, type,
    rewardType = rewardType, rewardAmount = rewardAmount, dailyLimit = dailyLimit,
    totalLimit = 0, icon = "", description = subtitle, extendConfig = "", sortOrder = 0,
    status = status, completedCount = completed, display = display, ladder = ladder,
)

/**
 * Also feeds the width measurement in watchVideoMembershipCardBody, so changing a label here
 * changes the computed step width too.
 */
private fun milestoneButtonText(status: LadderStepStatus): String = when (status) {
    LadderStepStatus.Claimed -> "已领取"
    LadderStepStatus.Claimable -> "看视频"
    LadderStepStatus.Locked -> "未解锁"
}

/**
 * Font from compose resources is resolved in composition. The family is remembered and rebuilt
 * only when either resolved font changes.
 */
@Composable
private fun rememberDinFontFamily(): FontFamily {
    val dinFont = Font(Res.font.din,
        weight = FontWeight.Normal)
    val dinMediumFont = Font(Res.font.din_medium,
        weight = FontWeight.Medium)
    return remember(dinFont, dinMediumFont) { FontFamily(dinFont, dinMediumFont) }
}

/**
 * Same pattern as the DIN family, with only the bold ShuHei face registered.
 */
@Composable
private fun rememberShuHeiFamily(): FontFamily {
    val shuheiFont = Font(Res.font.alimama_shuheiti_bold,
        weight = FontWeight.Bold)
    return remember(shuheiFont) { FontFamily(shuheiFont) }
}

/**
 * Order decides ties. A claimed cell for today is Claimed even if highlighted. Highlighted beats
 * Claimed on other days. A milestone shows as Milestone only when it is neither highlighted nor
 * claimed. A claimed milestone two days ago resolves to Claimed.
 */
internal fun resolveDailySignInCellEmphasis(cell: SignInCellUi): DailySignInCellEmphasis = when {
    cell.status == LadderStepStatus.Claimed && cell.isToday -> DailySignInCellEmphasis.Claimed
    cell.isHighlighted -> DailySignInCellEmphasis.Highlighted
    cell.status == LadderStepStatus.Claimed -> DailySignInCellEmphasis.Claimed
    cell.milestone -> DailySignInCellEmphasis.Milestone
    else -> DailySignInCellEmphasis.Regular
}

/**
 * The WatchDurationReward check comes first, so a completed or granted watch reward reads 已发放
 * instead of the generic 已完成. WatchAd and WatchDurationReward both read 去观看 when still open.
 */
private fun taskButtonLabel(task: WelfareTask, progress: WatchDurationProgress? = null): String = when {
    task.taskType == TaskType.WatchDurationReward && (task.isCompleted || progress?.granted == true) -> "已发放"
    task.isCompleted -> "已完成"
    task.taskType == TaskType.SignIn -> "签到"
    task.taskType == TaskType.WatchAd -> "去观看"
    task.taskType == TaskType.Share -> "去分享"
    task.taskType == TaskType.Invite -> "去邀请"
    task.taskType == TaskType.WatchDurationReward -> "去观看"
    else -> "去完成"
}

/**
 * Exhaustive over TaskType, so a new type must be given a color here.
 */
private fun taskIconColor(type: TaskType): Color = when (type) {
    TaskType.SignIn -> TaskIconColorSignIn
    TaskType.WatchAd -> TaskIconColorAdVideo
    TaskType.Share -> TaskIconColorShare
    TaskType.Comment -> TaskIconColorComment
    TaskType.Invite -> TaskIconColorInvite
    TaskType.FirstRecharge -> TaskIconColorCharge
    TaskType.Danmaku -> TaskIconColorDanmaku
    TaskType.WatchDurationReward -> TaskIconColorAdVideo
    TaskType.Register, TaskType.Unknown -> TaskIconColorAdVideo
}

/**
 * Invite reuses the share icon, Danmaku the comment icon, FirstRecharge and WatchDurationReward
 * the watch icon, and Register and Unknown the ad icon.
 */
private fun taskIconVector(type: TaskType): ImageVector = when (type) {
    TaskType.SignIn -> AppIcons.taskSignIn
    TaskType.WatchAd -> AppIcons.taskAd
    TaskType.Share -> AppIcons.taskShare
    TaskType.Comment -> AppIcons.taskComment
    TaskType.Invite -> AppIcons.taskShare
    TaskType.FirstRecharge -> AppIcons.taskWatch
    TaskType.Danmaku -> AppIcons.taskComment
    TaskType.WatchDurationReward -> AppIcons.taskWatch
    TaskType.Register, TaskType.Unknown -> AppIcons.taskAd
}

// Without an enabled task skin the default glow is used.
internal fun resolveWelfareBackdropAssets(
    skinsConfig: SkinsConfig?,
    taskSkinEnabled: Boolean,
): WelfareBackdropAssets {
    // takeIf gates the whole config on the enabled flag. When disabled, or when the config or its
    // task section is null, task is null: no background or decoration is returned, and the last
    // argument, task == null, is true.
    val task = skinsConfig?.takeIf { taskSkinEnabled }?.task
    return WelfareBackdropAssets(
        task?.background,
        task?.decorativeImages,
        task == null,
    )
}
