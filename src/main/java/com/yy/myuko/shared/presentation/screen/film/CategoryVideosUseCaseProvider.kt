/*
 * Wraps a Koin lookup of GetCategoryVideosUseCase in a no-argument function, so the use case is
 * fetched with the stored qualifier and parameters only when invoked.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.yy.myuko.shared.domain.category.usecase.GetCategoryVideosUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CategoryVideosUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> GetCategoryVideosUseCase {
    /**
     * The lookup is not cached here, so each call resolves again through the component.
     */
    override fun invoke(): GetCategoryVideosUseCase =
        component.get<GetCategoryVideosUseCase>(qualifier, parameters)
}
