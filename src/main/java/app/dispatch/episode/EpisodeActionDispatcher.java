/*
 * Adapts a set of one-argument calls to Kotlin's Function1 so that one class can replace many
 * separate lambdas. The instance holds only an index, and invoke switches on it, casts the single
 * argument and calls a static helper. The targets fall into a few groups: one registers a Koin
 * feedback module, two take a String, three build view models from CreationExtras, and one builds
 * a content transform from an AnimatedContentTransitionScope. The rest read from the episode
 * screen's state: a ScreenMode check, a PipEffect handler, and many selectors over
 * EpisodeState.Active. There is no captured state, so instances with the same index behave
 * identically.
 */
package app.dispatch.episode;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.yy.myuko.shared.domain.feedback.di.FeedbackDomainModuleKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.PipEffect;

import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

public final class EpisodeActionDispatcher implements Function1 {
    public EpisodeActionDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1) {
        // Cases 0 to 28 are explicit, and any other index, negative or larger, falls to the
        // default branch, which reads a playback token.
        switch (index) {
            case 0: {
                // p1 must be a Koin Module, and the call returns whatever the declaration helper
                // returns for that module.
                Module module = (Module) p1;
                return FeedbackDomainModuleKt.declareFeedbackDomainModule(module);
            }
            case 1: {
                String value = (String) p1;
                // Cases 1 and 2 both accept a String and hand it to helpers in the episode screen.
                // The branch does not use the value itself.
                return EpisodeScreenKt.ignoreStringArgAlt(value);
            }
            case 2: {
                String value = (String) p1;
                return EpisodeScreenKt.ignoreStringArg(value);
            }
            case 3: {
                CreationExtras extras = (CreationExtras) p1;
                // Cases 3, 4 and 7 each take the CreationExtras that Jetpack's ViewModel factory
                // API supplies and return the result of a creator function for a different view
                // model.
                return EpisodeScreenKt.createCommentViewModel(extras);
            }
            case 4: {
                CreationExtras extras = (CreationExtras) p1;
                return EpisodeScreenKt.createReviewViewModel(extras);
            }
            case 5: {
                AnimatedContentTransitionScope transitionScope = (AnimatedContentTransitionScope) p1;
                // The transition scope comes from AnimatedContent, and the helper returns the
                // transform used when the screen content changes.
                return EpisodeScreenKt.createContentTransform(transitionScope);
            }
            case 6: {
                ScreenMode mode = (ScreenMode) p1;
                return EpisodeScreenKt.isFullScreenMode(mode);
            }
            case 7: {
                CreationExtras extras = (CreationExtras) p1;
                return EpisodeScreenKt.createEpisodeViewModel(extras);
            }
            case 8: {
                // From here on, most branches require EpisodeState.Active. Passing any other
                // EpisodeState value, or null, fails with ClassCastException or
                // NullPointerException inside the helper, depending on the helper.
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.activeIdentityKey(state);
            }
            case 9: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.isPipActive(state);
            }
            case 10: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.isActivePlaybackStalled(state);
            }
            case 11: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.isActivePlayback(state);
            }
            case 12: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.isActiveStateEligible(state);
            }
            case 13: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.toActiveEpisodeResult(state);
            }
            case 14: {
                // This is the only state-related branch that takes something other than the Active
                // state: the argument is a PipEffect.
                PipEffect pipEffect = (PipEffect) p1;
                return EpisodeViewModel.handlePipEffect(pipEffect);
            }
            case 15: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.isEpisodeLoaded(state);
            }
            case 16: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.activeSessionKey(state);
            }
            case 17: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.activeEpisodeKey(state);
            }
            case 18: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.activeStateIdentity(state);
            }
            case 19: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.isActivePlaybackReady(state);
            }
            case 20: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.isActiveStateReady(state);
            }
            case 21: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.isActiveStateVisible(state);
            }
            case 22: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                // The selector branches return keys, tokens or flags derived from the Active
                // state. Each one only delegates, so what is compared or cached is decided in
                // EpisodeViewModel.
                return EpisodeViewModel.getActiveSpecKey(state);
            }
            case 23: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.isPlaybackActive(state);
            }
            case 24: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.isActiveEpisode(state);
            }
            case 25: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.isActiveStateLoading(state);
            }
            case 26: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.activePlaybackKey(state);
            }
            case 27: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.activeSelectionKey(state);
            }
            case 28: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.activeSelectionToken(state);
            }
            default: {
                EpisodeState.Active state = (EpisodeState.Active) p1;
                return EpisodeViewModel.activePlaybackToken(state);
            }
        }
    }

    /**
     * Fixed at construction. It is the only field, so it fully decides behaviour.
     */
    public final int index;
}
