/*
 * Computes the address substitutions that turn an old parsed playlist into its renewed one.
 * buildPlaylistRewrites first rejects a different segment count. It then asks
 * arePlaylistEncryptionModesCompatible whether both playlists are encrypted alike, and only after
 * that pairs segments by index.
 */
@file:JvmName("RenewPlaybackSourceUseCaseKt")

package com.yy.myuko.shared.domain.playback.usecase

import com.yy.myuko.shared.domain.playback.model.PlaybackPlaylistAddresses

private fun arePlaylistEncryptionModesCompatible(
    current: PlaybackPlaylistAddresses,
    renewed: PlaybackPlaylistAddresses,
): Boolean {
    // A playlist counts as encrypted if any one of the three key fields is set.
    val currentEncrypted = current.keyUri != null || current.keyMethod != null || current.keyIv != null
    val renewedEncrypted = renewed.keyUri != null || renewed.keyMethod != null || renewed.keyIv != null
    if (currentEncrypted != renewedEncrypted) return false
    if (!currentEncrypted) return true

    // Both sides must carry a URI and a method, and the methods and IVs must be equal (both null
    // counts as equal); only the URI may differ.
    return current.keyUri != null &&
        renewed.keyUri != null &&
        current.keyMethod != null &&
        renewed.keyMethod != null &&
        current.keyMethod == renewed.keyMethod &&
        current.keyIv == renewed.keyIv
}

/**
 * Maps each changed segment (and key) address of [current] to its counterpart in [renewed];
 * returns null when the two playlists are not structurally compatible.
 */
internal fun buildPlaylistRewrites(
    current: PlaybackPlaylistAddresses,
    renewed: PlaybackPlaylistAddresses,
): Map<String, String>? {
    if (renewed.segments.size != current.segments.size) return null
    if (!arePlaylistEncryptionModesCompatible(current, renewed)) return null

    val rewrites = buildMap {
        current.segments.forEachIndexed { index, oldUrl ->
            val newUrl = renewed.segments[index]
            // For example, current [a, b, c] against renewed [a, b2, c] yields {b to b2};
            // unchanged entries are skipped.
            if (newUrl != oldUrl) {
                put(oldUrl, newUrl)
            }
        }

        val oldKeyUri = current.keyUri
        val newKeyUri = renewed.keyUri
        if (oldKeyUri != null && newKeyUri != null && newKeyUri != oldKeyUri) {
            put(oldKeyUri, newKeyUri)
        }
    }
    return rewrites
}
