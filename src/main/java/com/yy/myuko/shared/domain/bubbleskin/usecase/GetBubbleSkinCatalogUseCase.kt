package com.yy.myuko.shared.domain.bubbleskin.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.bubbleskin.BubbleSkinCatalogRepository
import com.yy.myuko.shared.domain.bubbleskin.error.BubbleSkinError
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog

/**
 * 拉取气泡皮肤字典（同时更新仓库中的字典与本地缓存）。
 */
class GetBubbleSkinCatalogUseCase(
    private val repository: BubbleSkinCatalogRepository,
) {
    suspend operator fun invoke(): Either<BubbleSkinError, BubbleSkinCatalog> = repository.refreshCatalog()
}
