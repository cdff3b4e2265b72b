/*
 * Maps a VIP plan group to an exchange plan group, using name as the first value when levelId is
 * blank.
 */
package com.yy.myuko.shared.domain.welfare.model

fun VipPlanGroup.toExchangePlanGroup(): ExchangePlanGroup =
    ExchangePlanGroup(
        levelId.ifBlank { name },
        levelId,
        name,
        plans
    )
