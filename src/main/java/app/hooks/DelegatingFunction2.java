/*
 * Binds one EpisodeViewModel to a case number and forwards each two-argument call to a static
 * method chosen by that number. The view model is always passed as the first parameter, followed
 * by both arguments after casting.
 */
package app.hooks;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument function bound to an {@link EpisodeViewModel}; {@link #kind}
 * selects the body that runs.
 *
 * @see DelegatingFunction1
 */
public final class DelegatingFunction2 implements Function2 {

    public final int kind;

    public final EpisodeViewModel model;

    /**
     * Parameters come in the order (model, kind), the reverse of the field declarations, so
     * callers pass the view model first.
     */
    public DelegatingFunction2(EpisodeViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            // The double cast unboxes arg0, so it must be a non-null Float. A Double throws
            // ClassCastException and a null throws NullPointerException, rather than being
            // converted.
            case 0: return com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel.applyAspectRatio(model, (float) (float) arg0, (org.openani.mediamp.features.AspectRatioMode) arg1);
            // In this case and in kinds 2 to 4, arg1 is unboxed to int, so a null second argument
            // throws NullPointerException before the call.
            case 1: return com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel.resolvePlayable(model, (java.lang.String) (java.lang.String) arg0, (int) (int) arg1);
            case 2: return com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel.resolvePlaySource(model, (java.lang.String) (java.lang.String) arg0, (int) (int) arg1);
            case 3: return com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel.isEpisodePlayable(model, (java.lang.String) (java.lang.String) arg0, (int) (int) arg1);
            case 4: return com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel.onEpisodeSelected(model, (java.lang.String) (java.lang.String) arg0, (int) (int) arg1);
            case 5: return com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel.retainPreloadedPlayer(model, (java.lang.String) (java.lang.String) arg0, (org.openani.mediamp.MediampPlayer) arg1);
            // Kind 6 and every other value outside 0 to 5, negative ones included, end here.
            default: return com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt.sendDanmaku(model, (java.lang.String) (java.lang.String) arg0, (com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig) arg1);
        }
    }
}
