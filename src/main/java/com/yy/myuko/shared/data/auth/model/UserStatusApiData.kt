package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * 用户状态 API 响应数据
 *
 * @property needBindEmail 是否需要绑定邮箱
 * @property hasNewMessages 是否有新消息
 */
@Serializable
data class UserStatusApiData(
    val needBindEmail: Boolean = false,
    val hasNewMessages: Boolean = false,
)
