/*
 * Provides GetFilmFilterUseCase as a no-argument function and resolves it from the Koin component
 * with the stored qualifier and parameters.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.yy.myuko.shared.domain.category.usecase.GetFilmFilterUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FilmFilterUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> GetFilmFilterUseCase {
    /**
     * Resolution happens on each call, not once at construction.
     */
    override fun invoke(): GetFilmFilterUseCase =
        component.get<GetFilmFilterUseCase>(qualifier, parameters)
}
