package com.yy.myuko.shared.presentation.screen.download

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.download.usecase.GetDownloadEpisodeQualitiesUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 下载剧集画质用例提供者
 */
fun KoinComponent.downloadEpisodeQualitiesUseCaseProvider(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null,
): () -> GetDownloadEpisodeQualitiesUseCase = {
     UiHelpers.rootScopeOf(this).get<GetDownloadEpisodeQualitiesUseCase>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
