/*
 * Provides a no-op extension that AdSlot's registry calls on each listed slot.
 */
package com.yy.myuko.shared.domain.ad

/**
 * 保护 `when (slot)` 的穷尽性。
 * 给 [AdSlot] 新增分支时，同步把子类加进来——如果漏掉，构建 [AdSlot.all] 时会抛出异常。
 */
internal fun AdSlot.assertSlotRegistered() {
    // This when is used as a statement over a sealed type, so it must be exhaustive and a new
    // subclass without a branch fails to compile; at runtime it does nothing.
    when (this) {
        AdSlot.Splash,
        AdSlot.HomeInterstitial,
        AdSlot.PlayerInterstitial,
        AdSlot.TaskReward,
        AdSlot.PlayerPreRoll,
        AdSlot.PlayerSwitchEpisode,
        AdSlot.PlayerPause,
        AdSlot.HomeBanner,
        AdSlot.PlayerBanner,
        AdSlot.CategoryBanner,
        AdSlot.HomeFeed,
        AdSlot.PlayerFeed -> Unit
    }
}
