/*
 * Defines the closed set of playback failures, each carrying a user-facing `message` that callers
 * can show directly. Branches are grouped under nested interfaces by area: loading, quality,
 * history, config and availability. Some messages embed the failure's detail, while others replace
 * it with fixed text.
 */
package com.yy.myuko.shared.domain.playback.error

import com.yy.myuko.business.base.error.GenericError

/**
 * Sealed, so a `when` over it must cover every case declared below, including those nested under
 * the grouping interfaces.
 */
sealed interface PlaybackError {
    val message: String

    data class Generic(val error: GenericError) : PlaybackError {
        /**
         * Assigned once at construction, so later reads return the same text even if
         * `error.message` could change.
         */
        override val message: String = error.message
    }

    sealed interface Load : PlaybackError {
        enum class UnavailableKind { ResourceUnavailable, InvalidRequest }

        /**
         * The message is the raw `reason`, so whatever text the caller passes is shown as is.
         */
        data class Failed(val reason: String) : Load {
            override val message: String get() = reason
        }

        /**
         * `reason` never reaches the message, which is fixed text. It still takes part in
         * data-class equality and `toString`.
         */
        data class PlayersFailed(val reason: String) : Load {
            override val message: String get() = "网络好像断开了，检查后重试"
        }

        data class ParseFailed(val reason: String) : Load {
            override val message: String get() = "这部片暂时打不开，稍后再试"
        }

        data class Unavailable(
            val reason: String,
            val kind: UnavailableKind,
        ) : Load {
            override val message: String get() = reason
        }

        /**
         * `partId` is private and unused by `message`. It only affects equality, hashing and
         * `toString`.
         */
        data class LocalSourceFailed(
            private val partId: Long,
            val reason: String,
        ) : Load {
            override val message: String get() = "播放链接已失效，点重试重新加载"
        }
    }

    data object LoginRequired : PlaybackError {
        override val message: String = "登录后即可播放"
    }

    /**
     * Two instances with different `slotCode` values are unequal but show identical text.
     */
    data class AdRequired(private val slotCode: String) : PlaybackError {
        override val message: String = "请先观看广告后再播放"
    }

    /**
     * `Quality` only groups names. Its members implement `PlaybackError` directly, so an `is
     * Quality` check matches none of them.
     */
    interface Quality {
        data object InvalidPlayUrl : PlaybackError {
            override val message: String = "播放链接已失效，点重试重新加载"
        }

        data class VipRequired(private val quality: String) : PlaybackError {
            override val message: String = "该清晰度为会员专属，暂不可用"
        }

        data object NoAvailable : PlaybackError {
            override val message: String = "无可用清晰度"
        }

        data object SameQuality : PlaybackError {
            override val message: String = "清晰度相同，无需切换"
        }
    }

    sealed interface History : PlaybackError {
        data class SaveFailed(private val reason: String) : History {
            /**
             * The fixed prefix is followed by the unmodified `reason`.
             */
            override val message: String get() = "保存播放历史失败：$reason"
        }
    }

    sealed interface Config : PlaybackError {
        data class LoadFailed(private val reason: String) : Config {
            override val message: String get() = "加载配置失败：$reason"
        }

        data class SaveFailed(private val reason: String) : Config {
            override val message: String get() = "保存配置失败：$reason"
        }

        data class ClearFailed(private val reason: String) : Config {
            override val message: String get() = "清除配置失败：$reason"
        }

        /**
         * Carries no data, so every occurrence is the same singleton.
         */
        data object InvalidRange : Config {
            override val message: String get() = "跳过设置无效，请重新设置"
        }
    }

    sealed interface Availability : PlaybackError {
        data object NoAvailablePlayers : Availability {
            override val message: String get() = "暂无可用播放源"
        }

        data object NoAvailableSelection : Availability {
            override val message: String get() = "目录中无可用剧集"
        }

        /**
         * The player name is inserted verbatim, so an empty name leaves the text ending at the
         * separator.
         */
        data class NoEpisodes(private val playerName: String) : Availability {
            override val message: String get() = "该播放源暂无剧集: $playerName"
        }

        data class PlayerNotLoaded(private val playerName: String) : Availability {
            override val message: String get() = "播放器未加载: $playerName"
        }

        data object PlayerUnavailable : Availability {
            override val message: String get() = "播放器不可用"
        }

        data class EpisodeNotFound(
            private val playerName: String,
            private val episodeName: String,
        ) : Availability {
            /**
             * Both names are joined with " - ", in player-then-episode order.
             */
            override val message: String get() = "剧集不存在: $playerName - $episodeName"
        }

        data class NoAvailableEpisodes(private val playerName: String) : Availability {
            override val message: String get() = "播放源「$playerName」暂无可用剧集"
        }
    }
}
