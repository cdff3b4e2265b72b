/*
 * Shows the membership guide banner on the home screen using the current membership. It uses the
 * guide's title and content when present, otherwise fixed default text.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.vip

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.membership.component.MembershipGuideBanner
import com.yy.myuko.shared.presentation.membership.component.rememberCurrentMembership
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent
import com.yy.myuko.shared.presentation.screen.main.home.model.GuideUiModel

@Composable
fun HomeVipRow(
    item: GuideUiModel? = null,
    onClick: (HomeUiEvent) -> Unit
) {
    val membership = rememberCurrentMembership()
    // Each field falls back on its own, so a guide with a title and null content shows its title
    // with the default subtitle.
    val title = item?.title ?: "VIP会员专享特权"
    val subtitle = item?.content ?: "成为会员 享无广告 超清画质 免费下载"
    // Every tap on the banner is reported as VipRedeemClicked.
    MembershipGuideBanner(
        membership = membership,
        onClick = { onClick(HomeUiEvent.VipRedeemClicked) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MyukoTheme.paddings.huge),
        title = title,
        subtitle = subtitle,
    )
}
