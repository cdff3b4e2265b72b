/*
 * Converts profile API payloads into domain models and a domain edit input into the request body.
 * Each conversion is a field-by-field copy with no validation.
 */
package com.yy.myuko.shared.data.profile.mapper

import com.yy.myuko.shared.data.profile.model.DefaultAvatarsApiData
import com.yy.myuko.shared.data.profile.model.UpdateProfileRequestBody
import com.yy.myuko.shared.data.profile.model.UserInfoApiData
import com.yy.myuko.shared.data.user.model.toDomain
import com.yy.myuko.shared.domain.profile.model.PageInfo
import com.yy.myuko.shared.domain.profile.model.PresetAvatar
import com.yy.myuko.shared.domain.profile.model.PresetAvatarPage
import com.yy.myuko.shared.domain.profile.model.UpdateProfileInput
import com.yy.myuko.shared.domain.profile.model.UserProfile

fun UserInfoApiData.toDomain(): UserProfile = UserProfile(
    id = id,
    name = name,
    email = email,
    phone = phone,
    avatar = avatar,
    showBindEmailBtn = showBindEmailBtn,
    status = status,
    sex = sex,
    birthday = birthday,
    titles = titles.map { it.toDomain() },
)

fun DefaultAvatarsApiData.toDomain(): PresetAvatarPage = PresetAvatarPage(
    list = list.map { PresetAvatar(id = it.id, url = it.url, name = it.name) },
    pageInfo = PageInfo(pageinfo.total, pageinfo.pages),
)

fun UpdateProfileInput.toRequestBody(): UpdateProfileRequestBody = UpdateProfileRequestBody(
    name = name,
    avatarId = avatarId,
    avatar = avatar,
    sex = sex,
    birthday = birthday,
)
