package com.yy.myuko.shared.data.membership.model

import kotlinx.serialization.Serializable

/**
 * 会员目录 JSON；本地快照也按此结构保存。
 */
@Serializable
data class MembershipCatalogApiData(
    val configVersion: Long = 0,
    val vipSystemEnabled: Boolean = true,
    val levels: List<MembershipLevelApiData> = emptyList(),
)
