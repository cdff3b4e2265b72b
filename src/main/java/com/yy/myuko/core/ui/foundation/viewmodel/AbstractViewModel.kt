package com.yy.myuko.core.ui.foundation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.core.system.HasBackgroundScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job

/**
 * Base of the app's ViewModels: a [backgroundScope] for work off the main thread and a [logger]
 * tagged with the class name.
 */
abstract class AbstractViewModel : ViewModel(), HasBackgroundScope {

    /**
     * Runs on [Dispatchers.Default]. A child of [viewModelScope], so it is cancelled when the
     * ViewModel is cleared, and a failed job does not cancel its siblings.
     */
    override val backgroundScope: CoroutineScope by lazy {
        val parent = viewModelScope.coroutineContext
        CoroutineScope(parent + SupervisorJob(parent.job) + Dispatchers.Default)
    }

    val logger: Logger by lazy { thisLogger() }
}
