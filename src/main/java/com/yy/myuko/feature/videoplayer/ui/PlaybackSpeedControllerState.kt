package com.yy.myuko.feature.videoplayer.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import com.yy.myuko.shared.presentation.screen.episode.model.playbackSpeedOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.openani.mediamp.features.PlaybackSpeed

/**
 * A player without a speed feature: always normal speed, and setting a speed does nothing.
 */
object NoOpPlaybackSpeedController : PlaybackSpeed {
    override val valueFlow: StateFlow<Float> = MutableStateFlow(1f).asStateFlow()

    override fun set(speed: Float) {}
}

/**
 * The speed choices of the player controls over [playbackSpeed]. A choice is set on the player and
 * reported to [onSpeedChanged] (the screen remembers it); [onSpeedSelected] runs after each choice.
 */
@Stable
class PlaybackSpeedControllerState(
    private val playbackSpeed: PlaybackSpeed,
    private val onSpeedSelected: () -> Unit,
    scope: CoroutineScope,
    private val onSpeedChanged: (Float) -> Unit,
) {
    val speedList: List<Float> = playbackSpeedOptions

    var currentSpeed: Float by mutableFloatStateOf(playbackSpeed.value)
        private set

    /** The position of [currentSpeed] in [speedList], or -1 for a speed not on the list. */
    val currentIndex: Int
        get() = speedList.indexOf(currentSpeed)

    init {
        scope.launch {
            playbackSpeed.valueFlow.collect { currentSpeed = it }
        }
    }

    fun setSpeed(speed: Float) {
        playbackSpeed.set(speed)
        onSpeedChanged(speed)
        onSpeedSelected()
    }
}
