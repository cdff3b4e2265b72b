/*
 * Converts the user title DTO into the domain UserTitle, passing both fields unchanged.
 */
@file:JvmName("UserTitleApiDataKt")

package com.yy.myuko.shared.data.user.model

import com.yy.myuko.shared.domain.user.model.UserTitle

fun UserTitleApiData.toDomain(): UserTitle {
    return UserTitle(
        text = text,
        styleId = styleId
    )
}
