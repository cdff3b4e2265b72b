/*
 * Supplies a GetCategoriesUseCase as a no-argument function by resolving it from the given Koin
 * component with the stored qualifier and parameters.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.yy.myuko.shared.domain.category.usecase.GetCategoriesUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CategoriesUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> GetCategoriesUseCase {
    /**
     * The lookup runs on each invoke, so resolution is deferred until the caller asks for the use
     * case.
     */
    override fun invoke(): GetCategoriesUseCase =
        component.get<GetCategoriesUseCase>(qualifier, parameters)
}
