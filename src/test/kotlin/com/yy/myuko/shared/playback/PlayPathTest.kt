/*
 * Follows a video from its detail to the player: the detail loads, the player sources build a
 * PlayCatalog, ResolvePlaySourceUseCase turns an episode key into a Playable, and bindPlayable
 * hands that to MyukoExoPlayerMediampPlayer. The helpers detail, catalog and key build those
 * inputs, and the playback getter reads the server's playback state, whose recorded media and
 * exchange requests the tests check. Other tests cover resolution for each parse mode, the
 * remembered quality, the pre-roll ad gate, and how the repository maps the server's VIP and
 * expired-session answers to its errors.
 */
package com.yy.myuko.shared.playback

import androidx.media3.common.Player
import com.yy.myuko.feature.videoplayer.player.MyukoExoPlayerMediampPlayer
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.bindPlayable
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import com.yy.myuko.shared.domain.playback.PlaybackResolveRepository
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.PlayCatalog
import com.yy.myuko.shared.domain.playback.model.ResolvedParseMode
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.domain.playback.usecase.LoadPlayerSourcesUseCase
import com.yy.myuko.shared.domain.playback.usecase.PreparedPlaySource
import com.yy.myuko.shared.domain.playback.usecase.ResolvePlaySourceUseCase
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.domain.video.usecase.DetailLoadOutcome
import com.yy.myuko.shared.domain.video.usecase.LoadVideoDetailWithPlayersUseCase
import com.yy.myuko.testing.runMainUntil
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.openani.mediamp.source.UriMediaData
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Detail (remote, then the media-library snapshot offline), play catalogue, resolution for each
 * play mode, the exchange gates, and binding the result into the player.
 */
@RunWith(RobolectricTestRunner::class)
class PlayPathTest {
    @get:Rule
    val app = PlaybackApp()
    /**
     * A getter, so each use reads the server's current playback state.
     */
    private val playback get() = app.server.state.playback

    /**
     * Expects a remote-only outcome; a failed load or any other outcome makes the cast throw.
     */
    private suspend fun detail(videoId: String): VideoDetailWithPlayers =
        (app.get<LoadVideoDetailWithPlayersUseCase>().invoke(videoId).getOrNull() as DetailLoadOutcome.RemoteOnly).detail

    private suspend fun catalog(videoId: String, code: String = "line1"): PlayCatalog {
        val sources = app.get<LoadPlayerSourcesUseCase>()(detail(videoId), code).getOrNull()!!
        // A catalogue with just the one player, mapping its code to its episodes.
        return PlayCatalog(videoId, listOf(sources.player), mapOf(code to sources.episodes))
    }

    private fun key(videoId: String, episodeNum: Int, code: String = "line1") =
        EpisodeKey(videoId, code, "第${episodeNum}集", episodeNum)

    @Test
    fun detailComesFromTheServerAndItsSnapshotServesOfflineBrowsing() = runBlocking {
        val remote = detail("1005")
        assertEquals("好运来敲门", remote.title)
        // Video 1005 has two lines.
        assertEquals(listOf("line1", "line2"), remote.playerCodes)

        app.goOffline()
        // Offline, the same load returns LocalFirst, whose local part comes from the stored
        // snapshot.
        val offline = app.get<LoadVideoDetailWithPlayersUseCase>().invoke("1005").getOrNull() as DetailLoadOutcome.LocalFirst
        assertEquals("好运来敲门", offline.local.title)
        assertEquals(listOf("line1", "line2"), offline.local.playerCodes)
        // fetchRemote is the deferred remote load; here it still returns the same title.
        assertEquals("好运来敲门", (offline.fetchRemote().getOrNull()!!).title)
    }

