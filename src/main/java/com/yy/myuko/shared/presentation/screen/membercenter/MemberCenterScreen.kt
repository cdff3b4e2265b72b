/*
 * Renders the member center from a view model's state and one-shot effects. The stateful entry
 * point starts loading and turns effects into toasts, then hands everything to a stateless content
 * composable. The content composable derives the display level, target level, CTA label, table
 * rows, privilege cells and coin progress from the catalog and current membership, and sends user
 * input back as MemberCenterAction values. While loading it shows only a spinner. Otherwise it
 * shows a gradient page with a scrolling body, a CTA pinned to the bottom and a state-driven
 * exchange sheet. Sample levels, catalog and plan groups at the end are built through fakeTokens
 * and fakeBenefit.
 */
package com.yy.myuko.shared.presentation.screen.membercenter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.domain.membership.model.BenefitIconLayer
import com.yy.myuko.shared.domain.membership.model.BenefitIconTint
import com.yy.myuko.shared.domain.membership.model.CurrentMembership
import com.yy.myuko.shared.domain.membership.model.MemberBenefit
import com.yy.myuko.shared.domain.membership.model.MemberCapabilities
import com.yy.myuko.shared.domain.membership.model.MemberColorPalette
import com.yy.myuko.shared.domain.membership.model.MemberColorTokens
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import com.yy.myuko.shared.domain.membership.model.MembershipLevel
import com.yy.myuko.shared.domain.membership.model.isMember
import com.yy.myuko.shared.domain.welfare.model.ExchangePlan
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheet
import com.yy.myuko.shared.presentation.membership.theme.rememberMemberColorsOrNull
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ArrowLeft
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberBenefitTable
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberIdentityCard
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberPrivilegeCard
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.TitleBar

/**
 * 会员中心页面。
 *
 * 页面保持薄层，状态由 MemberCenterViewModel 维护；UI 只负责展示状态和转发用户动作。
 */
@Composable
fun MemberCenterScreen(
    onBack: () -> Unit = {},
    onRetry: () -> Unit = {},
    viewModel: MemberCenterViewModel = viewModel { MemberCenterViewModel() }
) {
    // The by delegate makes every new state value recompose this function and pass the fresh value
    // down to the content composable.
    val state by viewModel.stateCollectAsStateWithLifecycle()
    val toaster = LocalToaster.current

    // Because the key is Unit, Load is dispatched once each time the screen enters composition and
    // is not repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatchAction(MemberCenterAction.Load)
    }

    // Keying on viewModel restarts collection if a different instance is supplied; each
    // ShowMessage effect is shown through the toaster read from the composition local.
    LaunchedEffect(viewModel) {
        viewModel.sideEffects.collect { effect ->
            when (effect) {
                is MemberCenterEffect.ShowMessage -> toaster.show(effect.message)
            }
        }
    }

    // dispatchAction is passed as a function value, so the content composable never needs the view
    // model itself and can be driven by any state and callback.
    MemberCenterScreenContent(
        state = state,
        onAction = viewModel.dispatchAction,
        onBack = onBack,
        onRetry = onRetry
    )
}

