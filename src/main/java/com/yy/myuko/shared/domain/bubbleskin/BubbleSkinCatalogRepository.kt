/*
 * Holds the bubble skin catalog in a nullable StateFlow. refreshCatalog returns either a
 * BubbleSkinError or the fetched catalog.
 */
package com.yy.myuko.shared.domain.bubbleskin

import arrow.core.Either
import com.yy.myuko.shared.domain.bubbleskin.error.BubbleSkinError
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog
import kotlinx.coroutines.flow.StateFlow

interface BubbleSkinCatalogRepository {
    val catalog: StateFlow<BubbleSkinCatalog?>

    suspend fun refreshCatalog(): Either<BubbleSkinError, BubbleSkinCatalog>

    /**
     * Returns nothing for the given styleId, so the caller learns no outcome.
     */
    suspend fun refreshOnMiss(styleId: String)
}
