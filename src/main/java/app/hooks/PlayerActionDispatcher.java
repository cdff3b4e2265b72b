/*
 * Adapts an EpisodeViewModel into a one-argument function with 30 targets selected by kind. Kinds
 * 0 to 18 call EpisodeViewModel functions for login retry and requests, EpisodeAction handling,
 * flowredux2 state machine setup, identity and in-state specs, and position, playing and error
 * updates. Kinds 19 and above call PlayerContentKt handlers for danmaku, seeking, aspect ratio,
 * tracks and episode selection. The argument's runtime type must match the type the chosen branch
 * casts to.
 */
package app.hooks;

import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.FlowReduxStateMachineFactory;
import com.freeletics.flowredux2.IdentityBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.feature.danmaku.config.DanmakuConfig;
import com.yy.myuko.feature.videoplayer.ui.progress.ProgressSeekCommit;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRequest;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRetry;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig;
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;

import kotlin.jvm.functions.Function1;

import org.openani.mediamp.features.AspectRatioMode;

public final class PlayerActionDispatcher implements Function1 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final EpisodeViewModel viewModel;

    /**
     * Both fields are final, so one instance reaches a single target for its whole life.
     */
    public PlayerActionDispatcher(EpisodeViewModel episodeViewModel, int i) {
        this.kind = i;
        this.viewModel = episodeViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        EpisodeViewModel episodeViewModel = this.viewModel;
        switch (i) {
            // Kinds 0 and 12 both take a PlaybackLoginRetry but call different functions. Kinds 13
            // and 14 do the same with PlaybackLoginRequest.
            case 0:
                return EpisodeViewModel.onLoginRetry(episodeViewModel, (PlaybackLoginRetry) obj);
            case 1:
                return EpisodeViewModel.handleEpisodeAction(episodeViewModel, (EpisodeAction) obj);
            // Identity specs (kinds 2, 4, 6, 7, 8 and 10) take an IdentityBuilder and in-state
            // specs (16 and 18) take an InStateBuilder; a mismatched builder type throws
            // ClassCastException.
            case 2:
                return EpisodeViewModel.speedIdentitySpec(episodeViewModel, (IdentityBuilder) obj);
            // Kinds 3 and 9 take the flowredux2 factory and builder objects, which are used for
            // state machine setup.
            case 3:
                FlowReduxStateMachineFactory flowReduxStateMachineFactory = (FlowReduxStateMachineFactory) obj;
                return EpisodeViewModel.configureStateMachine(episodeViewModel, flowReduxStateMachineFactory);
            case 4:
                return EpisodeViewModel.screenModeIdentitySpec(episodeViewModel, (IdentityBuilder) obj);
            case 5:
                return EpisodeViewModel.onSourceSelected(episodeViewModel, (String) obj);
            case 6:
                return EpisodeViewModel.episodeListIdentitySpec(episodeViewModel, (IdentityBuilder) obj);
            case 7:
                return EpisodeViewModel.sourceIdentitySpec(episodeViewModel, (IdentityBuilder) obj);
            case 8:
                return EpisodeViewModel.progressIdentitySpec(episodeViewModel, (IdentityBuilder) obj);
            case 9:
                return EpisodeViewModel.buildStateMachine(episodeViewModel, (FlowReduxBuilder) obj);
            case 10:
                return EpisodeViewModel.errorIdentitySpec(episodeViewModel, (IdentityBuilder) obj);
            case 11:
                // Position arrives as a boxed Long and is unboxed here, so a null value throws
                // NullPointerException before onPositionChanged runs.
                long longValue = ((Long) obj).longValue();
                return EpisodeViewModel.onPositionChanged(episodeViewModel, longValue);
            case 12:
                return EpisodeViewModel.onLoginRetryRequested(episodeViewModel, (PlaybackLoginRetry) obj);
            case 13:
                return EpisodeViewModel.onLoginRequested(episodeViewModel, (PlaybackLoginRequest) obj);
            case 14:
                return EpisodeViewModel.onLoginRequestHandled(episodeViewModel, (PlaybackLoginRequest) obj);
            case 15:
                return EpisodeViewModel.onErrorMessage(episodeViewModel, (String) obj);
            case 16:
                return EpisodeViewModel.loadingStateSpec(episodeViewModel, (InStateBuilder) obj);
            case 17:
                // Kinds 17 and 24 unbox a Boolean and so also fail on null, unlike the String
                // branches, whose casts let null through to the target.
                boolean playing = ((Boolean) obj).booleanValue();
                return EpisodeViewModel.onPlayingChanged(episodeViewModel, playing);
            case 18:
                return EpisodeViewModel.errorStateSpec(episodeViewModel, (InStateBuilder) obj);
            // Kinds 5, 15, 19, 25, 26 and the default all take a String but reach different
            // handlers: source selection, error message, danmaku text, subtitle, audio track and
            // blocked word.
            case 19:
                return PlayerContentKt.onDanmakuTextSubmitted(episodeViewModel, (String) obj);
            case 20:
                return PlayerContentKt.onSeekCommit(episodeViewModel, (ProgressSeekCommit) obj);
            case 21:
                return PlayerContentKt.sendPlayerAction(episodeViewModel, (EpisodeAction) obj);
            case 22:
                return PlayerContentKt.onAspectRatioSelected(episodeViewModel, (AspectRatioMode) obj);
            case 23:
                return PlayerContentKt.onDanmakuConfigChanged(episodeViewModel, (DanmakuConfig) obj);
            case 24:
                boolean enabled = ((Boolean) obj).booleanValue();
                return PlayerContentKt.onDanmakuEnabledChanged(episodeViewModel, enabled);
            case 25:
                return PlayerContentKt.onSubtitleSelected(episodeViewModel, (String) obj);
            case 26:
                return PlayerContentKt.onAudioTrackSelected(episodeViewModel, (String) obj);
            case 27:
                return PlayerContentKt.onDanmakuSendConfigChanged(episodeViewModel, (DanmakuSendConfig) obj);
            case 28:
                return PlayerContentKt.onEpisodeSelected(episodeViewModel, (EpisodeUiItem) obj);
            // Any kind outside 0 to 28 treats its argument as a blocked word.
            default:
                return PlayerContentKt.onBlockedWordAdded(episodeViewModel, (String) obj);
        }
    }
}
