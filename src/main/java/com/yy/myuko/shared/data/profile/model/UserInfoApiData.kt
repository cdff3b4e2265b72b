package com.yy.myuko.shared.data.profile.model

import com.yy.myuko.shared.data.user.model.UserTitleApiData
import kotlinx.serialization.Serializable

/**
 * auth/userInfo 响应。
 */
@Serializable
data class UserInfoApiData(
    val id: String = "",
    val name: String = "",
    val email: String = "",
    val phone: String = "",
    val avatar: String = "",
    val showBindEmailBtn: Boolean = false,
    val status: Int = 0,
    val sex: Int = 0,
    val birthday: String = "",
    val titles: List<UserTitleApiData> = emptyList(),
)
