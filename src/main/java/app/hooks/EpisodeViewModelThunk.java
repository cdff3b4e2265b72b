/*
 * Turns an EpisodeViewModel into a no-argument function with 30 targets chosen by kind. Kinds 0 to
 * 10 call click handlers in EpisodeScreenKt. Kinds 11 to 25 call EpisodeViewModel functions that
 * create collaborators, build initial state or drive loading and playback. Kinds 26 and above call
 * PlayerContentKt click handlers. No argument is taken, so no cast can fail; only kind decides
 * behavior.
 */
package app.hooks;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;

import kotlin.jvm.functions.Function0;

public final class EpisodeViewModelThunk implements Function0 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final EpisodeViewModel viewModel;

    /**
     * kind is the second parameter. A value outside 0 to 28 does not fail; it selects the default
     * skip handler.
     */
    public EpisodeViewModelThunk(EpisodeViewModel episodeViewModel, int i) {
        this.kind = i;
        this.viewModel = episodeViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        EpisodeViewModel episodeViewModel = this.viewModel;
        switch (i) {
            case 0:
                return EpisodeScreenKt.onBackClick(episodeViewModel);
            case 1:
                return EpisodeScreenKt.onRetryClick(episodeViewModel);
            case 2:
                return EpisodeScreenKt.onShareClick(episodeViewModel);
            case 3:
                return EpisodeScreenKt.onFavoriteClick(episodeViewModel);
            case 4:
                return EpisodeScreenKt.onDownloadClick(episodeViewModel);
            case 5:
                return EpisodeScreenKt.onNextEpisodeClick(episodeViewModel);
            case 6:
                return EpisodeScreenKt.onPreviousEpisodeClick(episodeViewModel);
            case 7:
                return EpisodeScreenKt.onFullscreenClick(episodeViewModel);
            case 8:
                return EpisodeScreenKt.onExitFullscreenClick(episodeViewModel);
            case 9:
                return EpisodeScreenKt.onDanmakuToggleClick(episodeViewModel);
            case 10:
                return EpisodeScreenKt.onMoreSettingsClick(episodeViewModel);
            // Kinds 11 to 16 call creation and initial-state functions, and whatever they return
            // goes straight back to the caller of invoke.
            case 11:
                return EpisodeViewModel.createPlayer(episodeViewModel);
            case 12:
                return EpisodeViewModel.createDanmakuController(episodeViewModel);
            case 13:
                return EpisodeViewModel.createCommentViewModel(episodeViewModel);
            case 14:
                return EpisodeViewModel.createReviewViewModel(episodeViewModel);
            case 15:
                return EpisodeViewModel.createStateMachine(episodeViewModel);
            case 16:
                return EpisodeViewModel.initialState(episodeViewModel);
            // Kinds 17 to 25 take no input beyond the view model, so any data they need must come
            // from the view model itself.
            case 17:
                return EpisodeViewModel.loadEpisodes(episodeViewModel);
            case 18:
                return EpisodeViewModel.loadPlaySource(episodeViewModel);
            case 19:
                return EpisodeViewModel.retryPlayback(episodeViewModel);
            case 20:
                return EpisodeViewModel.releasePlayer(episodeViewModel);
            case 21:
                return EpisodeViewModel.refreshDanmaku(episodeViewModel);
            case 22:
                return EpisodeViewModel.resumePlayback(episodeViewModel);
            case 23:
                return EpisodeViewModel.pausePlayback(episodeViewModel);
            case 24:
                return EpisodeViewModel.clearError(episodeViewModel);
            case 25:
                return EpisodeViewModel.dismissLogin(episodeViewModel);
            // Kinds 26 to 28 and the default switch from EpisodeViewModel functions to
            // PlayerContentKt handlers.
            case 26:
                return PlayerContentKt.onPlayClick(episodeViewModel);
            case 27:
                return PlayerContentKt.onPauseClick(episodeViewModel);
            case 28:
                return PlayerContentKt.onReplayClick(episodeViewModel);
            // Any kind outside 0 to 28 reaches onSkipClick.
            default:
                return PlayerContentKt.onSkipClick(episodeViewModel);
        }
    }
}
