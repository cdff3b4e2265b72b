/*
 * Models the three outcomes of resolving registration email input: nothing entered, an unlisted
 * suffix, or a usable address.
 */
package com.yy.myuko.shared.presentation.screen.auth

sealed interface RegisterEmailResolution {
    data object Empty : RegisterEmailResolution

    data object UnsupportedSuffix : RegisterEmailResolution

    data class Ready(
        val email: String,
        val emailPrefix: String,
        val suffixIndex: Int?,
        val hasExplicitSuffix: Boolean,
    ) : RegisterEmailResolution
}
