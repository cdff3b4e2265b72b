package com.yy.myuko.shared.data.user.model

import kotlinx.serialization.Serializable

/**
 * DTO pentru obiectul de titlu al utilizatorului.
 */
@Serializable
data class UserTitleApiData(
    val text: String = "",
    val styleId: String = ""
)
