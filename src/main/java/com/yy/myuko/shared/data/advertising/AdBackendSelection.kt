package com.yy.myuko.shared.data.advertising

import android.content.Context
import com.yy.myuko.feature.ad.facade.AdClient
import com.yy.myuko.shared.data.ad.honey.HoneyAdEnvironmentStatus
import com.yy.myuko.shared.data.ad.honey.detectHoneyAdEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Chooses the ad backend for this process. */
fun interface AdBackendSelector {
    fun select(): AdBackend
}

/**
 * Honey inside a honeypot host, ToBid on a regular install and when detection fails.
 */
class HoneypotAwareAdBackendSelector(private val context: Context) : AdBackendSelector {
    override fun select(): AdBackend = selectBackend(context)

    private fun selectBackend(context: Context): AdBackend =
        when (val environment = detectHoneyAdEnvironment(context)) {
            HoneyAdEnvironmentStatus.Honeypot -> AdBackend.Honey
            HoneyAdEnvironmentStatus.Regular -> AdBackend.ToBid
            is HoneyAdEnvironmentStatus.DetectionFailed -> AdBackend.ToBid.also {
                adRoutingLogger.w { "honeypot detection failed, using ToBid: ${environment.reason}" }
            }
        }
}

/** The backend choice, made once per process; a failed choice stays failed. */
class ProcessAdBackendSelection(private val selector: AdBackendSelector) {
    private val selection: Result<AdBackend> by lazy {
        runCatching { selector.select() }.onSuccess { adRoutingLogger.i { "ad backend selected: $it" } }
    }

    fun select(): Result<AdBackend> = selection
}

/** Holds the process's [AdClient] so Koin's close can shut it down. */
class AdClientOwner {
    private var client: AdClient? = null

    @Synchronized
    fun create(factory: AdClientFactory): AdClient = client ?: factory.create().also { client = it }

    /** Shuts the client down off the closing thread; nothing happens when none was created. */
    fun requestShutdown() {
        val created = synchronized(this) { client.also { client = null } } ?: return
        CoroutineScope(Dispatchers.Default).launch { created.shutdown() }
    }
}
