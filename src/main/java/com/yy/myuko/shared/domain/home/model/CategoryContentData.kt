/*
 * Groups one category's banners with its ordered video modules, keyed by category id.
 */
package com.yy.myuko.shared.domain.home.model

import com.yy.myuko.shared.domain.banner.model.BannersResult

data class CategoryContentData(
    val categoryId: String,
    val banners: BannersResult,
    val videoModules: List<VideoModule>
)
