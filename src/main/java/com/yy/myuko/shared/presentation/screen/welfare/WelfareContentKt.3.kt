package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.business.skins.ui.LocalSkinsConfig
import com.yy.myuko.business.skins.ui.LocalSkinsImageLoader
import com.yy.myuko.business.skins.ui.isSkinsApplicable
import com.yy.myuko.business.skins.ui.skinsBackground
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.ActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.LocalActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheet
import com.yy.myuko.shared.presentation.membership.theme.MemberColors
import com.yy.myuko.shared.presentation.membership.theme.rememberMemberColorsOrNull
import com.yy.myuko.shared.presentation.screen.welfare.component.SignInDialog

/**
 * With aspectRatio(1f), the decoration occupies a 190 × 190 dp square at the top-right corner.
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
    val skinsApplicable = isSkinsApplicable(skinsConfig)

    // 根据皮肤配置解析背景资源
    val backdropAssets = resolveWelfareBackdropAssets(
        skinsConfig,
        skinsApplicable,
    )

    // While loading, the function returns before the sign-in dialog and exchange sheet are
    // composed, so their visibility flags have no effect until loading ends.
    if (state.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.bgColorPage)
                .skinsBackground(Color.Transparent, ContentScale.Crop) { backdropAssets.backgroundImage },
            contentAlignment = Alignment.Center,
        ) {
            RingProgressIndicator()
        }
        return
    }

    // 当前会员等级对应的配色，可能为空
    val memberColors: MemberColors? = rememberMemberColorsOrNull(state.currentLevel)

    val milestonesByDay = state.signInMilestonesByDay
    // The cells are rebuilt only when one of these keys changes. Any new input passed to
    // buildSignInCells must also be added here, or stale cells are shown.
    val signInCells = remember(
        state.calendar,
        state.todaySigned,
        state.continuousSignDays,
        state.signInTaskReward,
        milestonesByDay,
    ) {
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
        { onAction(WelfareAction.DismissSignInDialog) },
        { onAction(WelfareAction.SignIn) },
        { onAction(WelfareAction.RetryLoadCalendar) },
        { onAction(WelfareAction.WatchAdDouble) },
    )

    val wallet = state.walletInfo
    // With no wallet info, the exchange sheet sees a balance of 0.
    val coinBalance = wallet?.coinBalance ?: 0L
    val memberLevelId = state.membershipStatus.currentLevelId
    val preferredLevelId = state.exchangePreferredLevelId

    // 兑换底部弹出面板
    ExchangeBottomSheet(
        state.isExchangeSheetVisible,
        state.exchangeGroups,
        coinBalance,
        memberLevelId,
        preferredLevelId,
        { onAction(WelfareAction.DismissExchangeSheet) },
        { onAction(WelfareAction.ConfirmExchange) },
    )

    val isDark = LocalActualDarkMode.current == ActualDarkMode.Dark

    // 背景渐变：随配色和深色模式变化重建
    val bgGradientBrush = remember(
        colors,
        isDark,
    ) {
        // The brand color at the top fades to the page color at 30% of the height and stays the
        // page color below that.
        Brush.verticalGradient(
            colorStops = arrayOf(
                0f to colors.brandColor,
                0.30f to colors.bgColorPage,
            ),
        )
    }

    // Later children draw above earlier ones: the glow first, then the decoration, then the list.
    // List content therefore scrolls over the decorative image.
    Box(
        modifier = Modifier
            .fillMaxSize()
            // 全局主题化渐变
            .background(bgGradientBrush)
            // 皮肤适用时叠加皮肤背景
            .skinsBackground(Color.Transparent, ContentScale.Crop) { backdropAssets.backgroundImage },
        contentAlignment = Alignment.TopStart,
    ) {
        // 兜底背景氛围光
        if (backdropAssets.shouldShowDefaultGlow) {
            WelfareBackdropGlowLayer(
                isDark,
                Modifier.matchParentSize(),
            )
        }

        val decorativeIcon = backdropAssets.decorativeImages

        // 右上角装饰图层
        decorativeIcon?.let { img ->
            val iconLoader = LocalSkinsImageLoader.current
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

        // The status-bar inset is padding on the list itself, not content padding, so items never
        // scroll under the status bar.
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
            // 会员中心板块：统一标题 + 卡片组
            if (state.membershipStatus.isActive) {
                // 会员中心与签到信息卡片组
                item(key = "welfare_member_card_group") {
                    // The member group and the non-member header use different item keys, so a
                    // membership change replaces the item instead of reusing its state.
                    WelfareMemberCardGroup(
                        state = state,
                        onAction = onAction,
                        memberColors = memberColors,
                        signInCells = signInCells,
                        onCalendarClick = onCalendarClick,
                        iconImageLoader = LocalSkinsImageLoader.current,
                    )
                }
            } else {
                // 非会员：缺省态标题板块
                item(key = "welfare_content_header") {
                    WelfareContentHeader(
                        isMember = false,
                        iconImageLoader = LocalSkinsImageLoader.current,
                    )
                }
            }

        }

    }
}
