/*
 * Decodes the search configuration: a default keyword plus optional hot-search data, which stays
 * null when absent.
 */
package com.yy.myuko.shared.data.search.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchConfigApiData(
    private val success: Boolean = false,
    private val message: String = "",
    val defaultKeyword: String = "",
    val hotSearchData: HotSearchDataApi? = null
)
