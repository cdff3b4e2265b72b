/*
 * Models each way an ad operation can fail as a closed set of error values, so callers can match
 * on them exhaustively with `when`. Every variant supplies a readable Chinese `description`. The
 * client and session cases embed the relevant state, type or command in that text, while the
 * Initialization, Backend, Load and Show cases pass through a message given by the caller.
 */
package com.yy.myuko.feature.ad.facade

sealed interface AdError {
    /**
     * Each implementation sets this as a stored property, so the text is built once when the error
     * is created; it is not part of data-class equality or `copy`.
     */
    val description: String

    data object ClientShutdown : AdError {
        override val description: String = "广告客户端已经关闭"
    }

    data object AlreadyInitialized : AdError {
        override val description: String = "广告客户端已使用其他配置初始化"
    }

    /**
     * Because `state` is a constructor parameter, it still takes part in `equals`, `hashCode` and
     * `toString` even though it is private.
     */
    data class ClientNotReady(
        private val state: AdClientState,
    ) : AdError {
        override val description: String = "广告客户端尚未就绪：$state"
    }

    data class Unsupported(
        val type: AdType,
    ) : AdError {
        override val description: String = "当前广告实现不支持 $type"
    }

    data class PlatformUnsupported(
        val type: AdType,
    ) : AdError {
        override val description: String = "当前平台不支持 $type"
    }

    data object SessionDestroyed : AdError {
        override val description: String = "广告会话已经销毁"
    }

    data class InvalidSessionTransition(
        private val current: AdSessionState,
        private val target: AdSessionState,
    ) : AdError {
        override val description: String = "会话不能从 $current 迁移到 $target"
    }

    data class InvalidSessionState(
        private val state: AdSessionState,
        private val command: AdSessionCommand,
    ) : AdError {
        override val description: String = "$state 状态不接受 $command 命令"
    }

    data class Initialization(
        val code: String? = null,
        private val message: String,
    ) : AdError {
        override val description: String = message
    }

    /**
     * The description is fixed text, but `placementId` still distinguishes two instances under
     * `equals`.
     */
    data class InvalidPlacement(
        private val placementId: String,
    ) : AdError {
        override val description: String = "广告位不能为空"
    }

    data class Backend(
        val code: String? = null,
        private val message: String,
    ) : AdError {
        override val description: String = message
    }

    /**
     * `code` and `adnMessages` stay readable on the value but are not folded into `description`.
     */
    data class Load(
        val code: String? = null,
        private val message: String,
        val adnMessages: String = "",
    ) : AdError {
        override val description: String = message
    }

    data class Show(
        val code: String? = null,
        private val message: String,
        val adnMessages: String = "",
    ) : AdError {
        override val description: String = message
    }
}
