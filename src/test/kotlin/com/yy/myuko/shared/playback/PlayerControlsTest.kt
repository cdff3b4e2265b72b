/*
 * Tests the episode screen's player controls against the real player: each test opens a video
 * through PlaybackApp.open, waits until both the view model and the player report playing, and
 * then sends the action a control would send. Assertions read three views of the same playback,
 * namely the view model's Playing state, the player's own state, position and media URI, and the
 * server's records. Because play() assigns vm, the player, playing and url getters are only valid
 * after play() or app.open has run.
 */
package com.yy.myuko.shared.playback

import com.yy.myuko.core.ui.foundation.util.toHexString
import com.yy.myuko.feature.videoplayer.player.MyukoExoPlayerMediampPlayer
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeEffect
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendPosition
import com.yy.myuko.shared.presentation.screen.episode.component.danmakuSendColors
import com.yy.myuko.shared.presentation.screen.episode.component.toDanmakuType
import com.yy.myuko.shared.presentation.screen.episode.currentCatalog
import com.yy.myuko.shared.presentation.screen.episode.player.togglePauseByUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.openani.mediamp.features.PlaybackSpeed
import org.openani.mediamp.source.UriMediaData
import org.robolectric.RobolectricTestRunner
import org.openani.mediamp.PlaybackState as PlayerState

