/*
 * Playback sources and their identity keys: the stableKey getter maps each Playable variant to the
 * PlayableKey variant of the same kind, keeping only the url or partId, and both function forms
 * just forward to that getter.
 */
package com.yy.myuko.feature.videoplayer.player

import com.yy.myuko.feature.mediacrypto.MediaCrypto
import kotlinx.io.files.Path

/**
 * 一次可交给播放器的播放源：远程地址，或下载缓存里的本地文件 / 本地 HLS。
 *
 * 本地源带缓存分片的 [Local.partId]；加密缓存带读取所需的 [MediaCrypto]。
 */
sealed interface Playable {
    data class Remote(
        val url: String,
        val httpHeaders: Map<String, String> = emptyMap(),
    ) : Playable

    data class Local(
        val partId: Long,
        val path: Path,
        val mediaCrypto: MediaCrypto?,
    ) : Playable

    data class LocalHls(
        val partId: Long,
        val playlistPath: Path,
        val mediaCrypto: MediaCrypto?,
    ) : Playable
}

/**
 * 判断两个 [Playable] 是否是同一播放源的键：远程按地址，本地按缓存分片。请求头、解密器不参与。
 */
sealed interface PlayableKey {
    data class Remote(val url: String) : PlayableKey

    data class Local(val partId: Long) : PlayableKey

    /**
     * A Local and a LocalHls with the same partId give unequal keys, because the key classes
     * differ.
     */
    data class LocalHls(val partId: Long) : PlayableKey
}

val Playable.stableKey: PlayableKey
    /**
     * Without this the getter would compile to a JVM method getStableKey(Playable), the same
     * signature as the top-level getStableKey below; the extension function is renamed for the
     * same reason.
     */
    @JvmName("stableKeyProperty")
    get() = when (this) {
        is Playable.Remote -> PlayableKey.Remote(url)
        is Playable.Local -> PlayableKey.Local(partId)
        is Playable.LocalHls -> PlayableKey.LocalHls(partId)
    }

/** [stableKey] in call form. */
@JvmName("stableKeyOf")
fun Playable.getStableKey(): PlayableKey = stableKey

/** [stableKey] of [playable], for function references such as `let(::getStableKey)`. */
fun getStableKey(playable: Playable): PlayableKey = playable.stableKey
