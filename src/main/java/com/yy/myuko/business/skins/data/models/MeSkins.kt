/*
 * Serializable skin model with one required background string, so decoding input without it fails.
 */
package com.yy.myuko.business.skins.data.models

import kotlinx.serialization.Serializable

@Serializable
data class MeSkins(
    val background: String
)
