/*
 * Hosts the episode screen's more-settings sheet and the sub-panels it opens (play source, sleep
 * timer, custom timer, danmaku settings), each shown or hidden by its own saveable flag. User
 * choices become EpisodeAction values sent through onAction, and the panels' visibility is folded
 * into one modal-layer flag for the parent. A sleep timer counts down inside a LaunchedEffect and
 * pauses the player when it reaches zero. Helper functions decide whether danmaku interaction is
 * available, based on the player's playback state, the media duration and whether the current
 * playback session has started.
 */
package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.yy.myuko.feature.danmaku.config.DanmakuConfig
import com.yy.myuko.feature.videoplayer.player.stableKey
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ReportEpisodeModalLayerVisibility
import com.yy.myuko.shared.presentation.screen.episode.activePlayerCode
import com.yy.myuko.shared.presentation.screen.episode.currentCatalog
import com.yy.myuko.shared.presentation.screen.episode.playback
import com.yy.myuko.shared.presentation.screen.episode.selection
import com.yy.myuko.shared.presentation.screen.episode.videoDetailData
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.SleepTimerOption
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalCustomTimerPanel
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanel
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanel
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanel
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSleepTimerPanel
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import com.yy.myuko.shared.presentation.screen.episode.model.SkipConfigurationUpdate
import com.yy.myuko.shared.presentation.screen.episode.widget.buildPlaySourcePanelItems

import kotlinx.coroutines.delay

import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState as MediampPlaybackState

