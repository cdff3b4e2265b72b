/*
 * Serializable response body holding a list of type entries plus paging information.
 */
package com.yy.myuko.shared.data.category.model

import com.yy.myuko.business.base.data.PageInfoApi
import kotlinx.serialization.Serializable

@Serializable
data class TypeApiData(
    private val success: Boolean,
    private val message: String,
    val types: List<TypeApiInfo>,
    val pageinfo: PageInfoApi = PageInfoApi(),
)
