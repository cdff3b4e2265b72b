/*
 * Exposes GetSubTypesUseCase as a no-argument function that resolves it through the Koin component
 * with the stored qualifier and parameters.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.yy.myuko.shared.domain.category.usecase.GetSubTypesUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SubTypesUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> GetSubTypesUseCase {
    /**
     * Each invoke performs a fresh lookup, because no result is kept.
     */
    override fun invoke(): GetSubTypesUseCase =
        component.get<GetSubTypesUseCase>(qualifier, parameters)
}
