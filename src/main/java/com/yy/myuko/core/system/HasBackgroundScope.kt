package com.yy.myuko.core.system

import androidx.compose.runtime.Stable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Stable
interface HasBackgroundScope {
    val backgroundScope: CoroutineScope
}

/**
 * Launches [block] in [HasBackgroundScope.backgroundScope], on [dispatcher] when one is given, so
 * it ends with that scope.
 */
fun HasBackgroundScope.launchInBackground(
    dispatcher: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = backgroundScope.launch(dispatcher, block = block)
