/*
 * Two built-in SkinsConfig entries, "sakura" (light) and "night_sky" (dark). Each is built from
 * two inline image strings: a base image for backgrounds and a second image for icons, the player
 * and, in sakura, the task decoration. Because every asset is a data URI held in memory, the list
 * can be preloaded without network access.
 */
package com.yy.myuko.business.skins.data.models

/*
 * 皮肤列表的本地 Mock 数据（SkinsApi 尚未接服务端）：素材为内联的纯色 PNG（data URI），无需网络即可预加载。
 */

private const val SAKURA_LIGHT =
    "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4f+0BAAWNAra+VTfzAAAAAElFTkSuQmCC"
/**
 * Used for the sakura navigation icons, player icons and task decoration.
 */
private const val SAKURA_DEEP =
    "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP40r8RAASvAjXPRRjaAAAAAElFTkSuQmCC"
private const val NIGHT_SKY =
    "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQVrMGAADcAH21GAJvAAAAAElFTkSuQmCC"
private const val NIGHT_STAR =
    "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOIqfkFAAMKAdNRYOW7AAAAAElFTkSuQmCC"

/**
 * Gives the four tabs "home", "new_film", "task" and "me" the same icon. Both mock skins pass one
 * image for both the normal and the selected state, so a selected tab looks the same.
 */
private fun navigationItems(icon: String, selected: String) =
    listOf("home", "new_film", "task", "me").map { NavigationItemSkins(it, icon, selected) }

/**
 * night_sky passes no decorative image, so its TaskSkins.decorativeImages is null, while sakura
 * sets one.
 */
val mockSkinsConfigs: List<SkinsConfig> = listOf(
    SkinsConfig(
        skinsId = "sakura",
        skinsName = "樱花季",
        supportedDarkMode = "light",
        primaryColor = "#F48FB1",
        home = HomeSkins(SAKURA_LIGHT),
        bottomBar = BottomBarSkins(SAKURA_LIGHT, navigationItems(SAKURA_DEEP, SAKURA_DEEP)),
        player = PlayerSkins(loadingIcon = SAKURA_DEEP, progressThumb = SAKURA_DEEP),
        me = MeSkins(SAKURA_LIGHT),
        secondaryPage = SecondaryPageSkins(SAKURA_LIGHT),
        task = TaskSkins(SAKURA_LIGHT, SAKURA_DEEP),
    ),
    SkinsConfig(
        skinsId = "night_sky",
        skinsName = "星夜",
        supportedDarkMode = "dark",
        primaryColor = "#5C7CFA",
        home = HomeSkins(NIGHT_SKY),
        bottomBar = BottomBarSkins(NIGHT_SKY, navigationItems(NIGHT_STAR, NIGHT_STAR)),
        player = PlayerSkins(loadingIcon = NIGHT_STAR, progressThumb = NIGHT_STAR),
        me = MeSkins(NIGHT_SKY),
        secondaryPage = SecondaryPageSkins(NIGHT_SKY),
        task = TaskSkins(NIGHT_SKY),
    ),
)
