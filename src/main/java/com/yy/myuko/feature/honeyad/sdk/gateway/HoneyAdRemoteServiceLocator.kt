package com.yy.myuko.feature.honeyad.sdk.gateway

import android.content.Context
import android.net.Uri
import android.os.IBinder
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.honeypot.host.api.honeypotHostPackageNameCandidates
import com.yy.myuko.feature.honeyad.sdk.transport.IHoneyAdRemoteService

internal val honeyAdRemoteLogger: Logger by lazy { logger("HoneyAdRemoteServiceLocator") }

/**
 * Each host package candidate yields "<package>.honeyad.remote". Candidate order is kept and
 * duplicates are removed.
 */
fun defaultHoneyAdRemoteProviderAuthorities(context: Context): List<String> = buildList {
    honeypotHostPackageNameCandidates(context).forEach { hostPackageName ->
        add("$hostPackageName.honeyad.remote")
    }
}.distinct()

/** Finds the host app's ad service and keeps the connection to it. */
interface HoneyAdRemoteServiceLocator {
    /** The connected service; throws [HoneyAdBridgeUnavailableException] when no host answers. */
    fun getRemoteService(): IHoneyAdRemoteService

    /** Drops [remoteService] so the next call connects again. */
    fun invalidate(remoteService: IHoneyAdRemoteService)

    fun close()
}

/** Obtains the host's service from the provider at one authority. */
interface HoneyAdRemoteServiceProviderClient {
    fun getRemoteService(authority: String): IHoneyAdRemoteService
}

/**
 * Asks the host's provider for its service Binder through [android.content.ContentResolver.call].
 */
class AndroidContentProviderHoneyAdRemoteServiceProviderClient(
    private val context: Context,
) : HoneyAdRemoteServiceProviderClient {
    override fun getRemoteService(authority: String): IHoneyAdRemoteService {
        val reply = context.contentResolver.call(Uri.parse("content://$authority"), METHOD_GET_REMOTE_SERVICE, null, null)
            ?: throw HoneyAdBridgeUnavailableException("HoneyAd Provider 无响应，authority=$authority", null)
        val binder = reply.getBinder(KEY_REMOTE_SERVICE)
            ?: throw HoneyAdBridgeUnavailableException("HoneyAd Provider 未返回 Binder，authority=$authority", null)
        return IHoneyAdRemoteService.asInterface(binder)
    }

    private companion object {
        const val METHOD_GET_REMOTE_SERVICE = "getRemoteService"
        const val KEY_REMOTE_SERVICE = "remoteService"
    }
}

/** A connected service with the death recipient linked to its Binder. */
class CachedRemoteServiceConnection(
    val remoteService: IHoneyAdRemoteService,
    val deathRecipient: IBinder.DeathRecipient,
)

/** No host app answered, or its Binder failed. */
class HoneyAdBridgeUnavailableException(message: String, cause: Throwable?) : Exception(message, cause)
