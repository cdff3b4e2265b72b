package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.PlaybackSourceRewriter
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.domain.login.LoginEvent
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticFailure
import com.yy.myuko.shared.domain.playback.model.ResolvedPlaySource
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDiagnosticCoordinator
import com.yy.myuko.shared.presentation.screen.episode.mapper.toDomain
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import com.yy.myuko.shared.presentation.screen.episode.preload.PreloadEntry
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.openani.mediamp.MediampPlayer

class EpisodeViewModel :
    StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(),
    KoinComponent {
	private var sourceRenewalCooldown: SourceRenewalCooldown? = null
	private val playerPool: MediampPlayerPool
	internal val cacheLock = Any()
	private val preloadCache = mutableMapOf<String, PreloadEntry>()
	private val sourceRenewalMutex = Mutex()
	internal val playbackDiagnosticCoordinator: PlaybackDiagnosticCoordinator

	companion object {
        internal val PlaybackLogger = logger("VideoCachePlayback")

		/**
		 * 选集标签，用 index+name 区分同名选集。
		 */
		internal fun episodeTag(
			episodeName: String,
			index: Int,
		): String = "$index:$episodeName"
	}

	internal suspend fun renewPlaybackSource(
		current: EpisodeState.Active,
		playingState: PlaybackState.Playing,
		player: MediampPlayer,
		status: Int,
	): Boolean {
		// False means renewal is not possible: the player cannot take rewrites, the current
		// playable is not remote, or there is no current catalog.
		val rewriter = player as? PlaybackSourceRewriter ?: return false
		val failedUrl = (playingState.currentPlayable as? Playable.Remote)?.url ?: return false
		val parentCatalog =
			current.getCurrentCatalog()
				?.toDomain()
				?: return false
		// Concurrent failure reports are serialized here, so a second report waits for the first
		// renewal and then hits the cooldown.
		sourceRenewalMutex.withLock {
			val now = currentTimeMillis()
			val tag = episodeTag(playingState.selection.episodeName, playingState.selection.episodeNum)
			val cooldown = sourceRenewalCooldown
			if (cooldown != null &&
				cooldown.episodeTag == tag &&
				cooldown.playbackGeneration == playingState.playbackGeneration &&
				cooldown.playlistUrl == failedUrl &&
				now - cooldown.renewedAtMs < 6000L
			) {
				// Within 6000 ms of a renewal for the same episode tag, playback generation and
				// failed URL, the renewal is reported as handled without fetching again. With a
				// renewal at 10000 ms, a failure at 14000 returns here, but one at 16000 renews
				// again.
				return true
			}
			// A cooldown left from another episode, generation or URL is dropped. One with the
			// same identity but an expired window stays until a successful renewal overwrites it.
			if (cooldown != null &&
				(
					cooldown.episodeTag != tag ||
						cooldown.playbackGeneration != playingState.playbackGeneration ||
						cooldown.playlistUrl != failedUrl
				)
			) {
				sourceRenewalCooldown = null
			}
			// On failure the cooldown is not set, so the next report for this URL tries again.
			renewPlaybackSourceUseCase(
				parentCatalog = parentCatalog,
				episodeKey = playingState.selection.toEpisodeKey(current.videoId),
				quality = playingState.selectedQuality.quality.toDomain(),
				failedPlaylistUrl = failedUrl,
			).fold(
				ifLeft = { error ->
					PlaybackLogger.w {
						"event=source_renew_unavailable videoId=${current.videoId} episodeNum=${playingState.selection.episodeNum} status=$status reason=${error.message}"
					}
					return false
				},
				ifRight = { sources ->
					rewriter.submitSourceRewrites(sources)
					sourceRenewalCooldown =
						SourceRenewalCooldown(
							episodeTag = tag,
							playbackGeneration = playingState.playbackGeneration,
							playlistUrl = failedUrl,
							renewedAtMs = now,
						)
					PlaybackLogger.i {
						"event=source_renewed videoId=${current.videoId} episodeNum=${playingState.selection.episodeNum} status=$status rewrittenCount=${sources.size}"
					}
				},
			)
			return true
		}
	}

	internal fun reportPlaybackDiagnosticFailure(
		bufferTraceAttemptId: String,
		failure: PlaybackDiagnosticFailure,
	) {
		playbackDiagnosticCoordinator.playbackAttemptError(
			attemptId = bufferTraceAttemptId,
			errorCode = failure.errorCode,
			errorMessage = failure.errorMessage,
		)
	}

	/**
	 * Only logged-in users get the VIP exchange; everyone else sees the login overlay first.
	 */
	internal fun requestVipExchange() {
		if (observeLoginStateUseCase.current() is LoginState.LoggedIn) {
			poseEffect(EpisodeEffect.ShowVipExchange)
		} else {
			loginOverlay.show(LoginEvent.Generic("登录后即可解锁更高清晰度"))
		}
	}

	internal suspend fun resolveAdjacentSource(
		target: EpisodeUiItem,
		poolLabel: String,
		current: EpisodeState.Active,
		catalog: PlayCatalogUiModel,
		selection: EpisodeSelection,
		quality: VideoQualityUi,
		keepLoadedSource: Boolean,
	): ResolvedPlaySource? {
		// A cached Failed entry is never re-resolved, so a blacklisted label stays null until its
		// entry is removed.
		val cached = synchronized(cacheLock) { preloadCache[poolLabel] }
		when (cached) {
			is PreloadEntry.Failed -> return null
			is PreloadEntry.Resolved -> {
				val source = cached.source
				// A resolved source is only handed back when the caller keeps loaded sources. It
				// is also withheld if the pool already holds a playable with the same stable key.
				if (!keepLoadedSource) return null
				val loadedKey = playerPool.getLoadedPlayable(poolLabel)?.getStableKey()
				return if (loadedKey == source.currentPlayable.getStableKey()) null else source
			}
			null -> Unit
		}
		val episodeKey =
			EpisodeKey(
				videoId = current.videoId,
				playerCode = selection.playerCode,
				name = target.episodeName,
				num = target.episodeNum,
			)
		return resolvePlaySourceUseCase(
			catalog = catalog.toDomain(),
			episodeKey = episodeKey,
			quality = quality.toDomain(),
		).fold(
			ifLeft = { error ->
				val isAdBlock = error is PlaybackError.AdRequired
				if (!isAdBlock) {
					synchronized(cacheLock) { preloadCache[poolLabel] = PreloadEntry.Failed(error) }
				}
				logger.d { "triggerAdjacentPreload: $poolLabel failed ($error), blacklisted=${!isAdBlock}" }
				null
			},
			ifRight = { source ->
				synchronized(cacheLock) {
					preloadCache[poolLabel] = PreloadEntry.Resolved(source)
				}
				source
			},
		)
	}
}
