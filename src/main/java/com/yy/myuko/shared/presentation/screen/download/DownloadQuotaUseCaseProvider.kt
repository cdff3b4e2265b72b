package com.yy.myuko.shared.presentation.screen.download

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.download.usecase.GetDownloadQuotaUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 下载配额用例提供者
 */
fun KoinComponent.downloadQuotaUseCaseProvider(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null,
): () -> GetDownloadQuotaUseCase = {
     UiHelpers.rootScopeOf(this).get<GetDownloadQuotaUseCase>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
