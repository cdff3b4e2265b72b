/*
 * Serializable icon skin keyed by itemId; selectedIconUrl may be left out and then defaults to
 * null.
 */
package com.yy.myuko.business.skins.data.models

import kotlinx.serialization.Serializable

@Serializable
data class NavigationItemSkins(
    val itemId: String,
    val iconUrl: String,
    val selectedIconUrl: String? = null
)
