package com.yy.myuko.core.ui.foundation.widgets

import android.graphics.Bitmap
import com.github.penfeizhou.animation.loader.ByteBufferLoader
import java.nio.ByteBuffer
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

/**
 * Starts playing as soon as the drawable is shown; Compose's painter shows and hides it.
 */
fun AnimatedWebPDrawable.configureForComposePlayback(): AnimatedWebPDrawable = apply {
    setAutoPlay(true)
}

/**
 * Loader over WebP bytes already in memory. Each read gets its own view of the bytes, positioned
 * at the start.
 */
class AnimatedWebPByteBufferLoader(private val bytes: ByteArray) : ByteBufferLoader() {
    override fun getByteBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
}
