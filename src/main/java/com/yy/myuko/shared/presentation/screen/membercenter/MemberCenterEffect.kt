package com.yy.myuko.shared.presentation.screen.membercenter

/**
 * 会员中心一次性事件。
 */
sealed interface MemberCenterEffect {
    /** 提示消息（Toast） */
    data class ShowMessage(val message: String) : MemberCenterEffect
}
