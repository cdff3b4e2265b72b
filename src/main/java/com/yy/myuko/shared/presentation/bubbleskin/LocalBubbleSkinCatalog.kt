package com.yy.myuko.shared.presentation.bubbleskin

import androidx.compose.runtime.compositionLocalOf
import com.yy.myuko.shared.domain.bubbleskin.BubbleSkinCatalogRepository
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog

/** The bubble-skin catalogue the app root provides; null until one is loaded. */
val LocalBubbleSkinCatalog = compositionLocalOf<BubbleSkinCatalog?> { null }

/** The repository behind [LocalBubbleSkinCatalog], to refresh it when a style is missing. */
val LocalBubbleSkinCatalogRepository = compositionLocalOf<BubbleSkinCatalogRepository?> { null }
