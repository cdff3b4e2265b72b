/*
 * Chooses and draws a membership promotion banner for the user's membership state. No membership
 * or none gets the redeem guide, an active one shows its level and optional expiry with a solid
 * button, and an expired one shows its level marked expired with a gradient button. Level-based
 * colors from rememberMemberColors tint the surface, text, icon and button.
 * rememberCurrentMembership supplies that state by reading Koin repositories, refreshing or
 * clearing membership when login changes, and reporting None unless logged in.
 */
package com.yy.myuko.shared.presentation.membership.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.membership.MembershipRepository
import com.yy.myuko.shared.domain.membership.model.CurrentMembership
import com.yy.myuko.shared.presentation.membership.theme.MemberTintedIcon
import com.yy.myuko.shared.presentation.membership.theme.rememberMemberColors
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.crown3
import com.yy.myuko.shared.presentation.widget.SingleText

import kotlin.time.Instant

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import org.koin.mp.KoinPlatform

/**
 * title reaches only the redeem guide and subtitle reaches the redeem guide and expired banner,
 * while the active banner ignores both and shows its own fixed subtitle text.
 */
@Composable
fun MembershipGuideBanner(
    membership: CurrentMembership?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String = "VIP会员专享特权",
    subtitle: String = "成为会员 享无广告 超清画质 免费下载",
) {
    when (membership) {
        // A null membership is handled exactly like None, so a caller whose state has not loaded
        // still shows the redeem guide instead of an empty slot.
        null, CurrentMembership.None -> MemberRedeemGuideBanner(
            onClick = onClick,
            modifier = modifier,
            title = title,
            subtitle = subtitle,
        )

        is CurrentMembership.Active -> MembershipActiveBanner(
            membership = membership,
            onClick = onClick,
            modifier = modifier,
        )

        is CurrentMembership.Expired -> MembershipExpiredBanner(
            membership = membership,
            onClick = onClick,
            subtitle = subtitle,
            modifier = modifier,
        )
    }
}

@Composable
private fun MembershipActiveBanner(
    membership: CurrentMembership.Active,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = rememberMemberColors(membership.level)
    // The same status surface is passed to titleColor and subtitleColor below, so the text colors
    // are picked to match the background this level produces.
    val status = MemberBannerSurface.Status(colors)
    MemberPromoBanner(
        surface = status,
        modifier = modifier.fillMaxWidth(),
    ) {
        // weight(1f) gives the text column whatever width remains after the spacer and the fixed
        // 80dp button, so long level names or dates shrink the column rather than pushing the
        // button.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            ) {
                MemberTintedIcon(
                    imageVector = AppIcons.crown3,
                    tint = colors.textIcon,
                    modifier = Modifier.size(18.dp),
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                ) {
                    SingleText(
                        text = membership.level.name,
                        color = titleColor(status),
                        fontWeight = FontWeight.Medium,
                        style = MyukoTheme.typography.bodyMedium,
                    )
                    // An active membership may have no expiry time; then only the level name is
                    // shown and the date text is omitted entirely.
                    membership.expireTime?.let { expireTime ->
                        SingleText(
                            text = "${formatMemberExpireDate(expireTime)}到期",
                            color = titleColor(status),
                            style = MyukoTheme.typography.bodySmall.copy(letterSpacing = 0.26.sp),
                        )
                    }
                }
            }
            SingleText(
                text = "完成福利中心任务 免费兑会员 续享特权",
                color = subtitleColor(status),
                style = MyukoTheme.typography.labelLarge,
            )
        }
        Spacer(Modifier.width(MyukoTheme.paddings.medium))
        // The fixed 80dp width keeps the button the same size in the active and expired banners
        // regardless of label length.
        MemberCapsuleButton(
            text = "立即前往",
            style = MemberCapsuleStyle.Solid(colors),
            onClick = onClick,
            modifier = Modifier.width(80.dp),
        )
    }
}

@Composable
private fun MembershipExpiredBanner(
    membership: CurrentMembership.Expired,
    onClick: () -> Unit,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    // Colors still come from the expired level, but the icon uses buttonIconLabelBorder instead of
    // the textIcon tint the active banner uses.
    val colors = rememberMemberColors(membership.level)
    MemberPromoBanner(
        surface = MemberBannerSurface.Expired,
        modifier = modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            ) {
                MemberTintedIcon(
                    imageVector = AppIcons.crown3,
                    tint = colors.buttonIconLabelBorder,
                    modifier = Modifier.size(18.dp),
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                ) {
                    SingleText(
                        text = "${membership.level.name}已过期",
                        color = titleColor(MemberBannerSurface.Expired),
                        fontWeight = FontWeight.Medium,
                        style = MyukoTheme.typography.bodyMedium,
                    )
                    // Unlike the active case, the expired membership's expireTime is formatted
                    // unconditionally, with no null check.
                    SingleText(
                        text = "${formatMemberExpireDate(membership.expireTime)}到期",
                        color = titleColor(MemberBannerSurface.Expired),
                        style = MyukoTheme.typography.bodySmall.copy(letterSpacing = 0.26.sp),
                    )
                }
            }
            SingleText(
                text = subtitle,
                color = subtitleColor(MemberBannerSurface.Expired),
                style = MyukoTheme.typography.labelLarge,
            )
        }
        Spacer(Modifier.width(MyukoTheme.paddings.medium))
        MemberCapsuleButton(
            text = "立即续费",
            style = MemberCapsuleStyle.Gradient(colors),
            onClick = onClick,
            modifier = Modifier.width(80.dp),
        )
    }
}

// Formats as yyyy.MM.dd in the system time zone
fun formatMemberExpireDate(instant: Instant): String {
    // Conversion uses the device's current zone, so one instant can print different days on
    // different devices; an instant at 23:30 UTC shows the next calendar day in a UTC+8 zone.
    val date = instant.toLocalDateTime(TimeZone.currentSystemDefault()).date
    // ordinal is zero-based, so 1 is added to get 1 to 12, then padded to two digits: March has
    // ordinal 2 and becomes "03".
    val month = (date.month.ordinal + 1).toString().padStart(2, '0')
    // Day 5 becomes "05"; the year is printed as-is without padding, giving e.g. "2024.03.05".
    val day = date.day.toString().padStart(2, '0')
    return "${date.year}.$month.$day"
}

@Composable
fun rememberCurrentMembership(): CurrentMembership {
    // remember keeps each Koin lookup across recompositions, so the repositories are fetched once
    // while this composable stays in the composition.
    val repository = remember { KoinPlatform.getKoin().get<MembershipRepository>() }
    val authRepository = remember { KoinPlatform.getKoin().get<AuthRepository>() }
    val loginState by authRepository.loginState.collectAsState()
    val membership by repository.currentMembership.collectAsState()
    // Keyed on loginState, the effect restarts on every login change: LoggedIn triggers a refresh,
    // LoggedOut clears the cached membership, and any other state leaves the repository untouched.
    LaunchedEffect(loginState) {
        when (loginState) {
            is LoginState.LoggedIn -> repository.refreshCurrentMembership()
            is LoginState.LoggedOut -> repository.clearCurrentMembership()
            else -> Unit
        }
    }
    // The login check covers the window before the effect runs: after logout a stale membership is
    // hidden at once, and while logged in a membership that is still null is reported as None.
    return if (loginState is LoginState.LoggedIn) membership ?: CurrentMembership.None else CurrentMembership.None
}
