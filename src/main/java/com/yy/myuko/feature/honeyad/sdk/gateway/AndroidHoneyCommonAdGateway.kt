package com.yy.myuko.feature.honeyad.sdk.gateway

import android.os.RemoteException
import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdRequest
import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdRequestSession
import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdType
import com.yy.myuko.feature.honeyad.sdk.model.HoneyRewardAdRequest
import com.yy.myuko.feature.honeyad.sdk.model.HoneySplashAdRequest
import com.yy.myuko.feature.honeyad.sdk.transport.HoneyAdProtocolCodec
import com.yy.myuko.feature.honeyad.sdk.transport.IHoneyAdRemoteCallback
import com.yy.myuko.feature.honeyad.sdk.transport.IHoneyAdRemoteService

/** A command sent to the host app for one ad. */
enum class HoneyAdCommand { Load, Show }

/** Sends one ad type's load and show calls to the host app. */
interface HoneyAdGateway<Req : HoneyAdRequest> {
    val adType: HoneyAdType

    /**
     * Sends [command] for [request] to the host; the host answers through [callback]. Throws
     * [HoneyAdBridgeUnavailableException] when no host answers.
     */
    fun call(
        command: HoneyAdCommand,
        request: Req,
        requestId: String,
        options: Map<String, String>,
        callback: IHoneyAdRemoteCallback,
    )
}

interface HoneyRewardAdGateway : HoneyAdGateway<HoneyRewardAdRequest>

interface HoneySplashAdGateway : HoneyAdGateway<HoneySplashAdRequest>

/**
 * Common gateway over the host's Binder service: builds the request session, applies show options
 * through [rewriteOptions], encodes it and hands it to [loadRemote]/[showRemote]. A Binder that
 * failed is dropped from the locator, so the next call connects again.
 */
abstract class AndroidHoneyCommonAdGateway<Req : HoneyAdRequest, Event>(
    private val appId: String,
    private val remoteServiceLocator: HoneyAdRemoteServiceLocator,
    private val codec: HoneyAdProtocolCodec,
    override val adType: HoneyAdType,
    private val encodeSession: (HoneyAdRequestSession) -> String,
    private val decodeEvent: (String) -> Event,
    private val rewriteOptions: (HoneyAdRequestSession, Map<String, String>) -> HoneyAdRequestSession,
) : HoneyAdGateway<Req> {

    abstract fun loadRemote(remoteService: IHoneyAdRemoteService, sessionJson: String, callback: IHoneyAdRemoteCallback)

    abstract fun showRemote(
        remoteService: IHoneyAdRemoteService,
        sessionJson: String,
        sceneJson: String?,
        callback: IHoneyAdRemoteCallback,
    )

    /** Decodes one event the host sent for this ad type. */
    fun decode(eventJson: String): Event = decodeEvent(eventJson)

    override fun call(
        command: HoneyAdCommand,
        request: Req,
        requestId: String,
        options: Map<String, String>,
        callback: IHoneyAdRemoteCallback,
    ) {
        val session = HoneyAdRequestSession(requestId = requestId, appId = appId, adType = adType, request = request)
            .let { if (options.isEmpty()) it else rewriteOptions(it, options) }
        val remoteService = remoteServiceLocator.getRemoteService()
        try {
            when (command) {
                HoneyAdCommand.Load -> loadRemote(remoteService, encodeSession(session), callback)
                HoneyAdCommand.Show -> showRemote(
                    remoteService,
                    encodeSession(session),
                    options.takeIf { it.isNotEmpty() }?.let(codec::encodeScene),
                    callback,
                )
            }
        } catch (failure: RemoteException) {
            remoteServiceLocator.invalidate(remoteService)
            throw HoneyAdBridgeUnavailableException("HoneyAd 宿主调用失败，command=$command", failure)
        }
    }
}

/** Reward variant of the common gateway. */
class AndroidHoneyRewardAdGateway(
    appId: String,
    remoteServiceLocator: HoneyAdRemoteServiceLocator,
    codec: HoneyAdProtocolCodec,
) : AndroidHoneyCommonAdGateway<HoneyRewardAdRequest, com.yy.myuko.feature.honeyad.sdk.model.HoneyRewardAdEvent>(
    appId,
    remoteServiceLocator,
    codec,
    HoneyAdType.Reward,
    codec::encodeRewardSession,
    codec::decodeRewardEvent,
    { session, options -> session.copy(request = (session.request as HoneyRewardAdRequest).copy(options = options)) },
), HoneyRewardAdGateway {
    override fun loadRemote(remoteService: IHoneyAdRemoteService, sessionJson: String, callback: IHoneyAdRemoteCallback) {
        remoteService.loadReward(sessionJson, callback)
    }

    override fun showRemote(
        remoteService: IHoneyAdRemoteService,
        sessionJson: String,
        sceneJson: String?,
        callback: IHoneyAdRemoteCallback,
    ) {
        remoteService.showReward(sessionJson, sceneJson, callback)
    }
}
