package com.yy.myuko.shared.presentation.screen.download

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.playback.usecase.QualitySelectionHelper
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 画质选择辅助工具提供者
 */
fun KoinComponent.qualitySelectionHelperProvider(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null,
): () -> QualitySelectionHelper = {
    UiHelpers.rootScopeOf(this).get<QualitySelectionHelper>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
