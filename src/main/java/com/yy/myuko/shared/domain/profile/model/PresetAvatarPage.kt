package com.yy.myuko.shared.domain.profile.model

/**
 * 一页预设头像。
 */
data class PresetAvatarPage(
    val list: List<PresetAvatar>,
    val pageInfo: PageInfo,
)
