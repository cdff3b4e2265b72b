package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.domain.auth.model.LoginState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Platform-agnostic Flow<Boolean> = loginStateFlow.map { it is LoginState.LoggedIn }。
 *
 * @param source 上游登录状态 Flow。
 */
public class LoggedInFlow(
    private val source: Flow<LoginState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts a new collection of source, and repeated equal values are passed on
        // unfiltered.
        source.collect(LoggedInMappingCollector(collector))
    }
}
