/*
 * Finds the host's ad service Binder by trying each provider authority in order, and caches the
 * first one that answers. A death recipient linked to the cached Binder drops the cache when the
 * host dies, so the next call reconnects. Every read and write of the cache happens under
 * cacheLock. Once close has run, the locator cannot be reopened.
 */
package com.yy.myuko.feature.honeyad.sdk.gateway

import android.content.Context
import android.os.IBinder
import android.os.RemoteException
import com.yy.myuko.feature.honeyad.sdk.transport.IHoneyAdRemoteService

class ContentProviderHoneyAdRemoteServiceLocator(
    private val authorityProvider: () -> List<String>,
    private val providerClient: HoneyAdRemoteServiceProviderClient
) : HoneyAdRemoteServiceLocator {
    /**
     * A non-blank authority is used on its own. A null or blank one falls back to the defaults
     * built from the host package candidates, and that choice is made only when the authorities
     * are first needed.
     */
    constructor(
        context: Context,
        authority: String?
    ) : this(
        authorityProvider = {
            authority?.takeIf { it.isNotBlank() }?.let { listOf(it) }
                ?: defaultHoneyAdRemoteProviderAuthorities(context)
        },
        providerClient = AndroidContentProviderHoneyAdRemoteServiceProviderClient(context)
    )

    private val cacheLock = Any()
    /**
     * Computed once, on first use. For example, ["a", "", "a", "b"] becomes ["a", "b"]. An empty
     * result makes resolveRemoteService throw without trying anything.
     */
    private val authorities by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        authorityProvider()
            .filter(String::isNotBlank)
            .distinct()
    }

    /**
     * Set only after linkToDeath succeeds, and cleared when the service is invalidated, its host
     * dies or the locator closes.
     */
    private var cachedConnection: CachedRemoteServiceConnection? = null
    @Volatile
    private var isClosed: Boolean = false

    override fun getRemoteService(): IHoneyAdRemoteService {
        synchronized(cacheLock) {
            check(!isClosed) { "HoneyAd 远程服务定位器已关闭" }
            // A cached Binder whose process has died is not reused, and execution falls through to
            // reconnect.
            val existingRemoteService = cachedConnection?.remoteService?.takeIf { it.asBinder().isBinderAlive }
            if (existingRemoteService != null) return existingRemoteService
            clearCachedConnection(unlinkDeath = true)
            val resolvedRemoteService = resolveRemoteService()
            // If linking fails, the exception propagates and nothing is cached.
            cacheRemoteService(resolvedRemoteService)
            return resolvedRemoteService
        }
    }

    override fun invalidate(remoteService: IHoneyAdRemoteService) {
        synchronized(cacheLock) {
            // Binders are compared rather than proxy objects, so a service that is no longer
            // cached is ignored.
            if (cachedConnection?.remoteService?.asBinder() == remoteService.asBinder()) {
                clearCachedConnection(unlinkDeath = true)
                honeyAdRemoteLogger.w { "HoneyAd 宿主 Binder 已失效，将在下次调用时重新连接" }
            }
        }
    }

    override fun close() {
        synchronized(cacheLock) {
            // Calling close more than once has no further effect. Afterwards, getRemoteService
            // fails its check with IllegalStateException.
            if (isClosed) return
            isClosed = true
            clearCachedConnection(unlinkDeath = true)
        }
    }

    private fun resolveRemoteService(): IHoneyAdRemoteService {
        var lastFailure: Throwable? = null
        val failureCauses = mutableListOf<String>()
        for (authority in authorities) {
            // Because onSuccess is inline, the return exits resolveRemoteService with the first
            // successful service. Each failure is recorded, and the thrown exception lists every
            // cause and chains the last one.
            runCatching {
                providerClient.getRemoteService(authority)
            }.onSuccess {
                return it
            }.onFailure { throwable ->
                lastFailure = throwable
                // When a throwable has no message, its class name is used instead.
                failureCauses += "$authority=${throwable.message ?: throwable::class.simpleName.orEmpty()}"
                honeyAdRemoteLogger.d(throwable) { "HoneyAd Provider 连接失败，authority=$authority" }
            }
        }
        throw HoneyAdBridgeUnavailableException(
            buildString {
                append("HoneyAd 远程服务 Provider 不可用，已尝试 authority=")
                append(authorities.joinToString())
                if (failureCauses.isNotEmpty()) {
                    append("，失败原因=")
                    append(failureCauses.joinToString())
                }
            },
            lastFailure
        )
    }

    private fun cacheRemoteService(remoteService: IHoneyAdRemoteService) {
        // Drops the cached connection once the host process holding the binder dies.
        val deathRecipient = IBinder.DeathRecipient {
            synchronized(cacheLock) {
                // Runs on a Binder thread. The identity check keeps a late notification from
                // clearing a newer connection, and there is no unlinking because the Binder is
                // already dead.
                if (cachedConnection?.remoteService?.asBinder() == remoteService.asBinder()) {
                    clearCachedConnection(unlinkDeath = false)
                    honeyAdRemoteLogger.w { "HoneyAd 宿主 Binder 已死亡，将在下次调用时重新连接" }
                }
            }
        }
        try {
            // Throws RemoteException if the Binder died before linking.
            remoteService.asBinder().linkToDeath(deathRecipient, 0)
        } catch (throwable: RemoteException) {
            throw HoneyAdBridgeUnavailableException(
                "HoneyAd 宿主 Binder 在建立连接时已失效",
                throwable
            )
        }
        cachedConnection = CachedRemoteServiceConnection(
            remoteService = remoteService,
            deathRecipient = deathRecipient
        )
        honeyAdRemoteLogger.d { "HoneyAd 宿主 Binder 连接成功" }
    }

    private fun clearCachedConnection(unlinkDeath: Boolean) {
        val connection = cachedConnection ?: return
        // The cache is nulled before unlinking, so it stays cleared even if unlinking fails.
        // Unlink failures are only logged.
        cachedConnection = null
        if (unlinkDeath) {
            runCatching {
                connection.remoteService.asBinder().unlinkToDeath(connection.deathRecipient, 0)
            }.onSuccess { unlinked ->
                if (!unlinked) {
                    honeyAdRemoteLogger.w { "HoneyAd 宿主 Binder 死亡监听已不存在" }
                }
            }.onFailure { throwable ->
                honeyAdRemoteLogger.w(throwable) { "HoneyAd 宿主 Binder 死亡监听解绑失败" }
            }
        }
    }
}
