/*
 * Immutable snapshot of a user's profile: contact details, avatar, status and sex codes, birthday
 * text, titles and whether a bind-email button is shown.
 */
package com.yy.myuko.shared.domain.profile.model

import com.yy.myuko.shared.domain.user.model.UserTitle

data class UserProfile(
    val id: String,
    val name: String,
    val email: String,
    val phone: String,
    val avatar: String,
    val showBindEmailBtn: Boolean,
    val status: Int,
    val sex: Int,
    val birthday: String,
    val titles: List<UserTitle>
)