/**
 * The player's controls on the episode screen, each through the action its control hands to the
 * view model the screen binds, on the stand-in server and the real player.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {
    @get:Rule
    val app = PlaybackApp()

    private lateinit var vm: EpisodeViewModel
    /**
     * Casts the active player to the concrete ExoPlayer-backed class so tests can reach exoPlayer
     * and features; any other player type fails the cast.
     */
    private val player get() = vm.activePlayer.value as MyukoExoPlayerMediampPlayer
    private val playing get() = vm.active()?.playback as? PlaybackState.Playing
    /**
     * Gives an empty string when there is no media data or it is not a URI, so endsWith checks
     * fail instead of throwing.
     */
    private val url get() = (player.getCurrentMediaData().value as? UriMediaData)?.uri.orEmpty()

    /** Opens [videoId] as the screen does and waits until the player plays it. */
    private fun play(videoId: String = "1001") {
        vm = app.open(videoId)
        // Requires both sides to agree: the view model must be in Playing and the player must
        // report PLAYING.
        app.await("playing") { playing != null && player.playbackState.value == PlayerState.PLAYING }
    }

    @Test
    fun thePlayButtonPausesAndResumes() {
        play()
        // togglePauseByUser hands its action to the callback, which dispatches it to the view
        // model, the same way the screen wires the control.
        player.togglePauseByUser { vm(it) }
        app.await("paused") { player.playbackState.value == PlayerState.PAUSED }
        val pausedAt = player.currentPositionMillis.value
        player.togglePauseByUser { vm(it) }
        // Checking that the position moves past pausedAt shows that playback really resumed, not
        // just that the state flag flipped.
        app.await("playing on") { player.playbackState.value == PlayerState.PLAYING && player.currentPositionMillis.value > pausedAt }
    }

    @Test
    fun theProgressSliderSeeksThePlayer() {
        play()
        // Null until the SeekTo callback runs, then true or false for whether the seek was made.
        var settled: Boolean? = null
        vm(EpisodeAction.SeekTo(12_000) { settled = it })
        app.await("the seek settled") { settled != null }
        assertEquals(true, settled)
        // The window from 12 000 to 14 000 ms leaves up to two seconds for playback to advance
        // before the await sees it.
        app.await("at the target") { player.currentPositionMillis.value in 12_000..14_000 }
    }

    @Test
    fun theSpeedPanelAndTheResolutionPanelChangeSpeedAndQuality() {
        play()
        vm(EpisodeAction.SetPlaybackSpeed(1.5f))
        app.await("1.5x") { player.features[PlaybackSpeed]?.value == 1.5f }
        // Checks that the speed reached the underlying ExoPlayer as well as the mediamp feature.
        assertEquals(1.5f, player.exoPlayer.playbackParameters.speed)

        // Waits until at least two seconds have played, so the later check shows that the switch
        // kept the position rather than restarting from zero.
        app.await("some of the episode played") { player.currentPositionMillis.value >= 2_000 }
        val before = player.currentPositionMillis.value
        // single fails the test unless exactly one 720P option is offered.
        val quality = playing!!.qualityOptions.single { it.quality.code == "720P" }.quality
        vm(EpisodeAction.SelectQuality(quality))
        app.await("the 720P playlist plays") {
            playing?.selectedQuality?.quality?.code == "720P" && url.endsWith("/media/1001/line1/1/720P/index.m3u8")
        }
        // The server must have received the 720P playlist request, not just the player's URI
        // changing.
        assertTrue(app.server.state.playback.mediaRequests.contains("/media/1001/line1/1/720P/index.m3u8"))
        app.await("going on from where it was") { player.currentPositionMillis.value >= before }
    }

    @Test
    fun pickingAnotherEpisodePlaysIt() {
        play()
        // Index 1 is the second episode of line1; the expected URL shows it still plays at 1080P.
        val second = vm.active()!!.currentCatalog!!.getEpisodes("line1")[1]
        vm(EpisodeAction.SelectEpisode(second.episodeName, second.episodeNum))
        app.await("episode 2 plays") {
            playing?.selection?.episodeNum == 2 && url.endsWith("/media/1001/line1/2/1080P/index.m3u8")
        }
    }

    @Test
    fun aDanmakuSentFromTheInputBarIsStoredAndListed() {
        // The returned user id is what identifies this viewer's danmaku on the server.
        val user = app.signIn()
        play()
        // As the input bar sends it: a top danmaku in the second colour.
        val config = DanmakuSendConfig(DanmakuSendPosition.Top, danmakuSendColors[1])
        // The padded content is sent as is; the asserts below expect it stored and listed trimmed.
        vm(EpisodeAction.SendDanmaku(" 前方高能 ", config.position.toDanmakuType(), config.color.toHexString()))
        val stored = app.server.state.playback.danmakuOf("1001", "line1", 1)
        app.await("stored on the server") { stored.any { it.authorId == user } }
        val sent = stored.single { it.authorId == user }
        assertEquals("前方高能", sent.content)
        app.await("in the danmaku list") { vm.active()!!.danmaku.danmakuList.any { it.id == sent.id } }
        val listed = vm.active()!!.danmaku.danmakuList.single { it.id == sent.id }
        assertEquals("前方高能", listed.content)
        assertEquals(sent.color, listed.color)
        // The listed danmaku is marked as the signed-in viewer's own.
        assertTrue(listed.isSelf)
    }

    @Test
    fun aMembersQualityOffersVipAndASeekWithNothingPlayingIsNotMade() {
        app.signIn()
        play("1002")
        val playingUrl = url
        // Effects are collected before the quality change, so ShowVipExchange cannot be missed.
        val effects = app.effectsOf(vm)
        val top = playing!!.qualityOptions.single { it.quality.code == "1080P" }.quality
        vm(EpisodeAction.SelectQuality(top))
        app.await("the VIP offer") { EpisodeEffect.ShowVipExchange in effects }
        // For this signed-in user, video 1002 plays at 720P, and choosing 1080P only raises the
        // VIP offer: the URL and selected quality stay the same.
        assertTrue(playingUrl, playingUrl.endsWith("/media/1002/line1/1/720P/index.m3u8"))
        assertEquals(playingUrl, url)
        assertEquals("720P", playing!!.selectedQuality.quality.code)

        // A members-only video shows the VIP prompt; a slider seek there settles as not made.
        val prompt = app.open("1008")
        // Video 1008 ends in VipRequired instead of Playing, so play() cannot be used here.
        app.await("the VIP prompt") { prompt.active()?.playback is PlaybackState.Error.VipRequired }
        var settled: Boolean? = null
        prompt(EpisodeAction.SeekTo(5_000) { settled = it })
        app.await("the seek settled") { settled != null }
        // With nothing playing, the seek callback reports false.
        assertEquals(false, settled)
    }
}
