package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 绑定邀请码请求：填写邀请人的邀请码。 */
@Serializable
data class BindInviteCodeRequest(
    val inviteCode: String,
)
