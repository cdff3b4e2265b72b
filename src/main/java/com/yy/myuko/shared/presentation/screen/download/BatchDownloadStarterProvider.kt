package com.yy.myuko.shared.presentation.screen.download

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.download.BatchDownloadStarter
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 批量下载启动器提供者
 */
fun KoinComponent.batchDownloadStarterProvider(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null,
): () -> BatchDownloadStarter = {
    UiHelpers.rootScopeOf(this).get<BatchDownloadStarter>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
