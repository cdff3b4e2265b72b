/*
 * Holds the user and session generation that a bind-email prompt was created under.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail

internal data class BindEmailSessionSnapshot(
    val authenticatedUserId: String?,
    val promptUserId: String,
    val sessionGeneration: Long,
) {
    /**
     * A null identity never matches, because its null generation can't equal sessionGeneration.
     */
    internal fun matches(identity: BindEmailAuthSessionIdentity?): Boolean =
        identity?.userId == authenticatedUserId &&
            identity?.sessionGeneration == sessionGeneration
}
