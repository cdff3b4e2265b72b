/*
 * Groups a default keyword with a titled list of HotSearchItem entries in one value.
 */
package com.yy.myuko.shared.domain.search.model

data class SearchConfig(
    val defaultKeyword: String,
    val hotSearchTitle: String,
    val hotSearchItems: List<HotSearchItem>
)