@Composable
internal fun MoreSettingsPanelHost(
    isVisible: Boolean,
    state: EpisodeState,
    playerState: MediampPlayer,
    danmakuInputPlaybackController: DanmakuInputPlaybackController,
    fastSkipLockState: PlayerFastSkipLockState,
    isDanmakuInteractionAvailable: Boolean,
    playerCodes: List<String>,
    onAction: (EpisodeAction) -> Unit,
    onDismissRequest: () -> Unit,
    onDownload: () -> Unit,
    onFeedback: () -> Unit,
    onModalVisibilityChanged: (Boolean) -> Unit = {},
    isCompact: Boolean = false,
) {
    // May be null, in which case the countdown falls back to a plain player pause.
    val playbackPauseController = LocalPlaybackPauseController.current
    // Panel flags use rememberSaveable, so the open sub-panel survives recreation of the
    // composition.
    val showPlaySource = rememberSaveable { mutableStateOf(false) }
    val showSleepTimerPanel = rememberSaveable { mutableStateOf(false) }
    val showCustomTimerPanel = rememberSaveable { mutableStateOf(false) }
    val showDanmakuSettings = rememberSaveable { mutableStateOf(false) }
    // True when the main sheet or any sub-panel is showing, and reported upward so the parent
    // knows a modal layer is on screen.
    val hasVisibleModalLayer = isMoreSettingsModalLayerVisible(
        isMoreSettingsVisible = isVisible,
        showPlaySource = showPlaySource.value,
        showSleepTimerPanel = showSleepTimerPanel.value,
        showCustomTimerPanel = showCustomTimerPanel.value,
        showDanmakuSettings = showDanmakuSettings.value,
    )
    ReportEpisodeModalLayerVisibility(hasVisibleModalLayer, onModalVisibilityChanged)

    val playback = state.playback
    // Only a Playing state carries speed data, so in other states the speed falls back to 1.0.
    val playbackForSpeed = playback as? PlaybackState.Playing
    val sleepTimerOption = rememberSaveable { mutableStateOf(SleepTimerOption.Off) }
    val sleepTimerRemainingMs = rememberSaveable { mutableLongStateOf(0L) }

    // 倒计时：每秒递减一次剩余时间，剩余时间变化后重新启动
    LaunchedEffect(sleepTimerOption.value, sleepTimerRemainingMs.longValue) {
        // Only ThirtyMinutes and Custom count down. AfterEpisode and AfterSeries only change the
        // label here.
        val isCountingDown = (sleepTimerOption.value == SleepTimerOption.ThirtyMinutes ||
            sleepTimerOption.value == SleepTimerOption.Custom) &&
            sleepTimerRemainingMs.longValue > 0L
        if (!isCountingDown) return@LaunchedEffect
        // The effect is keyed on the remaining time, so each decrement restarts it for the next
        // one-second wait. Changing the option or the remaining time cancels a pending wait. For
        // example, 1_800_000 becomes 1_799_000 after one tick and the effect relaunches.
        delay(1000L)
        sleepTimerRemainingMs.longValue = sleepTimerRemainingMs.longValue - 1000L
        if (sleepTimerRemainingMs.longValue <= 0L) {
            // The danmaku input controller is told about the pause before the player is paused.
            danmakuInputPlaybackController.onPlaybackPausedExternally()
            // 倒计时结束，执行暂停
            val pauseController = playbackPauseController
            if (pauseController != null) {
                pauseController.pausePersistently(
                    { playerState.playbackState.value },
                    playerState::pause,
                    playerState::resume,
                    playerState,
                )
            } else {
                playerState.pause()
            }
            // Switching to Off stops further ticks. The remaining time is left at zero or below.
            sleepTimerOption.value = SleepTimerOption.Off
        }
    }

    // 格式化剩余时间显示
    val sleepTimerLabel = when (sleepTimerOption.value) {
        SleepTimerOption.Off -> null
        SleepTimerOption.AfterEpisode -> "播完本集"
        SleepTimerOption.AfterSeries -> "播完本剧"
        // For example, 1_799_000 ms shows as 29:59.
        SleepTimerOption.ThirtyMinutes, SleepTimerOption.Custom -> formatTimerRemaining(sleepTimerRemainingMs.longValue)
    }

    val qualityOptions = playbackForSpeed?.qualityOptions ?: emptyList()
    val selectedQualityIndex = playbackForSpeed?.selectedQualityIndex
    val speed = playbackForSpeed?.playbackSpeed ?: 1.0f
    val selection = state.selection
    // The selection's player code takes precedence over the state's active player code.
    val currentPlayer = selection?.playerCode ?: state.activePlayerCode
    val playerCodeToName = state.videoDetailData?.playerCodeToName ?: emptyMap()
    val playerItems = buildPlaySourcePanelItems(state.currentCatalog, playerCodes, playerCodeToName)

    // 从状态中获取跳过配置
    val activeState = state as? EpisodeState.Active
    // Outside the Active state, the default configuration is used, auto-skip is off and the
    // revision is 0.
    val skipConfigData = activeState?.skip
    val skipConfig = skipConfigData?.configuration ?: SkipConfiguration.Default
    val isSkipConfigLoaded = skipConfigData?.isLoaded == true
    // Passed as skipRangeResetKey, so a new configuration revision can reset the skip-range inputs
    // in the panel.
    val skipConfigRevision = skipConfigData?.configurationRevision ?: 0L

    // Changing speed also clears the fast-skip lock, so a held fast-skip speed does not override
    // the chosen one. The lambdas are remembered against their captured values to keep them stable
    // across recompositions.
    val onSpeedChange = remember(onAction, fastSkipLockState) {
        { nextSpeed: Float ->
            onAction(EpisodeAction.SetPlaybackSpeed(nextSpeed))
            fastSkipLockState.clear()
        }
    }
    val onSleepTimerEntryClick = remember(showSleepTimerPanel) {
        { showSleepTimerPanel.value = true }
    }
    // Despite its name, this callback opens the danmaku settings panel.
    val onCustomSelected = remember(showDanmakuSettings) {
        { showDanmakuSettings.value = true }
    }

    VerticalMoreSettingsPanel(
        visible = isVisible,
        speed = speed,
        onSelectSpeed = onSpeedChange,
        sleepTimerText = sleepTimerLabel,
        onClickSleepTimer = onSleepTimerEntryClick,
        onClickDanmakuSettings = onCustomSelected,
        skipConfiguration = skipConfig,
        autoSkipEnabled = isSkipConfigLoaded,
        onSkipConfigurationUpdate = remember(onAction) {
            { update: SkipConfigurationUpdate -> onAction(EpisodeAction.UpdateSkipConfiguration(update)) }
        },
        onDismissRequest = onDismissRequest,
        fullHeight = isCompact,
        skipRangeResetKey = skipConfigRevision,
    )

    val onClosePlaySource = remember(showPlaySource) {
        { showPlaySource.value = false }
    }

    VerticalPlaySourcePanel(
        visible = showPlaySource.value,
        items = playerItems,
        selectedCode = currentPlayer,
        onDismissRequest = onClosePlaySource,
        onSelectPlayer = remember(currentPlayer, onAction) {
            { playerCode: String ->
                if (playerCode != currentPlayer) {
                    onAction(EpisodeAction.SelectPlayer(playerCode))
                }
            }
        },
    )

    VerticalSleepTimerPanel(
        visible = showSleepTimerPanel.value,
        selectedOption = sleepTimerOption.value,
        onDismissRequest = remember(showSleepTimerPanel) {
            { showSleepTimerPanel.value = false }
        },
        fullHeight = isCompact,
        onSelectOption = remember(showSleepTimerPanel, showCustomTimerPanel, sleepTimerOption, sleepTimerRemainingMs) {
            { option: SleepTimerOption ->
                if (option == SleepTimerOption.Custom) {
                    // Custom does not change the option yet. It swaps the sleep panel for the
                    // custom timer panel, and the option becomes Custom only on confirm.
                    showSleepTimerPanel.value = false
                    showCustomTimerPanel.value = true
                } else {
                    // Choosing ThirtyMinutes while a countdown is running restarts it at the full
                    // 30 minutes.
                    sleepTimerOption.value = option
                    if (option == SleepTimerOption.ThirtyMinutes) {
                        // 30 分钟
                        sleepTimerRemainingMs.longValue = 1_800_000L
                    }
                }
            }
        }
    )

    VerticalCustomTimerPanel(
        visible = showCustomTimerPanel.value,
        fullHeight = isCompact,
        onDismissRequest = remember(showCustomTimerPanel) {
            { showCustomTimerPanel.value = false }
        },
        onConfirm = remember(sleepTimerOption, sleepTimerRemainingMs, showCustomTimerPanel) {
            { hours: Int, minutes: Int ->
                sleepTimerOption.value = SleepTimerOption.Custom
                // The 60L and 3600L literals make the arithmetic Long. For example, 1 hour 5
                // minutes gives (300 + 3600) × 1000 = 3_900_000 ms. Zero hours and zero minutes
                // give 0, so the countdown effect returns at once and the label shows 00:00.
                sleepTimerRemainingMs.longValue = (minutes * 60L + hours * 3600L) * 1000L
                // The custom panel closes on confirm. The sleep timer panel was already closed
                // when Custom was picked.
                showCustomTimerPanel.value = false
            }
        }
    )

    VerticalDanmakuSettingsPanel(
        visible = showDanmakuSettings.value,
        config = state.danmaku.config,
        onConfigChanged = remember(onAction) { { config: DanmakuConfig -> onAction(EpisodeAction.UpdateDanmakuConfig(config)) } },
        onDismissRequest = remember(showDanmakuSettings) { { showDanmakuSettings.value = false } },
        fullHeight = isCompact,
        playerState = playerState,
        blockedWords = state.danmaku.blockedWords,
        blockedWordsEnabled = state.danmaku.blockedWordsEnabled,
        blockedWordAddConfirmation = state.danmaku.blockedWordAddConfirmation,
        onRefreshBlockedWords = remember(onAction) {
            { onAction(EpisodeAction.RefreshDanmakuBlockedWords) }
        },
        onBlockedWordsEnabledChanged = remember(onAction) {
            { enabled: Boolean -> onAction(EpisodeAction.SetDanmakuBlockedWordsEnabled(enabled)) }
        },
        onAddBlockedWord = remember(onAction) {
            { word: String -> onAction(EpisodeAction.AddDanmakuBlockedWord(word)) }
        },
        onRemoveBlockedWord = remember(onAction) {
            { word: String -> onAction(EpisodeAction.RemoveDanmakuBlockedWord(word)) }
        },
    )
}

