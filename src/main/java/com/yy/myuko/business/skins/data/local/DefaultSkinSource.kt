/*
 * Loads the bundled light and dark default skins from Compose resources and keeps them in memory
 * as a StateFlow map keyed by ActualDarkMode. preload calls load once per mode. load reads that
 * mode's skin.json, decodes it into DefaultSkinMeta, probes for the optional task image, and hands
 * the results to buildConfig, which maps fixed asset names to resource URIs. A mode whose JSON is
 * missing or fails to decode is left out of the map, so callers must handle either key being
 * absent.
 */
package com.yy.myuko.business.skins.data.local

import com.yy.myuko.business.skins.Res
import com.yy.myuko.business.skins.data.models.BottomBarSkins
import com.yy.myuko.business.skins.data.models.DefaultSkinMeta
import com.yy.myuko.business.skins.data.models.HomeSkins
import com.yy.myuko.business.skins.data.models.MeSkins
import com.yy.myuko.business.skins.data.models.NavigationItemSkins
import com.yy.myuko.business.skins.data.models.PlayerSkins
import com.yy.myuko.business.skins.data.models.SecondaryPageSkins
import com.yy.myuko.business.skins.data.models.SkinsConfig
import com.yy.myuko.business.skins.data.models.TaskSkins
import com.yy.myuko.core.ui.foundation.theme.ActualDarkMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.MissingResourceException

/**
 * 默认皮肤配置源 — 从 `files/default_skin/{light,dark}/skin.json` 加载素材，
 * 拼成两份 [SkinsConfig]（亮 / 暗），常驻内存。
 *
 * 素材通过 Res.getUri 得到 Coil 可加载的 URI。
 */

class DefaultSkinSource(
    private val json: Json,
    ) {

    private val logger = com.yy.myuko.core.platform.logger("DefaultSkinSource")
    /**
     * Only preload writes this; until then it holds an empty map.
     */
    private val _defaults = MutableStateFlow<Map<ActualDarkMode, SkinsConfig>>(emptyMap())

    /**
     * 已加载的默认皮肤，键为 [ActualDarkMode]（Light / Dark）。
     * 调用 [preload] 前为空（任一资源缺失时对应键不会出现）。
     */
    val defaults: StateFlow<Map<ActualDarkMode, SkinsConfig>> = _defaults.asStateFlow()


    /**
     * 加载一份默认皮肤，失败时返回 null：
     * 1. skin.json 资源缺失（[MissingResourceException]）→ 记 debug 日志，返回 null。
     * 2. skin.json 解析或素材解析失败 → runCatching 兜底记 warn，返回 null。
     */
    private suspend fun load(mode: String): SkinsConfig? {
        // mode is the resource subfolder name ("light" or "dark" here) and is also copied into
        // SkinsConfig.supportedDarkMode.
        val jsonPath = "files/default_skin/$mode/skin.json"
        // 只捕获 [MissingResourceException]，其它读取异常继续抛出
        val jsonBytes = try {
            // An exception other than MissingResourceException escapes both load and preload here,
            // because this read sits outside the runCatching below, so defaults keeps its previous
            // value.
            Res.readBytes(jsonPath)
        } catch (t: MissingResourceException) {
            logger.d { "未配置 $mode 默认皮肤，回退无皮肤状态: ${t.message}" }
            return null
        }
        // A failure from here on, such as bad meta JSON or an unexpected error while probing the
        // optional image, turns the whole mode into null rather than a partial config.
        return runCatching {
            // For mode "dark" the prefix is files/default_skin/dark, so uriOf("nav_home.png")
            // resolves files/default_skin/dark/nav_home.png.
            val prefix = "files/default_skin/$mode"
            val meta = json.decodeFromString<DefaultSkinMeta>(jsonBytes.decodeToString())
            // Only this asset is checked for existence; the names used in buildConfig become URIs
            // without being read.
            val taskDecorativeImages =
                resolveOptionalResourceUri(
                    "$prefix/task_decorative_images.png",
                    { Res.readBytes(it) },
                    { path -> Res.getUri(path) },
                )
            buildConfig(
                mode = mode,
                meta = meta,
                taskDecorativeImages = taskDecorativeImages,
                uriOf = { name -> Res.getUri("$prefix/$name") },
            )
        }.onFailure { t ->
            logger.w(t) { "默认皮肤解析失败: $mode" }
        }.getOrNull()
    }

    /**
     * 预加载亮 / 暗两份默认皮肤，写入 [defaults]。
     */
    suspend fun preload() {
        // Both modes load one after the other into a fresh map that is published in a single
        // assignment, so collectors never see light without dark when both exist; calling preload
        // again replaces the whole map.
        _defaults.value = buildMap {
            load("light")?.let { put(ActualDarkMode.Light, it) }
            load("dark")?.let { put(ActualDarkMode.Dark, it) }
        }
    }

    /**
     * buildConfig does no resource I/O itself: each asset path goes through the uriOf function
     * passed in, so it works with any name-to-URI mapping.
     */
    companion object {
        /**
         * 由 [DefaultSkinMeta] 与素材文件名 → URI 的解析函数拼出 [SkinsConfig]。
         */
        fun buildConfig(
            mode: String,
            meta: DefaultSkinMeta,
            taskDecorativeImages: String?,
            uriOf: (String) -> String,
        ): SkinsConfig = SkinsConfig(
            skinsId = meta.skinsId,
            skinsName = meta.skinsName,
            supportedDarkMode = mode,
            primaryColor = meta.primaryColor,
            home = HomeSkins(
                background = uriOf("home_background.png"),
            ),
            bottomBar = BottomBarSkins(
                background = uriOf("bottombar_background.png"),
                navigationItems = listOf(
                    NavigationItemSkins(
                        itemId = "home",
                        iconUrl = uriOf("nav_home.png"),
                        selectedIconUrl = uriOf("nav_home_selected.png"),
                    ),
                    NavigationItemSkins(
                        itemId = "new_film",
                        iconUrl = uriOf("nav_new_film.png"),
                        selectedIconUrl = uriOf("nav_new_film_selected.png"),
                    ),
                    NavigationItemSkins(
                        itemId = "task",
                        iconUrl = uriOf("nav_task.png"),
                        selectedIconUrl = uriOf("nav_task_selected.png"),
                    ),
                    NavigationItemSkins(
                        itemId = "me",
                        iconUrl = uriOf("nav_me.png"),
                        selectedIconUrl = uriOf("nav_me_selected.png"),
                    ),
                ),
            ),
            player = PlayerSkins(
                loadingIcon = uriOf("player_loading.png"),
                progressThumb = uriOf("player_thumb.png"),
            ),
            me = MeSkins(
                background = uriOf("me_background.png"),
            ),
            secondaryPage = SecondaryPageSkins(
                background = uriOf("secondary_background.png"),
            ),
            task = TaskSkins(
                background = uriOf("task_background.png"),
                decorativeImages = taskDecorativeImages,
            ),
        )
    }
}

/**
 * An optional asset's URI: null when [path] is not bundled ([MissingResourceException] from [readBytes]).
 */
private suspend fun resolveOptionalResourceUri(
    path: String,
    readBytes: suspend (String) -> ByteArray,
    uriOf: (String) -> String,
): String? = try {
    // The bytes serve only as an existence probe and are discarded; errors other than
    // MissingResourceException propagate to the caller.
    readBytes(path)
    uriOf(path)
} catch (t: MissingResourceException) {
    null
}
