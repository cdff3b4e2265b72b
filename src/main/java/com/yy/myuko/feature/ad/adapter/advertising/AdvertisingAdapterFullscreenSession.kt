/*
 * Bridges a fullscreen backend session into the FullscreenAdSession facade, reusing the base
 * session's scope and destroy callback and adding only show.
 */
package com.yy.myuko.feature.ad.adapter.advertising

import com.yy.myuko.feature.ad.facade.AdResult
import com.yy.myuko.feature.ad.facade.AdSessionCommand
import com.yy.myuko.feature.ad.facade.FullscreenAdSession
import kotlinx.coroutines.CoroutineScope

/** 全屏广告的后端桥接 session。 */
class AdvertisingAdapterFullscreenSession(
    private val fullscreenBackend: AdvertisingPortFullscreenSession,
    scope: CoroutineScope,
    onDestroyed: (AdvertisingAdapterSession) -> Unit,
) : AdvertisingAdapterSession(
        backend = fullscreenBackend,
        scope = scope,
        onDestroyed = onDestroyed,
    ),
    FullscreenAdSession {
    /**
     * Hands the Show command and the backend call to the base class's executeCommand, which
     * produces the AdResult returned here.
     */
    override fun show(): AdResult<Unit> = executeCommand(AdSessionCommand.Show) { fullscreenBackend.show() }
}
