/*
 * Tracks the config shown to the user against the values pushed from upstream state.
 */
package com.yy.myuko.shared.presentation.screen.episode.component

/**
 * Keeps a newly selected send config stable until the upstream state catches up.
 */
internal data class DanmakuSendConfigSession(
    val activeConfig: DanmakuSendConfig,
    val pendingConfig: DanmakuSendConfig? = null,
) {
    /**
     * With nothing pending, upstream always wins. After selecting red, an upstream white keeps
     * red, while an upstream red clears the pending value.
     */
    fun applyUpstream(config: DanmakuSendConfig): DanmakuSendConfigSession {
        val pending = pendingConfig ?: return copy(activeConfig = config)
        return if (pending == config) {
            copy(activeConfig = config, pendingConfig = null)
        } else {
            this
        }
    }

    /**
     * Reselecting the active config returns the session unchanged, so any pending value is kept.
     */
    fun select(config: DanmakuSendConfig): DanmakuSendConfigSession {
        if (config == activeConfig) return this
        return copy(activeConfig = config, pendingConfig = config)
    }
}
