package com.yy.myuko.core.ui.foundation.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow

/**
 * A ViewModel whose UI state is a single [StateFlow].
 */
interface StateViewModel<S> {
    val state: StateFlow<S>
}

/**
 * 将 [StateViewModel.state] 转为 Compose 状态，并自动感知生命周期
 * （仅在前台时收集，进入后台自动停止）。
 */
@Composable
fun <S> StateViewModel<S>.stateCollectAsStateWithLifecycle(): State<S> {
    // Collection stops when the lifecycle drops below STARTED and resumes on return, so background
    // updates are skipped.
    return state.collectAsStateWithLifecycle()
}
