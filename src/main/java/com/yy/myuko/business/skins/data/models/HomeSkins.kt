/*
 * Serializable skin model holding one required background string.
 */
package com.yy.myuko.business.skins.data.models

import kotlinx.serialization.Serializable

@Serializable
data class HomeSkins(
    val background: String
)
