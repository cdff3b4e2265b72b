/*
 * Serializable skin model with two required strings, loadingIcon and progressThumb, and no
 * defaults.
 */
package com.yy.myuko.business.skins.data.models

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSkins(
    val loadingIcon: String,
    val progressThumb: String
)
