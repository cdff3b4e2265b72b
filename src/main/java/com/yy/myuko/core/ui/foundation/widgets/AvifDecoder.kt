/*
 * Decodes AVIF images through the system ImageDecoder. The factory checks the header and hands
 * matching data to the decoder, which reads all bytes and scales the bitmap down to fit the
 * requested pixel box.
 */
package com.yy.myuko.core.ui.foundation.widgets

import android.graphics.ImageDecoder
import android.os.Build
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import coil3.size.Dimension
import coil3.size.Size
import java.nio.ByteBuffer

/**
 * AVIF 图片解码器：交给系统 ImageDecoder（Android 12 起支持 AVIF）。
 */
internal class AvifDecoder(
    private val source: ImageSource,
    private val options: Options,
) : Decoder {

    override suspend fun decode(): DecodeResult {
        // Reads the whole source into memory, since ImageDecoder takes it here from a byte buffer.
        val bytes = source.source().use { it.readByteArray() }
        // Sides not given in pixels become 0, meaning no bound; e.g. Size(200, Undefined) gives
        // 200 and 0.
        val (targetWidth, targetHeight) = toTargetWH(options.size).let { it[0] to it[1] }
        val bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(bytes))) { decoder, info, _ ->
            // Scales down to the requested box, keeping the aspect ratio; a side of 0 is unbounded.
            val width = info.size.width
            val height = info.size.height
            // E.g. 1000x500 into 200x0 gives min(0.2, 1, 1) = 0.2, so 200x100; the final 1 stops
            // upscaling.
            val scale = minOf(
                if (targetWidth > 0) targetWidth.toFloat() / width else 1f,
                if (targetHeight > 0) targetHeight.toFloat() / height else 1f,
                1f,
            )
            if (scale < 1f) {
                // Each side stays at least 1 pixel, so very thin images don't scale to zero.
                decoder.setTargetSize((width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1))
            }
        }
        return DecodeResult(
            image = bitmap.asImage(),
            isSampled = targetWidth > 0 || targetHeight > 0,
        )
    }

    /**
     * Creates the decoder only for AVIF data ("ftypavif" or "ftypavis" at offset 4), and only where
     * the system can decode it.
     */
    class Factory : Decoder.Factory {
        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader,
        ): Decoder? {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return null
            // Peeks so the header bytes stay in the source for the decoder; fewer than 12 bytes
            // means not AVIF.
            val header = result.source.source().peek().use { peek ->
                if (!peek.request(12)) return null
                peek.readByteArray(12)
            }
            // Bytes 4 to 11 hold the box type and major brand of the file.
            val brand = String(header, 4, 8, Charsets.US_ASCII)
            return if (brand == "ftypavif" || brand == "ftypavis") AvifDecoder(result.source, options) else null
        }
    }
}

// 非像素尺寸（如 Undefined）返回 0
private fun toTargetDimension(dimension: Dimension): Int = (dimension as? Dimension.Pixels)?.px ?: 0

internal fun toTargetWH(size: Size): IntArray =
    intArrayOf(toTargetDimension(size.width), toTargetDimension(size.height))
