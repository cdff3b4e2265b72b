/*
 * Carries optional profile changes, where every field defaults to null when the caller does not
 * supply it.
 */
package com.yy.myuko.shared.domain.profile.model

data class UpdateProfileInput(
    val name: String? = null,
    val avatarId: String? = null,
    val avatar: String? = null,
    val sex: Int? = null,
    val birthday: String? = null
)
