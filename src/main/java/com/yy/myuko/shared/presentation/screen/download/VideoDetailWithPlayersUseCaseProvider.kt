package com.yy.myuko.shared.presentation.screen.download

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.video.usecase.LoadVideoDetailWithPlayersUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 视频详情（含播放器）用例提供者
 */
fun KoinComponent.videoDetailWithPlayersUseCaseProvider(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null,
): () -> LoadVideoDetailWithPlayersUseCase = {
     UiHelpers.rootScopeOf(this).get<LoadVideoDetailWithPlayersUseCase>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
