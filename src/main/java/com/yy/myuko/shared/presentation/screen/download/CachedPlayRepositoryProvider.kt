package com.yy.myuko.shared.presentation.screen.download

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 缓存播放仓库提供者
 */
fun KoinComponent.cachedPlayRepositoryProvider(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null,
): () -> CachedPlayRepository = {
     UiHelpers.rootScopeOf(this).get<CachedPlayRepository>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
