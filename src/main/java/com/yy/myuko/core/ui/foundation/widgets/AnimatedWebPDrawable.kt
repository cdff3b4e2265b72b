package com.yy.myuko.core.ui.foundation.widgets

import android.graphics.Bitmap
import com.github.penfeizhou.animation.loader.ByteBufferLoader
import com.github.penfeizhou.animation.webp.WebPDrawable

/**
 * 项目自用的 AWebP [WebPDrawable] 子类，主要用于复用底层动画解码能力，并维护真实首帧位图。
 */
open class AnimatedWebPDrawable(loader: ByteBufferLoader) : WebPDrawable(loader) {

    /**
     * 真实 WebP 首帧位图。
     */
    private var cachedFirstFrameBitmap: Bitmap? = null

    /**
     * 返回已经缓存好的首帧位图。
     */
    val firstFrameBitmap: Bitmap
        get() = cachedFirstFrameBitmap ?: error("AWebP 真实首帧尚未准备")

    /**
     * 强制解码真实首帧位图，失败时直接暴露异常。
     */
    fun prepareFirstFrame(): AnimatedWebPDrawable = apply {
        // Eager decode of frame 0. Until this runs, firstFrameBitmap throws, and a null frame
        // throws here.
        cachedFirstFrameBitmap = frameSeqDecoder.getFrameBitmap(0) ?: error("AWebP 无法解码真实首帧")
    }
}
