/*
 * Translates ExoPlayer callbacks into state on a MyukoExoPlayerMediampPlayer: playback state, the
 * buffering flag, playback speed, error kind and details, media properties, and the subtitle and
 * audio track candidates. Buffering is set only on STATE_BUFFERING and cleared on READY, on ENDED,
 * on a media item change and when playback starts. Load failures that the player records are
 * cleared on each READY and read when an error is reported, so error details only cover failures
 * since the last READY. The code writes playbackState through player and most other state through
 * mediampPlayer, and both have the same type.
 */
package com.yy.myuko.feature.videoplayer.player

import androidx.annotation.MainThread
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

import com.yy.myuko.feature.videoplayer.player.MyukoExoPlayerMediampPlayer.Companion.logger

import org.openani.mediamp.PlaybackState
import org.openani.mediamp.metadata.MediaProperties

/**
 * ExoPlayer 事件监听器。
 *
 * 将 ExoPlayer 的播放事件转换为 Mediamp 的状态变更。
 */
// Media3 ExoPlayer listener with extensive state handling
class MyukoExoPlayerListener(
    private val player: MyukoExoPlayerMediampPlayer,
    private val mediampPlayer: MyukoExoPlayerMediampPlayer,
    private val exoPlayer: ExoPlayer,
) : Player.Listener {
    /**
     * Sets title and duration only when both a video and an audio format are present. Otherwise it
     * returns false and leaves mediaProperties unchanged, so media with only one kind of track
     * never gets its properties set here. Neither caller uses the return value.
     */
    @MainThread
    private fun updateVideoProperties(): Boolean {
        exoPlayer.videoFormat ?: return false
        exoPlayer.audioFormat ?: return false
        val title = exoPlayer.mediaMetadata.title
        mediampPlayer.mediaProperties.value =
            MediaProperties(title?.toString(), exoPlayer.duration)
        return true
    }

    private fun audioTrackSequence(player: MyukoExoPlayerMediampPlayer, i: Int, group: Tracks.Group) =
        player.getAudioTracks(group)

    private fun subtitleTrackSequence(player: MyukoExoPlayerMediampPlayer, i: Int, group: Tracks.Group) =
        player.getSubtitleTracks(group)

    private fun isAudioGroup(group: Tracks.Group): Boolean {
        return group.type == C.TRACK_TYPE_AUDIO
    }

    private fun isSubtitleGroup(group: Tracks.Group): Boolean {
        return group.type == C.TRACK_TYPE_TEXT
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        logger.d {
            "ExoState event=is_playing_changed " +
                "player=${player.hashCode()} " +
                "isPlaying=$isPlaying " +
                "playWhenReady=${exoPlayer.playWhenReady} " +
                "state=${exoStateName(exoPlayer.playbackState)} " +
                "suppressionReason=${exoPlayer.playbackSuppressionReason} " +
                "currentPosition=${exoPlayer.currentPosition} " +
                "bufferedPosition=${exoPlayer.bufferedPosition} " +
                "videoSize=${exoPlayer.videoSize.width}x${exoPlayer.videoSize.height} " +
                "playerError=${exoPlayer.playerError?.errorCodeName}"
        }
        // A PLAYING report also clears buffering, so the flag cannot stay set once playback is
        // moving.
        if (isPlaying) {
            player.playbackState.value = PlaybackState.PLAYING
            // 确保 Buffering 状态已释放。
            mediampPlayer.updateBufferingState(false)
        } else {
            // 仅在非结束、非错误状态下刷新 PAUSED。
            if (exoPlayer.playbackState != Player.STATE_ENDED && exoPlayer.playerError == null) {
                // Without the ended and error check, the isPlaying=false callback that comes with
                // reaching the end or with a failure would overwrite FINISHED or ERROR with
                // PAUSED.
                player.playbackState.value = PlaybackState.PAUSED
            }
        }
    }

    /**
     * Every item change resets the state to READY, whatever the reason code.
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        player.playbackState.value = PlaybackState.READY
        // 媒体项切换后释放 Buffering 状态。
        mediampPlayer.updateBufferingState(false)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
        // Mirrors the speed ExoPlayer actually applied, so the speed value follows changes made
        // from any source.
        mediampPlayer.playbackSpeed.valueFlow.value = playbackParameters.speed
    }

    override fun onPlaybackStateChanged(state: Int) {
        logger.d {
            "ExoState event=playback_state " +
                "player=${player.hashCode()} " +
                "state=${exoStateName(state)} " +
                "playWhenReady=${exoPlayer.playWhenReady} " +
                "isPlaying=${exoPlayer.isPlaying} " +
                "suppressionReason=${exoPlayer.playbackSuppressionReason} " +
                "currentPosition=${exoPlayer.currentPosition} " +
                "bufferedPosition=${exoPlayer.bufferedPosition} " +
                "videoSize=${exoPlayer.videoSize.width}x${exoPlayer.videoSize.height} " +
                "playerError=${exoPlayer.playerError?.errorCodeName}"
        }
        // STATE_IDLE has no branch, so the state and buffering flag stay as they were, but the
        // properties are still refreshed below.
        when (state) {
            Player.STATE_BUFFERING -> {
                mediampPlayer.updateBufferingState(true)
            }
            Player.STATE_READY -> {
                // 只要已 READY（无论 playWhenReady 与否），即可视为缓冲完成并释放 Buffering。
                mediampPlayer.updateBufferingState(false)
                // Once playback is ready, earlier load failures no longer belong to any later
                // error.
                mediampPlayer.clearRecentLoadFailures()
            }
            Player.STATE_ENDED -> {
                player.playbackState.value = PlaybackState.FINISHED
                // 播放结束后明确释放 Buffering。
                mediampPlayer.updateBufferingState(false)
            }
        }
        // Runs for every state, so the properties appear on the first state change after both
        // formats become known.
        updateVideoProperties()
    }

    override fun onPlayerError(error: PlaybackException) {
        val message = error.message
        // Kind and details are written before the state becomes ERROR, so an observer that reacts
        // to ERROR can already read them.
        mediampPlayer.lastErrorKind.value = error.toPlayerErrorKind()
        mediampPlayer.lastErrorDetails.value =
            error.toPlayerErrorDetails(mediampPlayer.recentLoadFailures)
        player.playbackState.value = PlaybackState.ERROR
        logger.e(error) {
            val msg = buildString {
                append("ExoPlayer error: ")
                append(message)
            }
            msg
        }
        logger.w {
            "ExoState event=player_error player=${player.hashCode()} playWhenReady=${exoPlayer.playWhenReady} isPlaying=${exoPlayer.isPlaying} playbackState=${exoStateName(exoPlayer.playbackState)} suppressionReason=${exoPlayer.playbackSuppressionReason} errorCode=${error.errorCode} errorName=${error.errorCodeName} kind=${mediampPlayer.lastErrorKind.value} resourceUrl=${mediampPlayer.lastErrorDetails.value?.failedResourceUrl} message=${error.message}"
        }

    }

    override fun onTracksChanged(tracks: Tracks) {
        // Subtitle groups are flattened in group order. Each index is a position among the
        // filtered subtitle groups only, not among all groups.
        val subtitles = tracks.groups.asSequence()
            .filter { isSubtitleGroup(it) }
            .flatMapIndexed { index, group -> subtitleTrackSequence(mediampPlayer, index, group) }

        val newState =
            subtitles.toList()
        // Candidates and selection are replaced only when the list changes, so repeated callbacks
        // with the same tracks do not reset the user's choice to the first track. An empty list
        // selects null.
        if (newState != mediampPlayer.mediaMetadataFeature.subtitleTracks.candidates.value) {
            mediampPlayer.mediaMetadataFeature.subtitleTracks.candidates.value =
                newState
            // Select the first subtitle track
            mediampPlayer.mediaMetadataFeature.subtitleTracks.selected.value =
                newState.firstOrNull()
        }

        // Audio candidates are replaced on every call, with no change check, and no audio track is
        // selected here.
        mediampPlayer.mediaMetadataFeature.audioTracks.candidates.value =
            tracks.groups.asSequence()
                .filter { isAudioGroup(it) }
                .flatMapIndexed { index, group -> audioTrackSequence(mediampPlayer, index, group) }
                .toList()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
        // Properties are refreshed on size changes too, because the formats that
        // updateVideoProperties needs may only exist at this point.
        updateVideoProperties()
    }
}
