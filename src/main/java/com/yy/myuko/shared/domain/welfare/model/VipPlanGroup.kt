package com.yy.myuko.shared.domain.welfare.model

/** 一个 VIP 档位及其下的兑换套餐。 */
public data class VipPlanGroup(
    public val name: String,
    public val levelId: String,
    public val plans: List<ExchangePlan>,
    private val maxDevices: Int,
    private val maxConcurrentDevices: Int,
    private val dailyDownloadLimit: Int,
)
