/*
 * Lists the app's ad slots as singleton subclasses, each with a string code plus full-screen and
 * reward flags. The companion builds a registry list on first read, passing each entry through
 * assertSlotRegistered, and fromCode scans that list for an exact code match.
 */
package com.yy.myuko.shared.domain.ad

/**
 * 广告位标识。
 *
 * 这里保存的是一个轻量标签，用来区分这条广告展示位是全屏、奖励、Banner 还是 Feed。
 */
sealed class AdSlot(val code: String) {
    /**
     * Every slot sets this: the seven slots from Splash through PlayerPause return true, and the
     * three banners and two feeds return false.
     */
    abstract val isFullScreen: Boolean
    /**
     * Defaults to false; only TaskReward overrides it to true.
     */
    open val isReward: Boolean = false

    data object Splash : AdSlot("splash") {
        override val isFullScreen = true
    }

    data object HomeInterstitial : AdSlot("home.interstitial") {
        override val isFullScreen = true
    }

    data object PlayerInterstitial : AdSlot("player.interstitial") {
        override val isFullScreen = true
    }

    data object TaskReward : AdSlot("task.reward") {
        override val isFullScreen = true
        override val isReward = true
    }

    data object PlayerPreRoll : AdSlot("player.preroll") {
        override val isFullScreen = true
    }

    data object PlayerSwitchEpisode : AdSlot("player.switch_episode") {
        override val isFullScreen = true
    }

    data object PlayerPause : AdSlot("player.pause") {
        override val isFullScreen = true
    }

    data object HomeBanner : AdSlot("home.banner") {
        override val isFullScreen = false
    }

    data object PlayerBanner : AdSlot("player.banner") {
        override val isFullScreen = false
    }

    data object CategoryBanner : AdSlot("category.banner") {
        override val isFullScreen = false
    }

    data object HomeFeed : AdSlot("home.feed") {
        override val isFullScreen = false
    }

    data object PlayerFeed : AdSlot("player.feed") {
        override val isFullScreen = false
    }

    companion object {
        /** 全部注册广告位。 */
        val all: List<AdSlot> by lazy {
            // Built once, on first read, and lazy's default mode synchronizes that build across
            // threads. Every code is distinct, so fromCode's first match is the only one:
            // "home.feed" yields HomeFeed, while "Home.Feed" yields null because the comparison is
            // case-sensitive.
            listOf(
                Splash,
                HomeInterstitial,
                PlayerInterstitial,
                TaskReward,
                PlayerPreRoll,
                PlayerSwitchEpisode,
                PlayerPause,
                HomeBanner,
                PlayerBanner,
                CategoryBanner,
                HomeFeed,
                PlayerFeed,
            ).onEach { it.assertSlotRegistered() }
        }

        /** Find a registered slot by code. Returns null for unknown codes. */
        fun fromCode(code: String): AdSlot? = all.find { it.code == code }
    }
}