    @Test
    fun catalogueResolvesToTheServersHlsAndThePlayerLoadsIt() = runBlocking {
        // Asks for line1 with episode 2 to be matched in the episode list.
        val sources = app.get<LoadPlayerSourcesUseCase>()(detail("1001"), "line1", null, 2).getOrNull()!!
        assertEquals((1..4).toList(), sources.episodes.map { it.episodeNum })
        assertEquals(2, sources.matchedEpisode?.episodeNum)
        // The catalogue is written through to the media library's episode snapshot.
        assertEquals("第3集", app.get<MediaLibraryRepository>().getEpisodeNamesByVideo(1001)["line1"]?.get(3))

        val catalog = PlayCatalog("1001", listOf(sources.player), mapOf("line1" to sources.episodes))
        // With no quality given, the default here is 1080P, as the URL shows.
        val resolved = app.get<ResolvePlaySourceUseCase>()(catalog, key("1001", 2), null).getOrNull()!!
        val playable = resolved.currentPlayable as Playable.Remote
        assertTrue(playable.url, playable.url.endsWith("/media/1001/line1/2/1080P/index.m3u8"))
        // A plain HLS address uses the Direct parse mode.
        assertEquals(ResolvedParseMode.Direct, resolved.qualityOptions[resolved.selectedQualityIndex].parseMode)

        val player = MyukoExoPlayerMediampPlayer(RuntimeEnvironment.getApplication(), EmptyCoroutineContext)
        try {
            // Binding sets the mediamp media data and the ExoPlayer item to the same URL, and
            // moves the player out of STATE_IDLE.
            player.bindPlayable(playable)
            assertEquals(playable.url, (player.getCurrentMediaData().value as UriMediaData).uri)
            assertEquals(playable.url, player.exoPlayer.currentMediaItem?.localConfiguration?.uri.toString())
            assertTrue(player.exoPlayer.playbackState != Player.STATE_IDLE)
            // The data-source stack fetches the playlist and its first segment from the server.
            // The paused clock only moves when the main looper is idled for a while; the player's
            // internal thread schedules its work against that clock.
            runMainUntil("the first segment", 10_000) { playback.mediaRequests.any { it.endsWith("/seg0.ts") } }
            // The playlist is the first media request, before any segment.
            assertEquals("/media/1001/line1/2/1080P/index.m3u8", playback.mediaRequests.first())
            assertTrue(playback.mediaRequests.toString(), playback.mediaRequests.any { it.endsWith("/seg0.ts") })
        } finally {
            // The player is closed in finally, so it is released even when an assertion fails.
            player.close()
        }
    }

    @Test
    fun theChosenQualityIsRememberedPerVideo() = runBlocking {
        val resolve = app.get<ResolvePlaySourceUseCase>()
        val first = resolve(catalog("1001"), key("1001", 1), VideoQuality("720P")).getOrNull()!!
        // The quality asked for is the one selected.
        assertEquals("720P", first.qualityOptions[first.selectedQualityIndex].quality.code)

        val next = resolve(catalog("1001"), key("1001", 2), null).getOrNull()!!
        // Episode 2 of the same video gets 720P without asking, from the choice made for episode
        // 1.
        assertEquals("720P", next.qualityOptions[next.selectedQualityIndex].quality.code)
        val other = resolve(catalog("1003"), key("1003", 1), null).getOrNull()!!
        // Video 1003 keeps its own default of 1080P.
        assertEquals("1080P", other.qualityOptions[other.selectedQualityIndex].quality.code)
    }

    @Test
    fun serverPlaylistLuaAndInjectModesEachYieldAPlayableAddress() = runBlocking {
        val resolve = app.get<ResolvePlaySourceUseCase>()

        // v2: the server's playlist becomes a local HLS file whose segments point at the server.
        val v2 = resolve(catalog("1005", "line2"), EpisodeKey("1005", "line2", "正片", 1), null).getOrNull()!!
        val local = (v2.currentPlayable as Playable.Remote).url
        assertTrue(local, local.startsWith("file://") && local.endsWith(".m3u8"))
        val addresses = app.get<PlaybackResolveRepository>().readServerPlaylistAddresses(local)!!
        // Its first segment points at the server's path for 720P, with an exp query.
        assertTrue(addresses.segments.first(), addresses.segments.first().contains("/media/1005/line2/1/720P/seg0.ts?exp="))
        assertEquals(ResolvedParseMode.ServerSide, v2.qualityOptions[v2.selectedQualityIndex].parseMode)

        // Lua: the server's script reads the upstream page and signs the address.
        val luaResult = resolve(catalog("1007"), EpisodeKey("1007", "line1", "第1话", 1), null)
        // error turns a Left into a test failure that shows the error.
        val lua = luaResult.getOrNull() ?: error(luaResult.leftOrNull().toString())
        val luaPlayable = lua.currentPlayable as Playable.Remote
        assertTrue(luaPlayable.url, luaPlayable.url.contains("/media/1007/line1/1/1080P/index.m3u8?sig="))
        // The script's result carries the chosen quality as a request header.
        assertEquals("1080P", luaPlayable.httpHeaders["X-Play-Quality"])
        assertEquals(ResolvedParseMode.ClientScript, lua.qualityOptions[lua.selectedQualityIndex].parseMode)
        // The client-script mode made a request to the upstream page.
        assertTrue(playback.mediaRequests.contains("/upstream/1007/line1/1/1080P"))

        // Inject: the same page is replayed from the recorded response, never fetched.
        val injectResult = resolve(catalog("1006"), EpisodeKey("1006", "line1", "第1话", 1), null)
        val inject = injectResult.getOrNull() ?: error(injectResult.leftOrNull().toString())
        assertTrue((inject.currentPlayable as Playable.Remote).url.endsWith("/media/1006/line1/1/1080P/index.m3u8"))
        assertEquals(ResolvedParseMode.ClientInject, inject.qualityOptions[inject.selectedQualityIndex].parseMode)
        // The inject mode made no upstream request for 1006.
        assertTrue(playback.mediaRequests.none { it.startsWith("/upstream/1006") })
    }

