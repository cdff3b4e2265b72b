/*
 * Adapts one EpisodeViewModel into a one-argument function with 29 targets selected by kind. Kinds
 * 0 to 7 route lifecycle events, quality choices, a float value, text and EpisodeAction values
 * into EpisodeScreenKt. The remaining kinds call EpisodeViewModel functions that take flowredux2
 * builders, a screen-mode effect, a danmaku error or the active state. Each kind casts the
 * argument to its own type, so an argument of the wrong type throws ClassCastException.
 */
package app.hooks;

import androidx.lifecycle.Lifecycle;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.IdentityBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.domain.danmaku.error.DanmakuError;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode.ScreenModeEffect;

import kotlin.jvm.functions.Function1;

public final class EpisodeViewModelDispatcher implements Function1 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final EpisodeViewModel viewModel;

    /**
     * Both fields are final, so one instance serves a single target for its whole life.
     */
    public EpisodeViewModelDispatcher(EpisodeViewModel episodeViewModel, int i) {
        this.kind = i;
        this.viewModel = episodeViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        EpisodeViewModel episodeViewModel = this.viewModel;
        switch (i) {
            case 0:
                return EpisodeScreenKt.onLifecycleEvent(episodeViewModel, (Lifecycle.Event) obj);
            case 1:
                return EpisodeScreenKt.onVideoQualitySelected(episodeViewModel, (VideoQualityUi) obj);
            case 2:
                // The Float is unboxed before the call, so a null argument throws
                // NullPointerException here rather than inside the target.
                float floatValue = ((Float) obj).floatValue();
                return EpisodeScreenKt.onFloatValueChanged(episodeViewModel, floatValue);
            case 3:
                return EpisodeScreenKt.onTextSubmitted(episodeViewModel, (String) obj);
            // Kinds 4 to 7 all take an EpisodeAction and differ only in which EpisodeScreenKt
            // function receives it.
            case 4:
                return EpisodeScreenKt.sendEpisodeAction(episodeViewModel, (EpisodeAction) obj);
            case 5:
                return EpisodeScreenKt.postEpisodeAction(episodeViewModel, (EpisodeAction) obj);
            case 6:
                return EpisodeScreenKt.forwardEpisodeAction(episodeViewModel, (EpisodeAction) obj);
            case 7:
                return EpisodeScreenKt.emitEpisodeAction(episodeViewModel, (EpisodeAction) obj);
            // From kind 8 onward the targets are EpisodeViewModel functions that take the view
            // model explicitly as their first argument.
            case 8:
                InStateBuilder inStateBuilder = (InStateBuilder) obj;
                return EpisodeViewModel.activeStateSpec(episodeViewModel, inStateBuilder);
            case 9:
                return EpisodeViewModel.onScreenModeEffect(episodeViewModel, (ScreenModeEffect) obj);
            // Condition specs (kinds 10 to 13, 17, 21 to 23 and 25 to 27) receive a
            // ConditionBuilder. Identity specs (14, 15, 18 to 20 and 24) receive an
            // IdentityBuilder. Numbers are not grouped by builder type, so each call site must use
            // the exact kind of the spec it wants.
            case 10:
                return EpisodeViewModel.playbackConditionSpec(episodeViewModel, (ConditionBuilder) obj);
            case 11:
                return EpisodeViewModel.danmakuConditionSpec(episodeViewModel, (ConditionBuilder) obj);
            case 12:
                return EpisodeViewModel.commentConditionSpec(episodeViewModel, (ConditionBuilder) obj);
            case 13:
                return EpisodeViewModel.reviewConditionSpec(episodeViewModel, (ConditionBuilder) obj);
            case 14:
                return EpisodeViewModel.playbackIdentitySpec(episodeViewModel, (IdentityBuilder) obj);
            case 15:
                return EpisodeViewModel.danmakuIdentitySpec(episodeViewModel, (IdentityBuilder) obj);
            case 16:
                // The cast accepts null, so a null error is passed on to onDanmakuError.
                DanmakuError danmakuError = (DanmakuError) obj;
                return EpisodeViewModel.onDanmakuError(episodeViewModel, danmakuError);
            case 17:
                return EpisodeViewModel.loginConditionSpec(episodeViewModel, (ConditionBuilder) obj);
            case 18:
                return EpisodeViewModel.commentIdentitySpec(episodeViewModel, (IdentityBuilder) obj);
            case 19:
                return EpisodeViewModel.reviewIdentitySpec(episodeViewModel, (IdentityBuilder) obj);
            case 20:
                return EpisodeViewModel.loginIdentitySpec(episodeViewModel, (IdentityBuilder) obj);
            case 21:
                return EpisodeViewModel.qualityConditionSpec(episodeViewModel, (ConditionBuilder) obj);
            case 22:
                return EpisodeViewModel.speedConditionSpec(episodeViewModel, (ConditionBuilder) obj);
            case 23:
                return EpisodeViewModel.screenModeConditionSpec(episodeViewModel, (ConditionBuilder) obj);
            case 24:
                return EpisodeViewModel.qualityIdentitySpec(episodeViewModel, (IdentityBuilder) obj);
            case 25:
                return EpisodeViewModel.episodeListConditionSpec(episodeViewModel, (ConditionBuilder) obj);
            case 26:
                return EpisodeViewModel.sourceConditionSpec(episodeViewModel, (ConditionBuilder) obj);
            case 27:
                return EpisodeViewModel.progressConditionSpec(episodeViewModel, (ConditionBuilder) obj);
            // Every kind outside 0 to 27, negatives included, lands here and casts the argument to
            // EpisodeState.Active.
            default:
                return EpisodeViewModel.onActiveState(episodeViewModel, (EpisodeState.Active) obj);
        }
    }
}
