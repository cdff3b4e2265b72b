/*
 * Resolves the skin configuration for the current dark mode and supplies it, the manager and its
 * image loader to the Compose subtree. SkinsTheme collects the manager's cached skin and the
 * default map as lifecycle-aware state, so a new emission from either recomposes and re-selects
 * the config. A cached config is used only when its supported dark mode matches the resolved mode;
 * otherwise the default for that mode is used. isSkinsApplicable repeats this match for children
 * reading LocalSkinsConfig.
 */
package com.yy.myuko.business.skins.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.yy.myuko.business.skins.api.SkinsManager
import com.yy.myuko.business.skins.cache.SkinsImageLoaderFactory
import com.yy.myuko.business.skins.data.local.DefaultSkinSource
import com.yy.myuko.business.skins.data.models.SkinsConfig
import com.yy.myuko.business.skins.data.models.SkinsDarkMode
import com.yy.myuko.core.ui.foundation.theme.ActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.DarkMode
import com.yy.myuko.core.ui.foundation.theme.LocalActualDarkMode
import com.yy.myuko.core.ui.foundation.util.parseHexColor
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * 换肤主题提供者
 *
 * 统一入口：collect [SkinsManager.currentSkins] + [DefaultSkinSource.defaults]，
 * 按 [mode] 计算最终生效配置，通过 [LocalSkinsConfig] 下发，同时提供
 * [LocalSkinsManager] / [LocalSkinsImageLoader] 供子组件使用手动路径。
 *
 * 优先级：用户缓存 → 默认配置兜底
 *
 * @param mode 用户选择的 DarkMode：
 *   - Light / Dark：强制对应模式
 *   - System：跟随系统
 * @param content 包含子主题和实际内容的 Composable
 */
@Composable
fun SkinsTheme(
    mode: DarkMode = DarkMode.System,
    skinsManager: SkinsManager,
    skinsImageLoaderFactory: SkinsImageLoaderFactory,
    defaultSkinSource: DefaultSkinSource,
    content: @Composable (Color?, DarkMode) -> Unit
) {
    val cached by skinsManager.currentSkins.collectAsStateWithLifecycle()
    val defaults by defaultSkinSource.defaults.collectAsStateWithLifecycle()

    val actualMode = mode.toActualDarkMode()

    // 启动时预加载默认配置
    LaunchedEffect(Unit) {
        // Runs once while SkinsTheme stays in composition; its result reaches this function
        // through the defaults flow collected above, not through a return value.
        defaultSkinSource.preload()
    }

    // 选取最终生效配置：缓存支持当前 actualMode 时使用缓存；否则用对应模式的默认配置
    val effective = cached?.takeIf {
        // Example: a cached skin for Dark while actualMode is Light fails this check, so effective
        // becomes defaults[Light]; if that key is absent, effective and primaryColor are null.
        val supported = SkinsDarkMode.fromString(it.supportedDarkMode)
        val targetSupported = when (actualMode) {
            ActualDarkMode.Dark -> SkinsDarkMode.Dark
            ActualDarkMode.Light -> SkinsDarkMode.Light
        }
        supported == targetSupported
    } ?: defaults[actualMode]

    // 解析配置中的 primaryColor
    val primaryColor = effective?.let { config ->
        parseHexColor(config.primaryColor)
    }

    // Only LocalSkinsConfig is a dynamic local, so a change of effective recomposes just its
    // readers.
    CompositionLocalProvider(
        LocalSkinsManager provides skinsManager,
        LocalSkinsConfig provides effective,
        LocalSkinsImageLoader provides skinsManager.skinsImageLoader
    ) {
        // Children get the user's mode, which may be System, rather than the resolved actualMode.
        content(primaryColor, mode)
    }
}

/**
 * 检查当前换肤配置是否适用于给定的 ActualDarkMode
 *
 * @param config 换肤配置（可为 null）
 * @param mode 要检查的 ActualDarkMode（默认取 LocalActualDarkMode）
 * @return 配置的 supportedDarkMode 与给定 mode 是否匹配
 */
@OptIn(ExperimentalContracts::class)
@Composable
fun isSkinsApplicable(
    config: SkinsConfig?,
    mode: ActualDarkMode = LocalActualDarkMode.current
): Boolean {
    // Lets callers use config as non-null after a true result.
    contract { returns(true) implies (config != null) }
    // A null config, or a supported mode that fromString maps to null, counts as not applicable.
    val supported = config?.let { SkinsDarkMode.fromString(it.supportedDarkMode) } ?: return false
    return when (mode) {
        ActualDarkMode.Dark -> supported == SkinsDarkMode.Dark
        ActualDarkMode.Light -> supported == SkinsDarkMode.Light
    }
}

/** [isSkinsApplicable] for the current dark mode, called on the config. */
@Composable
fun SkinsConfig?.isSkinsApplicable(): Boolean = isSkinsApplicable(this)
