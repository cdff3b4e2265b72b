package com.yy.myuko.feature.videoplayer.ui.pip

/**
 * Maps a picture-in-picture action to the drawable resource id of its icon.
 */
fun interface AndroidPipIconResolver {
    fun resolve(key: PipActionIconKey): Int
}

/**
 * Holds the app's icon resolver, installed once at boot; before that no action gets an icon.
 */
object PipIconResolverRegistry {
    @Volatile
    private var resolver: AndroidPipIconResolver? = null

    fun install(resolver: AndroidPipIconResolver) {
        this.resolver = resolver
    }

    fun resolve(key: PipActionIconKey): Int? = resolver?.resolve(key)
}