    @Test
    fun preRollAdIsRequiredUntilAPreRollSignatureComes() = runBlocking {
        val resolve = app.get<ResolvePlaySourceUseCase>()
        val catalog = catalog("1004")
        val key = EpisodeKey("1004", "line1", "正片", 1)
        // Resolution is split into prepare and resolvePrepared, so the same prepared source can be
        // resolved again with a signature.
        val prepared = resolve.prepare(catalog, key, null).getOrNull() as PreparedPlaySource.Remote
        // Without a signature, video 1004 returns AdRequired.
        assertTrue(resolve.resolvePrepared(prepared, catalog, key, null).leftOrNull() is PlaybackError.AdRequired)

        val body = app.get<HttpClient>().get("/api/ads/signature?appId=player.preroll").bodyAsText()
        // The signature is read from the response's data.signature field.
        val signature = Json.parseToJsonElement(body).jsonObject["data"]!!.jsonObject["signature"]!!.jsonPrimitive.content
        // The same prepared source, resolved with the signature, gives the 1080P playlist.
        val source = resolve.resolvePrepared(prepared, catalog, key, null, adSignature = signature).getOrNull()!!
        assertTrue((source.currentPlayable as Playable.Remote).url.endsWith("/media/1004/line1/1/1080P/index.m3u8"))
    }

    @Test
    fun vipQualityAndExpiredSessionMapToTheirErrors() = runBlocking {
        val repository = app.get<PlaybackResolveRepository>()
        val user = app.signIn()
        // The signed-in user is made a VIP before the quality list is fetched.
        playback.vipUsers += user
        val qualities = repository.getQualities("1002", "line1", 1).getOrNull()!!
        // All three qualities come back as not VIP-only while the user is a VIP.
        assertEquals(listOf(false, false, false), qualities.qualities.map { it.isVipOnly })
        // The VIP lapsed after the list came: the exchange of the VIP quality answers 4032.
        playback.vipUsers -= user
        val vip = repository.exchange("1002", "line1", 1, "1080P", qualities.exchangeToken, "", "", true)
        // The exchange of 1080P now fails as VipRequired for that quality.
        assertEquals(PlaybackError.Quality.VipRequired("1080P"), vip.leftOrNull())

        // 4020: the session is renegotiated (no security session here) and, as the request
        // carried caps, tried once more without them.
        val v2 = repository.getQualities("1005", "line2", 1).getOrNull()!!
        // Moves the server's clock 660_000 ms ahead, so the session taken with the quality list is
        // answered as expired.
        playback.clockOffsetMs = 11 * 60 * 1000L
        // Cleared so that only this exchange's requests are recorded.
        playback.exchangeRequests.clear()
        val expired = repository.exchange("1005", "line2", 1, "720P", v2.exchangeToken, "", "", true)
        // The error carries the server's expired-session message.
        assertEquals(PlaybackError.Load.Failed("播放会话已过期"), expired.leftOrNull())
        // Two exchange requests: the first with a non-null second element, the retry without.
        assertEquals(listOf(true, false), playback.exchangeRequests.map { it.second != null })
    }
}
