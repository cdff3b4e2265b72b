package com.yy.myuko.feature.videoplayer.ui.gesture

import com.yy.myuko.core.platform.Platform

/**
 * How the player surface reads pointer gestures on a kind of device.
 *
 * @property clickToToggleController a tap shows or hides the controller.
 * @property doubleTapToPauseResume a double tap pauses or resumes playback.
 * @property swipeToSeek a horizontal swipe seeks.
 * @property swipeForLevels a vertical swipe on the left half sets the brightness, on the right
 * half the volume.
 * @property longPressForFastSkip a long press plays fast until released.
 */
enum class GestureFamily(
    val clickToToggleController: Boolean,
    val doubleTapToPauseResume: Boolean,
    val swipeToSeek: Boolean,
    val swipeForLevels: Boolean,
    val longPressForFastSkip: Boolean,
) {
    TOUCH(
        clickToToggleController = true,
        doubleTapToPauseResume = true,
        swipeToSeek = true,
        swipeForLevels = true,
        longPressForFastSkip = true,
    ),
}

/** The gesture family of the platform's pointer: every platform the app runs on is touch. */
val Platform.mouseFamily: GestureFamily
    get() = when (this) {
        is Platform.Mobile -> GestureFamily.TOUCH
    }