@Composable
internal fun MemberCenterScreenContent(
    state: MemberCenterState,
    onAction: (MemberCenterAction) -> Unit,
    onBack: () -> Unit = {},
    onRetry: () -> Unit = {}
) {
    val theme = MyukoTheme
    val colorScheme = theme.colorScheme

    // Returning early means nothing else is composed while loading, including the exchange sheet,
    // whatever its visibility flag says.
    if (state.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorScheme.bgColorPage),
            contentAlignment = Alignment.Center
        ) {
            RingProgressIndicator()
        }
        return
    }

    val catalog = state.catalog
    // A null membership is handled the same as None, so missing data goes down the non-member
    // path.
    val membership = state.membership ?: CurrentMembership.None
    // Expired memberships still yield their level here, so the CTA colors and privilege hint can
    // reflect the lapsed tier.
    val activeLevel = when (membership) {
        is CurrentMembership.Active -> membership.level
        is CurrentMembership.Expired -> membership.level
        CurrentMembership.None -> null
    }
    // Each derivation is remembered on exactly the inputs it reads, so changes to unrelated fields
    // such as sheet visibility skip recomputation; without a catalog each one is null or empty.
    val displayLevel = remember(membership, catalog) { catalog?.let { displayLevel(membership, it) } }
    val targetLevel = remember(membership, catalog) { catalog?.let { targetLevel(membership, it) } }
    // This fixed label is used only when there is no catalog to derive a label from.
    val cta = remember(membership, catalog) { catalog?.let { ctaLabel(membership, it) } ?: "兑换会员 解锁专属权益" }
    val benefitRows = remember(catalog) { catalog?.let { benefitRows(it) }.orEmpty() }
    // displayLevel is part of the key because the cells depend on the level being shown, not only
    // on the catalog.
    val privilegeCells = remember(catalog, displayLevel) { catalog?.let { privilegeCells(it, displayLevel) }.orEmpty() }
    val exchangeGroups = state.exchangeGroups
    // Coin balance and exchange groups are keys here, so a balance change after an exchange
    // updates the progress shown on the identity card.
    val progress = remember(membership, catalog, exchangeGroups, state.coinBalance) {
        catalog?.let { coinProgress(membership, it, state.exchangeGroups, state.coinBalance) }
    }

    // Only levels that pass isMember get member colors; otherwise this is null and the brand
    // colors below are used.
    val memberColors = rememberMemberColorsOrNull(activeLevel?.takeIf(MembershipLevel::isMember))
    // The last color of the member border gradient tints the top of the page, falling back to the
    // brand border color.
    val topColor = memberColors?.borderContainerBg?.lastOrNull() ?: colorScheme.brandColorBorder
    // The gradient runs from topColor at the top edge to the page color at 16% of the height, so
    // the remaining 84% is plain page color.
    val activityGradient = remember(topColor, colorScheme.bgColorPage) {
        Brush.verticalGradient(
            0f to topColor,
            0.16f to colorScheme.bgColorPage
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(activityGradient),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleBar(
            title = "会员中心",
            backgroundColor = Color.Transparent,
            icon = AppIcons.ArrowLeft,
            onBack = onBack
        )

        // weight(1f) gives the scrolling body all the height between the title bar and the CTA,
        // which keeps the CTA fixed at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = theme.paddings.huge),
            verticalArrangement = Arrangement.spacedBy(theme.paddings.medium),
            horizontalAlignment = Alignment.Start
        ) {
            MemberIdentityCard(
                loggedIn = state.isLoggedIn,
                membership = membership,
                level = displayLevel,
                userAvatar = state.userAvatar,
                coinBalance = state.coinBalance,
                progress = progress,
                onClick = { onAction(MemberCenterAction.ShowExchangeSheet(null)) }
            )

            MemberPrivilegeCard(
                cells = privilegeCells,
                level = displayLevel,
                hint = privilegeHint(activeLevel, catalog)
            )

            // The benefit table needs a catalog, so it is left out entirely when the catalog is
            // absent.
            if (catalog != null) {
                MemberBenefitTable(
                    catalog = catalog,
                    rows = benefitRows,
                    selectedLevelId = displayLevel?.levelId
                )
            }

            Spacer(modifier = Modifier.height(theme.paddings.large))
        }

        // The CTA takes its colors from the user's level, or else from the catalog's first paid
        // level; with neither, it keeps the brand colors.
        MemberCenterCta(
            label = cta,
            level = activeLevel ?: catalog?.paidLevels()?.firstOrNull()
        ) {
            // The target level id becomes the sheet's preferred level, whereas tapping the
            // identity card passes null.
            onAction(MemberCenterAction.ShowExchangeSheet(targetLevel?.levelId))
        }
    }

    // Only an Active membership counts as the current level in the sheet; an Expired one gives
    // null here, unlike activeLevel above.
    val activeMembership = state.membership as? CurrentMembership.Active
    ExchangeBottomSheet(
        visible = state.isExchangeSheetVisible,
        groups = exchangeGroups,
        coinBalance = state.coinBalance,
        currentLevelId = activeMembership?.level?.levelId,
        preferredLevelId = state.exchangePreferredLevelId,
        onDismiss = {
            onAction(MemberCenterAction.DismissExchangeSheet)
        },
        onExchangeSuccess = {
            onAction(MemberCenterAction.DismissExchangeSheet)
            onAction(MemberCenterAction.Load)
        },
    )
}

/**
 * Draws the bottom CTA as a full-width pill on the page background. The pill is filled with the
 * member button colors when the level passes isMember, and with the brand colors otherwise.
 */
