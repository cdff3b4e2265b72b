/*
 * Returns a lazy handle that pulls a GetVipPlansUseCase from the receiver's Koin container,
 * passing the given qualifier and parameters.
 */
package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.domain.welfare.usecase.GetVipPlansUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal fun KoinComponent.injectGetVipPlansUseCaseInternal(
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): Lazy<GetVipPlansUseCase> {
    // Resolution waits for the first access to value, and later reads reuse that same instance.
    return lazy { get<GetVipPlansUseCase>(qualifier, parameters) }
}
