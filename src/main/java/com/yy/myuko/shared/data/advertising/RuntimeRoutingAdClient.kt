/*
 * Registers a Koin auto-configuration that supplies an ad client whose backend is chosen when it
 * is first used. The module holds one backend selection per process, an owner that asks for
 * shutdown when Koin closes, and a factory and AdClient binding, each guarded by a missInstances
 * check. RuntimeRoutingAdClient asks the selection for a backend, builds the matching client, and
 * forwards every AdClient call to it. It caches the creation result under a lock, and shutdown
 * blocks any later creation.
 */
package com.yy.myuko.shared.data.advertising

import android.content.Context
import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.component.koin.configuration.koinAutoConfiguration
import com.yy.myuko.component.koin.configuration.missInstances
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.ad.adapter.advertising.createAdvertisingAdClient
import com.yy.myuko.feature.ad.adapter.honey.createHoneyAdClient
import com.yy.myuko.feature.ad.facade.AdCapabilityMatrix
import com.yy.myuko.feature.ad.facade.AdClient
import com.yy.myuko.feature.ad.facade.AdClientConfig
import com.yy.myuko.feature.ad.facade.AdError
import com.yy.myuko.feature.ad.facade.AdException
import com.yy.myuko.feature.ad.facade.AdResult
import com.yy.myuko.feature.ad.facade.AdType
import com.yy.myuko.feature.ad.facade.FullscreenAdSession
import com.yy.myuko.feature.ad.facade.RewardAdRequest
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
import org.koin.dsl.onClose

internal val adRoutingLogger = logger("AdRouting")

val adRoutingBootInitializer: KoinBootDSL.() -> Unit = {
    autoConfigurations(AdRoutingAutoConfiguration)
}

private val AdRoutingAutoConfiguration = koinAutoConfiguration(Int.MIN_VALUE) {
    module {
        single {
            val context = get<Context>()
            // A bound AdBackendSelector takes precedence; otherwise the honeypot-aware selector is
            // built from the Context.
            ProcessAdBackendSelection(getOrNull<AdBackendSelector>() ?: HoneypotAwareAdBackendSelector(context))
        }
        // Koin calls onClose with a nullable instance, so the owner is null-checked before
        // requestShutdown.
        single { AdClientOwner() } onClose { owner: AdClientOwner? -> owner?.requestShutdown() }
        if (missInstances(TypeQualifier(AdClientFactory::class))) {
            single<AdClientFactory> {
                val context = get<Context>()
                val selection = get<ProcessAdBackendSelection>()
                AdClientFactory { createRuntimeRoutingAdClient(context, selection) }
            }
        }
        if (missInstances(TypeQualifier(AdClient::class))) {
            // The client comes from the owner and the factory, and it is also exposed under the
            // AdClient type.
            single { get<AdClientOwner>().create(get<AdClientFactory>()) } bind AdClient::class
        }
    }
}

private fun createRuntimeRoutingAdClient(
    context: Context,
    selection: ProcessAdBackendSelection,
): RuntimeRoutingAdClient = RuntimeRoutingAdClient(selection) { backend ->
    when (backend) {
        AdBackend.Honey -> createHoneyAdClient(context)
        AdBackend.ToBid -> createAdvertisingAdClient(context)
    }
}

internal class RuntimeRoutingAdClient(
    private val processSelection: ProcessAdBackendSelection,
    private val clientFactory: (AdBackend) -> AdClient,
) : AdClient {
    /**
     * Null means no attempt has been made yet; otherwise it holds the success or failure of that
     * single attempt.
     */
    private var clientCreation: Result<AdClient>? = null
    private var isShutdownRequested = false

    private fun createClient(): Result<AdClient> {
        // If shutdown comes before first use, this ClientShutdown failure is cached like any
        // other.
        if (isShutdownRequested) return Result.failure(AdException(error = AdError.ClientShutdown))
        // A failed selection passes through unchanged, and mapCatching turns an exception thrown
        // by the factory into a failure.
        return processSelection.select().mapCatching(transform = clientFactory)
    }

    // 首次使用时创建客户端并缓存创建结果（失败也会缓存）
    private fun getSelectedClient(): AdClient {
        val creation = synchronized(this) {
            clientCreation ?: run {
                createClient().also { result ->
                    clientCreation = result
                }
            }
        }
        // The cached exception is rethrown on every call, so creation is never retried.
        return creation.getOrThrow()
    }

    override suspend fun initialize(config: AdClientConfig): Result<Unit> = getSelectedClient().initialize(config)

    override fun preload(request: RewardAdRequest) = getSelectedClient().preload(request)

    override fun createReward(request: RewardAdRequest): AdResult<FullscreenAdSession> = getSelectedClient().createReward(request)

    override val capabilities: AdCapabilityMatrix
        get() = getSelectedClient().capabilities

    override suspend fun clearPreloaded(type: AdType, placement: String): AdResult<Unit> = getSelectedClient().clearPreloaded(type, placement)

    override suspend fun shutdown() {
        // The flag and the existing client are read under the same lock as creation, and the
        // suspending shutdown runs after the lock is released.
        val previous = synchronized(this) {
            isShutdownRequested = true
            clientCreation?.getOrNull()
        }
        previous?.shutdown()
    }
}
