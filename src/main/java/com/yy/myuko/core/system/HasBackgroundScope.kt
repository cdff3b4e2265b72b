package com.yy.myuko.core.system

import androidx.compose.runtime.Stable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@Stable
interface HasBackgroundScope {
    val backgroundScope: CoroutineScope
}

/**
 * Starts [block] in the background scope, on [dispatcher], without waiting for it. The job ends
 * with the scope.
 */
fun HasBackgroundScope.launchInBackground(
    dispatcher: CoroutineContext = Dispatchers.Default,
    block: suspend CoroutineScope.() -> Unit,
): Job = backgroundScope.launch(dispatcher, block = block)
