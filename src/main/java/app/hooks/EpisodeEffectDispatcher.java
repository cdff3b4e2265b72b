/*
 * Binds an EpisodeViewModel and a MutableState into a one-argument function whose argument type
 * depends on kind. Kind 0 treats the argument as a DisposableEffectScope for
 * EpisodeScreenKt.onDisposableEffect. Any other kind unboxes it as a Boolean for
 * PlayerContentKt.onVisibilityChanged.
 */
package app.hooks;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;

import kotlin.jvm.functions.Function1;

public final class EpisodeEffectDispatcher implements Function1 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final EpisodeViewModel viewModel;
    public final MutableState state;

    /**
     * Both branches share the same view model and state; kind alone selects the target.
     */
    public EpisodeEffectDispatcher(EpisodeViewModel episodeViewModel, MutableState mutableState, int i) {
        this.kind = i;
        this.viewModel = episodeViewModel;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        EpisodeViewModel episodeViewModel = this.viewModel;
        MutableState mutableState = this.state;
        switch (this.kind) {
            case 0:
                return EpisodeScreenKt.onDisposableEffect(episodeViewModel, mutableState, (DisposableEffectScope) obj);
            default:
                // A null or non-Boolean argument throws during unboxing, so instances with a
                // non-zero kind must be invoked with Boolean values.
                return PlayerContentKt.onVisibilityChanged(episodeViewModel, mutableState, ((Boolean) obj).booleanValue());
        }
    }
}
