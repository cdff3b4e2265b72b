package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 绑定邀请码结果。 */
@Serializable
data class BindInviteCodeResponseApiData(
    val success: Boolean,
    val message: String = "",
)
