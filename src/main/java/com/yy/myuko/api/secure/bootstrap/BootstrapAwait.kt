package com.yy.myuko.api.secure.bootstrap

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

// Waits for the first terminal state; returns null on timeout or failure.
suspend fun Flow<BootstrapState>.awaitUsableConfig(
    timeoutMillis: Long,
    onFailed: () -> Unit,
): BootstrapConfig? = when (val state = withTimeoutOrNull(timeoutMillis) {
    // Non-terminal states are skipped; a timeout yields null and reaches the else branch without
    // calling onFailed.
    first { it is BootstrapState.Ready || it is BootstrapState.Failed }
}) {
    is BootstrapState.Ready -> state.config
    is BootstrapState.Failed -> {
        onFailed()
        null
    }
    else -> null
}
