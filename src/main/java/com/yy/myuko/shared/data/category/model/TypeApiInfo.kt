package com.yy.myuko.shared.data.category.model

import kotlinx.serialization.Serializable

/**
 * One category (type) of type/listActive; [isChannel] marks a top-level channel.
 */
@Serializable
data class TypeApiInfo(
    val id: String,
    val code: String = "",
    val name: String = "",
    val icon: String = "",
    val description: String = "",
    val parentId: String = "",
    val sortOrder: Int = 0,
    val status: Int = 0,
    val isChannel: Boolean = false,
)
