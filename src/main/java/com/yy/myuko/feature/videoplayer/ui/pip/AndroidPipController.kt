package com.yy.myuko.feature.videoplayer.ui.pip

import android.content.Context
import android.util.Rational
import kotlinx.coroutines.flow.StateFlow
import org.openani.mediamp.MediampPlayer
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

fun createPipController(
    context: Context,
    activePlayer: StateFlow<MediampPlayer?>,
): PipController {
    return AndroidPipController(context, activePlayer)
}

// Android PiP 的宽高比限制在 [1/2.39, 2.39] 区间内。
private const val ANDROID_PIP_MIN_RATIO = 1f / 2.39f
private const val ANDROID_PIP_MAX_RATIO = 2.39f

/**
 * Rounding can land just outside the limits. For example, 1:3 clamps to 0.41841, scales to 418,
 * then is raised to 419. 16:9 gives 1778.
 */
fun PipAspectRatio.toAndroidPipRatioNumerator(): Int {
    // Android 的 Rational 只接受 Int；分子取 value×1000 后整数化，分母固定 1000。
    return (value.coerceIn(ANDROID_PIP_MIN_RATIO, ANDROID_PIP_MAX_RATIO) * 1000)
        .roundToInt()
        .coerceIn(
            ceil(ANDROID_PIP_MIN_RATIO * 1000).toInt(),
            floor(ANDROID_PIP_MAX_RATIO * 1000).toInt(),
        )
}

/**
 * The numerator is value×1000, so 16:9 becomes 1778/1000.
 */
internal fun PipAspectRatio.toAndroidRational(): Rational {
    return Rational(
        toAndroidPipRatioNumerator(),
        1000,
    )
}
