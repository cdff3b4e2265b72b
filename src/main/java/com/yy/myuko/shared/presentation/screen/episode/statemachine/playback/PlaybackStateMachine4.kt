/*
 * Declares a suspending operator invoke taking an action string and integer state.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

internal class PlaybackStateMachine4() {

    suspend operator fun invoke(action: String, state: Int) {}

}
