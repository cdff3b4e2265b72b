/*
 * Android boot step that installs the picture-in-picture icon mapping, adds the
 * download-foreground and ad-tracking extenders, and registers platform services in an inline
 * module. The icon mapping is installed as soon as the step runs, while the Koin definitions are
 * built only when looked up.
 */
package com.yy.myuko.application.di

import android.content.Context
import com.yy.myuko.application.R
import com.yy.myuko.application.advertising.AdHostTrackingExtender
import com.yy.myuko.application.download.DownloadForegroundExtender
import com.yy.myuko.business.videodownload.legacy.AndroidLegacyDownloadSource
import com.yy.myuko.business.videodownload.legacy.LegacyDownloadSource
import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.feature.videoplayer.player.MyukoExoPlayerMediampPlayer
import com.yy.myuko.feature.videoplayer.ui.pip.PipActionIconKey
import com.yy.myuko.feature.videoplayer.ui.pip.PipIconResolverRegistry
import kotlin.coroutines.CoroutineContext
import org.koin.core.module.Module
import org.openani.mediamp.MediampPlayer

val platformModules: KoinBootDSL.() -> Unit = {
    installPipIconResolver()

    extenders(
        DownloadForegroundExtender(),
        AdHostTrackingExtender(),
    )

    module {
        configurePlatformServices(this)
    }
}

private fun configurePlatformServices(module: Module) {
    with(module) {
        // factory builds a new player on every request, and the caller must pass a
        // CoroutineContext, for example get<MediampPlayer> { parametersOf(ctx) }, which the
        // destructuring reads as the first parameter.
        factory<MediampPlayer> { (context: CoroutineContext) ->
            MyukoExoPlayerMediampPlayer(get<Context>(), context)
        }
        single<LegacyDownloadSource> { AndroidLegacyDownloadSource(context = get()) }
    }
}

// Maps each picture-in-picture action to its drawable resource.
private fun installPipIconResolver() {
    PipIconResolverRegistry.install { key: PipActionIconKey ->
        when (key) {
            PipActionIconKey.Rewind -> R.drawable.ic_rollback_10s
            PipActionIconKey.Play -> R.drawable.ic_play
            PipActionIconKey.Pause -> R.drawable.ic_pause
            PipActionIconKey.FastForward -> R.drawable.ic_fast_forward_10s
            PipActionIconKey.Close -> R.drawable.ic_close
        }
    }
}
