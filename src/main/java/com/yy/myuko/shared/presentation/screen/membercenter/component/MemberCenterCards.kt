/*
 * Three composables for the member center page: an identity card, a privilege card and a benefit
 * comparison table. The two cards tint themselves with member colors only when the given level is
 * a member level. Otherwise they use the theme's defaults. The table sorts the catalog's levels by
 * rank and makes each one a column. It then lines up each row's cells with those columns purely by
 * position, so cell i sits under level i. The column whose levelId equals selectedLevelId is
 * highlighted through the private TableRow, which every row of the table uses.
 */
package com.yy.myuko.shared.presentation.screen.membercenter.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.membership.model.CurrentMembership
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import com.yy.myuko.shared.domain.membership.model.MembershipLevel
import com.yy.myuko.shared.domain.membership.model.isMember
import com.yy.myuko.shared.presentation.membership.component.BenefitIcon
import com.yy.myuko.shared.presentation.membership.theme.rememberMemberColorsOrNull
import com.yy.myuko.shared.presentation.screen.membercenter.BenefitCell
import com.yy.myuko.shared.presentation.screen.membercenter.BenefitRow
import com.yy.myuko.shared.presentation.screen.membercenter.CoinProgress
import com.yy.myuko.shared.presentation.screen.membercenter.PrivilegeCell
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.UserAvatar
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * 会员身份卡：头像、当前等级与有效期、金币余额与开通目标等级的进度；点击打开兑换面板。
 */
@Composable
fun MemberIdentityCard(
    loggedIn: Boolean,
    membership: CurrentMembership,
    level: MembershipLevel?,
    userAvatar: String,
    coinBalance: Long,
    progress: CoinProgress?,
    onClick: () -> Unit,
) {
    val theme = MyukoTheme
    // memberColors is null when level is null or is not a member level. In that case every `?:`
    // below falls back to a theme color; for example, a non-member's page background becomes
    // bgColorContainer.
    val memberColors = rememberMemberColorsOrNull(level?.takeIf(MembershipLevel::isMember))
    // The branches are tried in order, so being logged out wins over any membership state. An
    // Active membership with a null expireTime shows the long-term text. Otherwise the expire time
    // is converted in the device's time zone and only its date part is shown. Any other membership
    // variant falls through to the not-yet-opened text.
    val status = when {
        !loggedIn -> "登录后查看会员权益"
        membership is CurrentMembership.Active ->
            membership.expireTime?.let { "有效期至 ${it.toLocalDateTime(TimeZone.currentSystemDefault()).date}" } ?: "长期有效"
        membership is CurrentMembership.Expired -> "会员已过期"
        else -> "暂未开通会员"
    }
    // The whole card is one click target, and indication = null gives it no ripple. The
    // interaction source is remembered so the same one survives recomposition.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(theme.shapes.medium)
            .background(memberColors?.page ?: theme.colorScheme.bgColorContainer)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(theme.paddings.large),
        verticalArrangement = Arrangement.spacedBy(theme.paddings.medium),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(theme.paddings.medium)) {
            UserAvatar(avatarUrl = userAvatar, size = 48)
            Column(verticalArrangement = Arrangement.spacedBy(theme.paddings.extraSmall)) {
                // A null level shows the fixed ordinary-user label in place of a level name.
                SingleText(
                    text = level?.name ?: "普通用户",
                    color = memberColors?.textButtonPrimary ?: theme.colorScheme.textAndIconColorPrimary,
                    fontWeight = FontWeight.Medium,
                    style = theme.typography.titleMedium,
                )
                SingleText(text = status, color = theme.colorScheme.textAndIconColorAverage, style = theme.typography.labelLarge)
            }
        }
        SingleText(text = "金币余额 $coinBalance", color = theme.colorScheme.textAndIconColorPrimary, style = theme.typography.bodyMedium)
        // The progress text and bar appear only when progress is non-null. With coinsNeeded 30 the
        // text reads as 30 coins still needed for the target level. With 0 or any negative value
        // it switches to the enough-coins text.
        if (progress != null) {
            SingleText(
                text = if (progress.coinsNeeded > 0) "还需 ${progress.coinsNeeded} 金币可兑换${progress.targetLevel.name}" else "金币已足够兑换${progress.targetLevel.name}",
                color = theme.colorScheme.textAndIconColorAverage,
                style = theme.typography.labelLarge,
            )
            // The bar fills by the share of the cheapest plan's cost the balance already covers.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .clip(theme.shapes.full)
                    .background(theme.colorScheme.bgColorSecondaryContainer),
            ) {
                // The inner box fills progress.fraction of the 4dp track, so 0.25 fills a quarter
                // of its width. The track behind it is clipped to the theme's full shape.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress.fraction)
                        .height(4.dp)
                        .background(memberColors?.buttonBg ?: theme.colorScheme.brandColor),
                )
            }
        }
    }
}

