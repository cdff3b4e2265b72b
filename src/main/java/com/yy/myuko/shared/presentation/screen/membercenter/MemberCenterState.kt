package com.yy.myuko.shared.presentation.screen.membercenter

import androidx.compose.runtime.Stable

import com.yy.myuko.shared.domain.membership.model.CurrentMembership
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup

/**
 * 会员中心屏幕状态。
 */
@Stable
data class MemberCenterState(
    val isLoggedIn: Boolean = false,
    val authSessionKey: String = "",
    val isLoading: Boolean = true,
    val catalog: MembershipCatalog? = null,
    val membership: CurrentMembership? = null,
    val coinBalance: Long = 0L,
    val exchangeGroups: List<ExchangePlanGroup> = emptyList(),
    val isExchangeSheetVisible: Boolean = false,
    val exchangePreferredLevelId: String? = null,
    val userAvatar: String = "",
)
