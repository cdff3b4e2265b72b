/*
 * Turns an EpisodeViewModel into a three-argument function of an id String, an Integer and a third
 * value whose type depends on kind. Kind 0 treats the third value as a Function1 and calls
 * resolveSource. Any other kind treats it as a ResolvedPlaySource and calls onSourceResolved.
 */
package app.hooks;

import com.yy.myuko.shared.domain.playback.model.ResolvedPlaySource;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class EpisodeSourceDispatcher implements Function3 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final EpisodeViewModel viewModel;

    public EpisodeSourceDispatcher(EpisodeViewModel episodeViewModel, int i) {
        this.kind = i;
        this.viewModel = episodeViewModel;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        EpisodeViewModel episodeViewModel = this.viewModel;
        // The first two casts run before the switch, so a wrong id type or a null Integer fails on
        // either branch.
        String id = (String) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                Function1 function1 = (Function1) obj3;
                return EpisodeViewModel.resolveSource(episodeViewModel, id, intValue, function1);
            default:
                // For any kind other than 0, a third argument that is a Function1 throws
                // ClassCastException here.
                ResolvedPlaySource resolvedPlaySource = (ResolvedPlaySource) obj3;
                return EpisodeViewModel.onSourceResolved(episodeViewModel, id, intValue, resolvedPlaySource);
        }
    }
}