/**
 * 格式化剩余时间显示
 */
private fun formatTimerRemaining(millis: Long): String {
    // Partial seconds are dropped and negative input is clamped to 0, so 59_999 ms shows as 00:59.
    val totalSeconds = (millis / 1000).coerceAtLeast(0L)
    // For example, 3_900_000 ms is 3900 s, which gives hours 1, minutes 5 and seconds 0, shown as
    // 1:05:00. Below one hour, the hours field is left out.
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    return if (hours > 0) {
        "$hours:${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
    } else {
        "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
    }
}

/**
 * Decides whether danmaku interaction is allowed for one player snapshot, where a known positive
 * duration is required first.
 */
internal fun isDanmakuPlaybackAvailable(
    playbackState: MediampPlaybackState,
    durationMillis: Long,
    hasPlaybackStarted: Boolean,
): Boolean {
    if (durationMillis <= 0L) return false
    return when (playbackState) {
        // A paused or paused-buffering player qualifies only if playback already started in this
        // session. A player paused before it ever played returns false.
        MediampPlaybackState.PLAYING -> true
        MediampPlaybackState.PAUSED,
        MediampPlaybackState.PAUSED_BUFFERING,
        -> hasPlaybackStarted
        else -> false
    }
}

/**
 * Combines state from the episode screen and the player to decide whether danmaku interaction is
 * available for the playing item. It also reports when a playback session starts, so the paused
 * states can later count as available.
 */
