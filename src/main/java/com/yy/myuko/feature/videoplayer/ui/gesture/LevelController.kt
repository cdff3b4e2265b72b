package com.yy.myuko.feature.videoplayer.ui.gesture

import com.yy.myuko.core.system.features.AudioManager
import com.yy.myuko.core.system.features.BrightnessManager
import com.yy.myuko.core.system.features.StreamType

/**
 * A level the player's vertical swipes set (volume, brightness), within [range].
 */
interface LevelController {
    val level: Float

    val range: ClosedFloatingPointRange<Float>

    fun setLevel(level: Float)
}

/** A level that stays at 0 (no brightness control on this device). */
object NoOpLevelController : LevelController {
    override val level: Float get() = 0f

    override val range: ClosedFloatingPointRange<Float> = 0f..1f

    override fun setLevel(level: Float) {}
}

/** The volume of [streamType] as a level from 0 to 1. */
fun AudioManager.asLevelController(streamType: StreamType): LevelController = object : LevelController {
    override val level: Float get() = getVolume(streamType)

    override val range: ClosedFloatingPointRange<Float> = 0f..1f

    override fun setLevel(level: Float) {
        setVolume(streamType, level.coerceIn(range))
    }
}

/** The window brightness as a level from 0 to 1. */
fun BrightnessManager.asLevelController(): LevelController = object : LevelController {
    override val level: Float get() = getBrightness()

    override val range: ClosedFloatingPointRange<Float> = 0f..1f

    override fun setLevel(level: Float) {
        setBrightness(level.coerceIn(range))
    }
}
