/*
 * Groups the banners and video modules shown for one category, keyed by categoryId.
 */
package com.yy.myuko.shared.presentation.screen.main.home.model

import androidx.compose.runtime.Immutable

@Immutable
data class CategoryContentUiModel(
    val categoryId: String,
    val banners: List<BannerUiModel>,
    val videoModules: List<VideoModuleUiModel>
)
