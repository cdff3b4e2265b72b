/*
 * Serializable profile update payload; every field is nullable and defaults to null, so any subset
 * can be set.
 */
package com.yy.myuko.shared.data.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileRequestBody(
    val name: String? = null,
    val avatarId: String? = null,
    val avatar: String? = null,
    val sex: Int? = null,
    val birthday: String? = null,
)