/**
 * 会员特权卡：当前等级的前几项权益（未拥有的显示“未解锁”）与提示语。
 */
@Composable
fun MemberPrivilegeCard(
    cells: List<PrivilegeCell>,
    level: MembershipLevel?,
    hint: String,
) {
    val theme = MyukoTheme
    // The member colors here only tint the icons. When the level is null or not a member level,
    // the icons get an empty tint list from orEmpty.
    val memberColors = rememberMemberColorsOrNull(level?.takeIf(MembershipLevel::isMember))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(theme.shapes.medium)
            .background(theme.colorScheme.bgColorContainer)
            .padding(theme.paddings.large),
        verticalArrangement = Arrangement.spacedBy(theme.paddings.medium),
    ) {
        SingleText(text = "会员特权", fontWeight = FontWeight.Medium, style = theme.typography.titleSmall)
        // Each cell takes weight 1f, so the cells split the row evenly. For example, four cells
        // each get a quarter of the width, however many the caller passes.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            cells.forEach { cell ->
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(theme.paddings.extraSmall),
                ) {
                    // Each icon's layers come from the cell's iconSource. The tints follow the
                    // member colors rule above.
                    BenefitIcon(
                        layers = cell.iconSource.iconLayers,
                        tints = memberColors?.textIcon.orEmpty(),
                        modifier = Modifier.size(32.dp),
                    )
                    SingleText(text = cell.name, style = theme.typography.labelLarge)
                    SingleText(text = cell.value, color = theme.colorScheme.textAndIconColorAverage, style = theme.typography.labelMedium)
                }
            }
        }
        SingleText(text = hint, color = theme.colorScheme.textAndIconColorAverage, style = theme.typography.labelLarge)
    }
}

/**
 * 权益对比表：每行一项权益，每列一个等级（按 rank 升序），当前等级所在列高亮。
 */
@Composable
fun MemberBenefitTable(
    catalog: MembershipCatalog,
    rows: List<BenefitRow>,
    selectedLevelId: String?,
) {
    val theme = MyukoTheme
    // The sorted levels are remembered per catalog instance, so sorting only runs again when a
    // different catalog is passed.
    val levels = remember(catalog) { catalog.sortedByRank() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(theme.shapes.medium)
            .background(theme.colorScheme.bgColorContainer)
            .padding(vertical = theme.paddings.medium),
    ) {
        // indexOfFirst returns -1 when selectedLevelId is null or matches no level, and then no
        // column is highlighted. Because levels and cells share the same order, this index picks
        // the same column in every row.
        TableRow(label = "权益", cells = levels.map { it.name }, selected = levels.indexOfFirst { it.levelId == selectedLevelId }, header = true)
        rows.forEach { row ->
            TableRow(
                label = row.name,
                cells = row.cells.map { cell ->
                    when (cell) {
                        is BenefitCell.Text -> cell.text
                        BenefitCell.Check -> "✓"
                        BenefitCell.Dash -> "—"
                    }
                },
                selected = levels.indexOfFirst { it.levelId == selectedLevelId },
                header = false,
            )
        }
    }
}

/**
 * The label column takes weight 1.2 and each cell takes weight 1, so with three levels the label
 * gets 1.2/4.2 of the width. The selected column is drawn in the brand color and medium weight. A
 * header row sets every cell in medium weight.
 */
@Composable
private fun TableRow(label: String, cells: List<String>, selected: Int, header: Boolean) {
    val theme = MyukoTheme
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = theme.paddings.small), verticalAlignment = Alignment.CenterVertically) {
        SingleText(
            text = label,
            modifier = Modifier.weight(1.2f).padding(start = theme.paddings.large),
            fontWeight = if (header) FontWeight.Medium else FontWeight.Normal,
            style = theme.typography.labelLarge,
        )
        // Because selected is -1 when nothing matches, no index ever equals it and every cell
        // keeps the primary color.
        cells.forEachIndexed { index, text ->
            SingleText(
                text = text,
                modifier = Modifier.weight(1f),
                color = if (index == selected) theme.colorScheme.brandColor else theme.colorScheme.textAndIconColorPrimary,
                fontWeight = if (header || index == selected) FontWeight.Medium else FontWeight.Normal,
                textAlign = TextAlign.Center,
                style = theme.typography.labelLarge,
            )
        }
    }
}
