/*
 * Returns a lazy handle that pulls a GetDownloadEpisodesUseCase from the receiver's Koin
 * container, passing the given qualifier and parameters.
 */
package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.domain.download.usecase.GetDownloadEpisodesUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal fun KoinComponent.injectGetDownloadEpisodesUseCaseInternal(
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): Lazy<GetDownloadEpisodesUseCase> {
    // Resolution waits for the first access to value, and later reads reuse that same instance.
    return lazy { get<GetDownloadEpisodesUseCase>(qualifier, parameters) }
}
