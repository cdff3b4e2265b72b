/*
 * Wraps a no-argument callback that forwards a state holder and a view model to either
 * confirmDelete or confirmRetry in CachingEpisodeDetailScreenKt. The two constructors take the
 * same two values in opposite order, and that order alone sets kind. The order of arguments at a
 * call site therefore decides which action runs.
 */
package app.callbacks4;

import androidx.compose.runtime.MutableState;

import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailViewModel;

import kotlin.jvm.functions.Function0;

public final class CachingEpisodeDetailCallback implements Function0 {
    // selects which lambda body invoke runs
    public final int kind;

    public final MutableState state;

    /**
     * Putting the view model first sets kind 0, the confirmDelete path.
     */
    public CachingEpisodeDetailCallback(CachingEpisodeDetailViewModel viewModel, MutableState state) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.state = state;
    }

    public final CachingEpisodeDetailViewModel viewModel;

    /**
     * Putting the state first sets kind 1, which invoke sends to confirmRetry.
     */
    public CachingEpisodeDetailCallback(MutableState state, CachingEpisodeDetailViewModel viewModel) {
        this.kind = 1;
        this.state = state;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Only 0 and 1 are ever assigned, so the default branch is reached exactly by instances
        // built with the second constructor.
        switch (this.kind) {
            case 0:
                CachingEpisodeDetailViewModel viewModel = this.viewModel;

                return CachingEpisodeDetailScreenKt.confirmDelete(this.state, viewModel);
            default:
                CachingEpisodeDetailViewModel viewModel2 = this.viewModel;

                return CachingEpisodeDetailScreenKt.confirmRetry(this.state, viewModel2);
        }
    }
}
