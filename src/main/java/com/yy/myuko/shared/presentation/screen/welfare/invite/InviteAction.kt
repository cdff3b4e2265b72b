package com.yy.myuko.shared.presentation.screen.welfare.invite

/** Every user intent on the invite screen. */
sealed interface InviteAction {
    data object Load : InviteAction

    /** 输入框内容变化。 */
    data class UpdateInviteCodeInput(val code: String) : InviteAction

    /** 提交输入的邀请码。 */
    data object BindInviteCode : InviteAction

    /** 复制我的邀请码。 */
    data object CopyInviteCode : InviteAction
}
