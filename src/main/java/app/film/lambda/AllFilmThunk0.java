/*
 * Supplies a no-argument callback over a captured AllFilmViewModel, choosing by index between
 * refreshing films, loading more, or building the initial state, and returns the chosen call's
 * result as is.
 */
package app.film.lambda;

import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel;

import kotlin.jvm.functions.Function0;

/**
 * 电影列表的无参数 thunk 调用点。
 *
 * <p>按 {@code caseIndex} 分派到刷新、加载更多或初始状态创建。
 */
public final class AllFilmThunk0 implements Function0<Object> {
    public final int caseIndex;

    public final AllFilmViewModel viewModel;

    public AllFilmThunk0(AllFilmViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0:
                return AllFilmScreenKt.refreshFilms(viewModel);
            case 1:
                return AllFilmScreenKt.loadMore(viewModel);
            // Indexes other than 0 and 1 create the initial state, so this arm also covers any
            // out-of-range value.
            default:
                return AllFilmViewModel.createInitialState(viewModel);
        }
    }
}
