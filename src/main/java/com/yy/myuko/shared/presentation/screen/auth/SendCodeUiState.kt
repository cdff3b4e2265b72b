/*
 * Send-code states: counting down seconds, ready to send, or sending.
 */
package com.yy.myuko.shared.presentation.screen.auth

import androidx.compose.runtime.Stable

@Stable
sealed interface SendCodeUiState {
    data class Cooldown(
        val remainingSeconds: Int,
    ) : SendCodeUiState

    /**
     * A single is Ready check covers both the first send and a resend.
     */
    sealed interface Ready : SendCodeUiState {
        data object Idle : SendCodeUiState.Ready

        data object ReSend : SendCodeUiState.Ready
    }

    data object Sending : SendCodeUiState
}
