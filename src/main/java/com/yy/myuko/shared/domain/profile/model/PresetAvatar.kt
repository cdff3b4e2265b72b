/*
 * Immutable value holding a preset avatar's id, image url and display name.
 */
package com.yy.myuko.shared.domain.profile.model

data class PresetAvatar(
    val id: String,
    val url: String,
    val name: String
)
