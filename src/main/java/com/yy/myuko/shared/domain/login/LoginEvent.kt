/*
 * Models the login prompts the app can raise, each carrying its dialog text. The base class
 * supplies a default title and the confirm and dismiss labels; the account-state cases override
 * only the title, so every case shows the same two buttons, and Generic and GuestReward keep the
 * default title. Cases that take a message are data classes and compare by message; TrialExpired
 * is a single object with a fixed message.
 */
package com.yy.myuko.shared.domain.login

/**
 * 登录弹窗事件：[message] 为正文，其余为弹窗标题与按钮文案。
 */
sealed class LoginEvent {
    abstract val message: String
    /**
     * These are getters returning constants; a case changes its dialog by overriding them, as the
     * account-state cases do for title.
     */
    open val title: String get() = "需要登录"
    open val confirmText: String get() = "去登录"
    open val dismissText: String get() = "取消"

    /** 需要登录才能继续的操作。 */
    data class Generic(override val message: String) : LoginEvent()

    /** 试看结束。 */
    data object TrialExpired : LoginEvent() {
        /**
         * The only case whose message the caller cannot supply.
         */
        override val message: String = "试看已结束，登录后即可继续观看"
    }

    /** 4011：账号在其他设备登录。 */
    data class SessionKicked(override val message: String) : LoginEvent() {
        override val title: String get() = "下线通知"
    }

    /** 4012：登录已过期。 */
    data class TokenExpired(override val message: String) : LoginEvent() {
        override val title: String get() = "登录已过期"
    }

    /** 4013：登录凭证无效。 */
    data class InvalidToken(override val message: String) : LoginEvent() {
        override val title: String get() = "登录已失效"
    }

    /** 4014：账号被封禁。 */
    data class AccountBanned(override val message: String) : LoginEvent() {
        override val title: String get() = "账号已封禁"
    }

    /** 4015：账号被冻结。 */
    data class AccountFrozen(override val message: String) : LoginEvent() {
        override val title: String get() = "账号已冻结"
    }

    /** 4016：设备被封禁。 */
    data class DeviceBanned(override val message: String) : LoginEvent() {
        override val title: String get() = "设备已封禁"
    }

    /** 4017：登录设备数超过上限。 */
    data class DeviceLimitExceeded(override val message: String) : LoginEvent() {
        override val title: String get() = "设备数已达上限"
    }

    /** 4018：风控拦截。 */
    data class RiskBlocked(override val message: String) : LoginEvent() {
        override val title: String get() = "登录受限"
    }

    /** 4019：已在服务端退出登录。 */
    data class LoggedOut(override val message: String) : LoginEvent() {
        override val title: String get() = "已退出登录"
    }

    /** 游客看完激励广告：登录后才能领取奖励。 */
    data class GuestReward(override val message: String = "登录后即可领取奖励") : LoginEvent()
}