@Composable
private fun MemberCenterCta(
    label: String,
    level: MembershipLevel?,
    onClick: () -> Unit
) {
    val theme = MyukoTheme
    val colorScheme = theme.colorScheme
    val memberColors = rememberMemberColorsOrNull(level?.takeIf(MembershipLevel::isMember))

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorScheme.bgColorPage)
            .padding(horizontal = theme.paddings.huge)
            .padding(top = theme.paddings.medium)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(theme.shapes.full)
                .background(memberColors?.buttonBg ?: colorScheme.brandColor)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
                .padding(vertical = theme.paddings.mediumLarge),
            contentAlignment = Alignment.Center
        ) {
            SingleText(
                text = label,
                color = memberColors?.buttonText2 ?: colorScheme.textAndIconColorAnti,
                fontWeight = FontWeight.Medium,
                style = theme.typography.bodyLarge
            )
        }
    }
}

// 本地示例数据
private val fakeCaps = MemberCapabilities(false, "", emptyList(), false, 0, 0, 0, false, false)

/**
 * Sample free level with empty color strings and no benefits; the positional arguments follow the
 * MembershipLevel constructor order.
 */
private val fakeFreeLevel = MembershipLevel(
    "0",
    "普通用户",
    "",
    0,
    true,
    true,
    fakeTokens("", "", "", "", emptyList(), emptyList(), emptyList()),
    fakeCaps,
    emptyList()
)

/**
 * Sample paid level whose hex colors go through fakeTokens and whose four benefits are built with
 * fakeBenefit.
 */
private val fakeBronzeLevel = MembershipLevel(
    "101",
    "青铜会员",
    "VIP",
    101,
    false,
    true,
    fakeTokens(
        "#342f25", "#845307", "#a67833", "#f2e5d1",
        listOf("#ecca97", "#a67833"),
        listOf("#fcefd8", "#dab786"),
        listOf("#fcf1e5", "#ebdcc2")
    ),
    fakeCaps,
    listOf(
        fakeBenefit("noads", "免广告特权", "全站免广告"),
        fakeBenefit("resolution", "蓝光画质", "1080P"),
        fakeBenefit("download", "离线缓存", "100集"),
        fakeBenefit("service", "专属客服", "优先响应")
    )
)

/**
 * A second sample paid level; it has one more benefit than the one above, and its noads benefit
 * has an empty value.
 */
private val fakeGoldLevel = MembershipLevel(
    "103",
    "黄金会员",
    "SVIP",
    103,
    false,
    true,
    fakeTokens(
        "#3a2410", "#8d4100", "#bb5400", "#ffe7b8",
        listOf("#e0a356", "#b35101"),
        listOf("#ffeec4", "#f0c275"),
        listOf("#fff0cd", "#ffdca3")
    ),
    fakeCaps,
    listOf(
        fakeBenefit("noads", "免广告特权", ""),
        fakeBenefit("resolution", "蓝光画质", "4K"),
        fakeBenefit("download", "离线缓存", "200集"),
        fakeBenefit("service", "专属客服", "专属通道"),
        fakeBenefit("birthday", "生日礼包", "专属福利")
    )
)

/**
 * Catalog listing the three sample levels in the order free, bronze, gold.
 */
private val fakeCatalog = MembershipCatalog(1L, true, listOf(fakeFreeLevel, fakeBronzeLevel, fakeGoldLevel))

/**
 * Each group and plan uses the same level id string as one sample paid level, one plan per group.
 */
private val fakeGroups: List<ExchangePlanGroup> = listOf(
    ExchangePlanGroup("101", "101", "青铜会员", listOf(ExchangePlan("b7", "101", 168f, 1500))),
    ExchangePlanGroup("103", "103", "黄金会员", listOf(ExchangePlan("g7", "103", 168f, 4000)))
)

/**
 * The icon address is formed by appending the benefit id and .png, so every sample benefit gets
 * its own icon path.
 */
private fun fakeBenefit(id: String, title: String, value: String): MemberBenefit =
    MemberBenefit(
        id,
        title,
        value,
        listOf(BenefitIconLayer("https://static.example.com/benefit/$id.png", BenefitIconTint.Member))
    )

// 两套主题共用同一组颜色
private fun fakeTokens(
    text: String,
    subText: String,
    accent: String,
    light: String,
    strongGradient: List<String>,
    softGradient: List<String>,
    paleGradient: List<String>
): MemberColorPalette {
    // The positional order passes text, subText and light twice each, so those three colors each
    // fill two token slots.
    val tokens = MemberColorTokens(
        text, subText, light, text, subText, accent, light, strongGradient, softGradient, paleGradient
    )
    return MemberColorPalette(tokens, tokens)
}
