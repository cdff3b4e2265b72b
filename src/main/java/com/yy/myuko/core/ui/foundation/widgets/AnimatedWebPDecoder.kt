/*
 * Decodes animated WebP data for Coil. The factory peeks at the first 21 bytes without consuming
 * them and only returns a decoder when the header check passes; otherwise it returns null so other
 * decoders can try. The decoder reads the whole payload into memory. It then builds an autoplaying
 * drawable, set up from playback options carried in the request extras.
 */
package com.yy.myuko.core.ui.foundation.widgets

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.getExtra
import coil3.request.Options

/**
 * AWebP 图片解码器，支持 AWebP 格式的解码。
 */
internal class AnimatedWebPDecoder(
    private val source: ImageSource,
    private val options: Options,
) : Decoder {

    override suspend fun decode(): DecodeResult {
        // Reads from the start, because the factory only peeked.
        val buffer = source.source().use { source -> source.readByteArray() }
        // Without extras set on the request, this yields the key's default options.
        val webpOptions = options.getExtra(animatedWebPPlaybackOptionsKey)
        val drawable = AnimatedWebPDrawable(AnimatedWebPByteBufferLoader(buffer))
            .prepareFirstFrame()
            .configureForComposePlayback()
            .apply {
                setLoopLimit(webpOptions.loopCount)
                webpOptions.onFinished?.let { callback ->
                    registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable) {
                            callback()
                        }
                    })
                }
                // Fails the decode with an IllegalStateException unless the drawable reports a
                // positive width and height.
                check(intrinsicWidth > 0 && intrinsicHeight > 0) {
                    "AWebP 无法解析有效的动画画布"
                }
            }

        return DecodeResult(
            image = drawable.asImage(false),
            isSampled = false,
        )
    }

    /**
     * AWebP 图片解码器工厂，仅在数据头为 AWebP 时创建解码器。
     */
    class Factory : Decoder.Factory {

        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader,
        ): Decoder? {
            val header = result.source.source().peek().use { peek ->
                if (!peek.request(21)) {
                    // Fewer than 21 bytes are available, so the header cannot be checked and this
                    // decoder is not used.
                    return null
                }
                peek.readByteArray(21)
            }

            return if (isAnimatedWebPHeader(header)) {
                AnimatedWebPDecoder(result.source, options)
            } else {
                null
            }
        }
    }
}
