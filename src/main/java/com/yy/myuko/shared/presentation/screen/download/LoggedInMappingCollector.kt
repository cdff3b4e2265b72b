/*
 * Adapts a downstream Boolean collector to take LoginState values, emitting true for LoggedIn and
 * false for any other state, once per upstream value.
 */
package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.domain.auth.model.LoginState

import kotlinx.coroutines.flow.FlowCollector

/**
 * LoginState → Boolean 映射收集者。
 *
 * @param collector 接收映射后 Boolean 值的下游收集者。
 */
public class LoggedInMappingCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<LoginState> {
    override suspend fun emit(value: LoginState) {
        collector.emit(value is LoginState.LoggedIn)
    }
}
