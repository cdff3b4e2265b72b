/*
 * Runs one SkipStateMachine per video id, with use cases built on the app's player data module,
 * progress fed through an unlimited channel, and each seek and message recorded. tick sends a
 * progress sample for the tag "1:第1集" with a generation and a duration of 600 000 ms unless given
 * another. Each test uses its own video id. Starting a second machine for the same id shows what
 * was stored. seekSucceeds decides what every seek reports back.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.skip

import com.yy.myuko.shared.domain.playback.usecase.ClearSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.GetSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.SaveSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration
import com.yy.myuko.shared.playback.PlaybackApp
import com.yy.myuko.shared.presentation.screen.episode.model.SkipConfigurationUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Intro/outro skipping of the episode screen: the setting is stored per video through the player
 * data module, each playback attempt skips once, and a setting that does not fit the episode is
 * reset.
 */
@RunWith(RobolectricTestRunner::class)
class SkipStateMachineTest {
    /**
     * Used as a rule, so its lifecycle follows each test and tearDown closes only the scope.
     */
    @get:Rule
    val app = PlaybackApp()
    private val seeks = mutableListOf<Triple<String, Long, Long>>()
    private val messages = mutableListOf<String>()
    /**
     * Unlimited, so trySend in tick always succeeds.
     */
    private val progress = Channel<SkipPlaybackProgress>(Channel.UNLIMITED)
    private val scope = CoroutineScope(Job())
    /**
     * Read at each seek, so changing it mid-test changes only the later seeks.
     */
    private var seekSucceeds = true

    @After
    fun tearDown() {
        scope.cancel()
    }

    /**
     * The three use cases wrap the same player data module taken from app.
     */
    private fun start(videoId: String) = SkipStateMachine(
        videoId = videoId,
        getSkipConfigurationUseCase = GetSkipConfigurationUseCase(app.get()),
        saveSkipConfigurationUseCase = SaveSkipConfigurationUseCase(app.get()),
        clearSkipConfigurationUseCase = ClearSkipConfigurationUseCase(app.get()),
        progress = progress.receiveAsFlow(),
        onSeekTo = { tag, generation, target -> seeks += Triple(tag, generation, target); seekSucceeds },
        onMessage = { messages += it },
        initialState = SkipPlaybackState(),
    ).launchIn(scope)

    /**
     * The generation names a playback attempt; the position and duration are in milliseconds.
     */
    private fun tick(generation: Long, positionMs: Long, durationMs: Long = 600_000L) {
        progress.trySend(SkipPlaybackProgress("1:第1集", generation, positionMs, durationMs))
    }

    @Test
    fun enabledSkipSeeksPastTheIntroOncePerAttemptAndIsRemembered() = runBlocking {
        withTimeout(20_000) {
            val machine = start("1001")
            // Updates are dispatched only after the stored setting has loaded.
            machine.state.first { it.isLoaded }
            machine.dispatchAction(SkipAction.UpdateConfiguration(SkipConfigurationUpdate.Enabled(true)))
            machine.state.first { it.configuration.isEnabled }
            assertEquals("已开启跳过片头片尾", messages.last())

            tick(generation = 1, positionMs = 5_000)
            // A second tick in the same generation causes no second seek.
            tick(generation = 1, positionMs = 8_000)
            // The same episode played again under a new generation skips again.
            tick(generation = 2, positionMs = 3_000)
            machine.state.first { it.currentPlaybackGeneration == 2L && it.hasSkippedIntro }
            // One seek to 60 000 ms per generation, with the generation passed along.
            assertEquals(listOf(Triple("1:第1集", 1L, 60_000L), Triple("1:第1集", 2L, 60_000L)), seeks)

            // Inside the outro window (last 60 s) the outro is skipped to the end.
            tick(generation = 2, positionMs = 550_000)
            // 550 000 ms lies within the last 60 s of 600 000 ms.
            machine.state.first { it.hasSkippedOutro }
            // The outro skip seeks to the full duration.
            assertEquals(Triple("1:第1集", 2L, 600_000L), seeks.last())
            assertEquals("即将为您跳过片尾", messages.last())

            // Another machine for the same video starts from the stored setting.
            val reopened = start("1001")
            // The new machine loads the enabled setting stored by the first one.
            assertTrue(reopened.state.first { it.isLoaded }.configuration.isEnabled)
        }
    }

    @Test
    fun aFailedSeekIsRetriedOnTheNextTick() = runBlocking {
        withTimeout(20_000) {
            val machine = start("1002")
            machine.state.first { it.isLoaded }
            machine.dispatchAction(SkipAction.UpdateConfiguration(SkipConfigurationUpdate.Enabled(true)))
            machine.state.first { it.configuration.isEnabled }
            // The next seek reports failure.
            seekSucceeds = false
            tick(generation = 1, positionMs = 5_000)
            // The generation is taken up even though its seek failed.
            machine.state.first { it.currentPlaybackGeneration == 1L }
            seekSucceeds = true
            tick(generation = 1, positionMs = 6_000)
            machine.state.first { it.hasSkippedIntro }
            // Two seeks were made: the failed one and the retry.
            assertEquals(2, seeks.size)
        }
    }

    @Test
    fun aSettingLongerThanTheEpisodeIsResetToTheDefault() = runBlocking {
        withTimeout(20_000) {
            val machine = start("1003")
            machine.state.first { it.isLoaded }
            machine.dispatchAction(SkipAction.UpdateConfiguration(SkipConfigurationUpdate.Enabled(true)))
            machine.state.first { it.configuration.isEnabled }
            // 60 s intro plus 60 s outro do not fit a 100 s episode.
            tick(generation = 1, positionMs = 5_000, durationMs = 100_000)
            // The misfit setting comes back disabled, and no seek is tried.
            machine.state.first { !it.configuration.isEnabled }
            assertEquals("跳过设置异常，已为您恢复默认设置", messages.last())
            assertTrue(seeks.isEmpty())
            // The reset was also stored, so a fresh machine loads the default.
            assertEquals(SkipConfiguration.Default, start("1003").state.first { it.isLoaded }.configuration)
        }
    }

    @Test
    fun anInvalidRangeIsRefusedAndNotStored() = runBlocking {
        withTimeout(20_000) {
            val machine = start("1004")
            machine.state.first { it.isLoaded }
            // A range whose first bound exceeds its second is refused.
            machine.dispatchAction(SkipAction.UpdateConfiguration(SkipConfigurationUpdate.IntroRange(90, 30)))
            // The revision rises to 1 even though the update is refused, so it marks that the
            // action was handled.
            machine.state.first { it.configurationRevision == 1L }
            assertEquals(SkipConfiguration.Default, machine.state.value.configuration)
            // Nothing was stored, so a fresh machine loads the default.
            assertEquals(SkipConfiguration.Default, start("1004").state.first { it.isLoaded }.configuration)
        }
    }
}
