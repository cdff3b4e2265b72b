/*
 * Looks up EnrichPostedCommentMembershipUseCase in the root Koin scope of the given component,
 * using the stored qualifier and parameter supplier. It returns the result as Any for use as a
 * generic provider.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

import com.yy.myuko.shared.domain.comment.usecase.EnrichPostedCommentMembershipUseCase
import app.di.bindings.UiHelpers
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectEnrichPostedCommentMembershipUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: () -> ParametersHolder,
) : () -> Any {
    /**
     * Every call repeats the lookup; Koin's definition decides whether the instance is shared.
     */
    override fun invoke(): Any = UiHelpers.rootScopeOf(component).get<EnrichPostedCommentMembershipUseCase>(qualifier, parameters)
}
