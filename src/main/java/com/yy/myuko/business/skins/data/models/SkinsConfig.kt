/*
 * Holds one serializable skin configuration: identity, version, a dark-mode string, a primary
 * colour and skin sections for each screen, where the home and bottom-bar sections are required
 * and the rest are optional. The equals, hashCode and toString are written by hand over all eleven
 * properties, which gives the class data-class value semantics, so two configs decoded from
 * identical input compare equal.
 */
package com.yy.myuko.business.skins.data.models

import kotlinx.serialization.Serializable

/**
 * 皮肤配置
 */
@Serializable
class SkinsConfig(
    /**
     * 皮肤ID
     */
    val skinsId: String,

    /**
     * 皮肤名字
     */
    val skinsName: String,

    /**
     * 皮肤配置版本, 默认为1
     */
    val version: Int = 1,

    /**
     * dark light
     */
    val supportedDarkMode: String,

    /**
     * 颜色, 类似 '#A1A2A3'
     */
    val primaryColor: String,

    /**
     * 首页皮肤
     */
    val home: HomeSkins,

    /**
     * 底部Tab皮肤
     */
    val bottomBar: BottomBarSkins,

    /**
     * 播放页皮肤
     */
    val player: PlayerSkins? = null,

    /**
     * 我的页皮肤
     */
    val me: MeSkins? = null,

    /**
     * 次级页面皮肤
     */
    val secondaryPage: SecondaryPageSkins? = null,

    /**
     * 任务中心皮肤
     */
    val task: TaskSkins? = null,
) {

    /**
     * Folds each property in declaration order with the multiplier 31, and an absent optional
     * section adds 0; overflow wraps around silently, which does not matter for hashing.
     */
    override fun hashCode(): Int {
        var result = skinsId.hashCode()
        result = 31 * result + skinsName.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + supportedDarkMode.hashCode()
        result = 31 * result + primaryColor.hashCode()
        result = 31 * result + home.hashCode()
        result = 31 * result + bottomBar.hashCode()
        result = 31 * result + (player?.hashCode() ?: 0)
        result = 31 * result + (me?.hashCode() ?: 0)
        result = 31 * result + (secondaryPage?.hashCode() ?: 0)
        result = 31 * result + (task?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, with nested sections shown through their own toString and absent ones
     * as "null".
     */
    override fun toString(): String {
        return "SkinsConfig(skinsId=$skinsId, skinsName=$skinsName, version=$version, supportedDarkMode=$supportedDarkMode, primaryColor=$primaryColor, home=$home, bottomBar=$bottomBar, player=$player, me=$me, secondaryPage=$secondaryPage, task=$task)"
    }

    /**
     * Checks exactly the properties that hashCode uses, so equal configs always hash alike; nested
     * sections are compared through their own equals, and two absent sections count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkinsConfig) return false
        if (skinsId != other.skinsId) return false
        if (skinsName != other.skinsName) return false
        if (version != other.version) return false
        if (supportedDarkMode != other.supportedDarkMode) return false
        if (primaryColor != other.primaryColor) return false
        if (home != other.home) return false
        if (bottomBar != other.bottomBar) return false
        if (player != other.player) return false
        if (me != other.me) return false
        if (secondaryPage != other.secondaryPage) return false
        if (task != other.task) return false
        return true
    }

}