@Composable
internal fun rememberDanmakuInteractionAvailable(
    state: EpisodeState,
    playerState: MediampPlayer,
    item: EpisodeUiItem? = null,
    onPlaybackStarted: (String) -> Unit = {},
): Boolean {
    val playback = state.playback
    val playingForItem = playback as? PlaybackState.Playing
    // With no item given, any Playing state matches. Otherwise the episode name and number must
    // both equal the item's.
    val matchesVisibleItem = playingForItem != null &&
        (item == null || (playingForItem.selection.episodeName == item.episodeName && playingForItem.selection.episodeNum == item.episodeNum))
    // The session key changes when the player code, the episode or the playable's stable key
    // changes. Playback started in an earlier session then no longer counts.
    val sessionKey = playingForItem?.let {
        listOf(
            it.selection.playerCode,
            it.selection.episodeName,
            it.selection.episodeNum,
            it.currentPlayable.stableKey,
        ).joinToString(":")
    }

    val mediaProperties = playerState.mediaProperties.collectAsStateWithLifecycle()
    val playbackState by playerState.playbackState.collectAsStateWithLifecycle()
    val durationMillis = mediaProperties.value?.durationMillis ?: 0L
    // The started flag is taken from the episode state and compared with this session's key, so
    // onPlaybackStarted must feed the key back into the state for paused playback to stay
    // available.
    val hasPlaybackStartedForSession = state is EpisodeState.Active &&
        state.danmakuPlaybackStartedSessionKey == sessionKey

    // The effect reruns whenever the key, the playback state or the duration changes. While
    // playing, the callback can therefore receive the same session key more than once.
    LaunchedEffect(sessionKey, playbackState, durationMillis) {
        val currentSessionKey = sessionKey ?: return@LaunchedEffect
        if (shouldNotifyPlaybackStarted(playbackState, durationMillis)) {
            onPlaybackStarted(currentSessionKey)
        }
    }

    // Both conditions must hold: the playing item matches the visible one, and the player state
    // allows danmaku.
    return matchesVisibleItem &&
        isDanmakuPlaybackAvailable(
            playbackState = playbackState,
            durationMillis = durationMillis,
            hasPlaybackStarted = hasPlaybackStartedForSession,
        )
}

internal fun shouldNotifyPlaybackStarted(
    playbackState: MediampPlaybackState,
    durationMillis: Long,
): Boolean {
    // Requires actual playing with a known positive duration, so a PAUSED or zero-duration
    // snapshot never marks a session as started.
    return playbackState == MediampPlaybackState.PLAYING && durationMillis > 0L
}

internal fun isMoreSettingsModalLayerVisible(
    isMoreSettingsVisible: Boolean,
    showPlaySource: Boolean,
    showSleepTimerPanel: Boolean,
    showCustomTimerPanel: Boolean,
    showDanmakuSettings: Boolean,
): Boolean {
    // Any single open layer makes this true, including the main sheet alone.
    return isMoreSettingsVisible ||
        showPlaySource ||
        showSleepTimerPanel ||
        showCustomTimerPanel ||
        showDanmakuSettings
}
