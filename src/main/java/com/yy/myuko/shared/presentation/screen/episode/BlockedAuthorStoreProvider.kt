/*
 * Resolves a BlockedAuthorStore through Koin on demand: each invoke looks it up in the scope that
 * rootScopeOf() returns for the held component, using the stored qualifier and parameters.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.report.BlockedAuthorStore
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BlockedAuthorStoreProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<BlockedAuthorStore> {
    override fun invoke(): BlockedAuthorStore = component.rootScopeOf().get(qualifier, parameters)
}
