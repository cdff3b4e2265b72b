package com.yy.myuko.shared.domain.welfare.model

/** VIP 套餐结果：用户当前 VIP 档位、到期时间与各档位的套餐分组。 */
public data class VipPlansResult(
    public val currentVipLevelId: String,
    private val currentVipExpireAt: String,
    public val groups: List<VipPlanGroup>,
)
