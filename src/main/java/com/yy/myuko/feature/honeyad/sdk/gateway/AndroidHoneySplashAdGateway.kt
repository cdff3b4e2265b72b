/*
 * Provides the splash-ad gateway by supplying the common gateway with splash-specific session
 * encoding, event decoding and option replacement. It routes the remote load and show calls to the
 * service's splash methods, passing the session JSON and callback straight through.
 */
package com.yy.myuko.feature.honeyad.sdk.gateway

import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdType
import com.yy.myuko.feature.honeyad.sdk.model.HoneySplashAdEvent
import com.yy.myuko.feature.honeyad.sdk.model.HoneySplashAdRequest
import com.yy.myuko.feature.honeyad.sdk.transport.HoneyAdProtocolCodec
import com.yy.myuko.feature.honeyad.sdk.transport.IHoneyAdRemoteCallback
import com.yy.myuko.feature.honeyad.sdk.transport.IHoneyAdRemoteService

/**
 * The option-replacing lambda casts the session's request to HoneySplashAdRequest, so a session
 * holding any other request type fails with ClassCastException.
 */
class AndroidHoneySplashAdGateway(
    appId: String,
    remoteServiceLocator: HoneyAdRemoteServiceLocator,
    codec: HoneyAdProtocolCodec
) : AndroidHoneyCommonAdGateway<HoneySplashAdRequest, HoneySplashAdEvent>(
    appId,
    remoteServiceLocator,
    codec,
    HoneyAdType.Splash,
    codec::encodeSplashSession,
    codec::decodeSplashEvent,
    { session, options ->
        // Replace only the request options, keeping the rest of the session intact.
        session.copy(request = (session.request as HoneySplashAdRequest).copy(options = options))
    }
), HoneySplashAdGateway {

    override fun loadRemote(
        remoteService: IHoneyAdRemoteService,
        sessionJson: String,
        callback: IHoneyAdRemoteCallback
    ) {
        remoteService.loadSplash(sessionJson, callback)
    }

    override fun showRemote(
        remoteService: IHoneyAdRemoteService,
        sessionJson: String,
        sceneJson: String?,
        callback: IHoneyAdRemoteCallback
    ) {
        // A null sceneJson is forwarded unchanged to showSplash.
        remoteService.showSplash(sessionJson, sceneJson, callback)
    }
}
