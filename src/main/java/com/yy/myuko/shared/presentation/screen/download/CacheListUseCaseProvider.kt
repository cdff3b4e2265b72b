package com.yy.myuko.shared.presentation.screen.download

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.download.usecase.GetCacheListUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 缓存列表用例提供者
 */
fun KoinComponent.cacheListUseCaseProvider(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null,
): () -> GetCacheListUseCase = {
     UiHelpers.rootScopeOf(this).get<GetCacheListUseCase>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
