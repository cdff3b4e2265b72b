/*
 * Bundles one page of categories with its PageInfo paging data.
 */
package com.yy.myuko.shared.domain.category.model

import com.yy.myuko.business.base.domain.PageInfo

data class CategoriesResult(
    val categories: List<Category>,
    val pageInfo: PageInfo
)
