package com.yy.myuko.business.skins.ui

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import coil3.ImageLoader
import com.yy.myuko.business.skins.api.SkinsManager
import com.yy.myuko.business.skins.data.models.SkinsConfig

/**
 * SkinsManager 的 CompositionLocal
 *
 * 用于在 Compose 树中传递 SkinsManager 实例
 */
val LocalSkinsManager = staticCompositionLocalOf<SkinsManager> {
    // Reading this with no provider above throws. Being static, a new value recomposes the whole
    // subtree instead of only the readers.
    error("No SkinsManager provided")
}

/**
 * SkinsImageLoader 的 CompositionLocal
 *
 * 用于在 Compose 树中传递换肤图片加载器实例
 */
val LocalSkinsImageLoader = staticCompositionLocalOf<ImageLoader> {
    // Same rule: it must be provided above any reader.
    error("No SkinsImageLoader provided")
}

/**
 * 当前换肤配置的 CompositionLocal
 *
 * 始终返回最终生效的配置（已处理缓存和默认回退），
 * 可为 null。
 */
val LocalSkinsConfig = compositionLocalOf<SkinsConfig?> { null }
