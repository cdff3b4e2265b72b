package com.yy.myuko.business.skins

import org.jetbrains.compose.resources.MissingResourceException

/**
 * The skins module's bundled files (Compose resources accessor): files under
 * `composeResources/com.yy.myuko.business.skins/` on the class path.
 */
object Res {
    private const val ROOT = "composeResources/com.yy.myuko.business.skins/"

    /** The bytes of [path]; [MissingResourceException] when it is not bundled. */
    suspend fun readBytes(path: String): ByteArray =
        javaClass.classLoader?.getResourceAsStream(ROOT + path)?.use { it.readBytes() }
            ?: throw MissingResourceException(path)

    /** A URI of [path] that image loaders can open; [MissingResourceException] when it is not bundled. */
    fun getUri(path: String): String =
        javaClass.classLoader?.getResource(ROOT + path)?.toString() ?: throw MissingResourceException(path)
}
