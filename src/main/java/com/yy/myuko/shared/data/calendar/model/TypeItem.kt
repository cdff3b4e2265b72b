/*
 * Serializable type entry whose empty-string defaults let decoding succeed when fields are absent.
 */
package com.yy.myuko.shared.data.calendar.model

import kotlinx.serialization.Serializable

@Serializable
data class TypeItem(private val id: String = "", val name: String = "")
