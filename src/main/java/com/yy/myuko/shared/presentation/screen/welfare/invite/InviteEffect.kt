/*
 * One-off invite screen events: text to copy to the clipboard, a bind success, or a message.
 */
package com.yy.myuko.shared.presentation.screen.welfare.invite

sealed interface InviteEffect {
    data class CopyToClipboard(val text: String) : InviteEffect
    data class BindSuccess(val message: String) : InviteEffect
    data class ShowMessage(val message: String) : InviteEffect
}
