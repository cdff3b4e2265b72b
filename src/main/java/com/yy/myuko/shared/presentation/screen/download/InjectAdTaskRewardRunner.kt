/*
 * Returns a lazy handle that pulls an AdTaskRewardRunner from the receiver's Koin container,
 * passing the given qualifier and parameters.
 */
package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.presentation.ad.AdTaskRewardRunner
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal fun KoinComponent.injectAdTaskRewardRunnerInternal(
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): Lazy<AdTaskRewardRunner> {
    // Nothing is resolved until the first access to value, and the result is then kept.
    return lazy { get<AdTaskRewardRunner>(qualifier, parameters) }
}
