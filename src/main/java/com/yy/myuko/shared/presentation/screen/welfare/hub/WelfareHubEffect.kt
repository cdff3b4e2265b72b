/*
 * One-off welfare hub events, each carrying a message string to show.
 */
package com.yy.myuko.shared.presentation.screen.welfare.hub

sealed interface WelfareHubEffect {
    data class ShowMessage(val message: String) : WelfareHubEffect
    data class ClaimSuccess(val message: String) : WelfareHubEffect
}
