/*
 * Triggers a catalog refresh and returns its result.
 */
package com.yy.myuko.shared.domain.bubbleskin.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.bubbleskin.BubbleSkinCatalogRepository
import com.yy.myuko.shared.domain.bubbleskin.error.BubbleSkinError
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog

/**
 * 拉取最新的气泡皮肤字典（成功后内存与本地缓存同时更新）。
 */
class GetBubbleSkinCatalogUseCase(
    private val repository: BubbleSkinCatalogRepository,
) {
    /**
     * Calls refreshCatalog rather than reading the catalog StateFlow, so each invocation asks for
     * a refresh instead of the held value.
     */
    suspend operator fun invoke(): Either<BubbleSkinError, BubbleSkinCatalog> = repository.refreshCatalog()
}
