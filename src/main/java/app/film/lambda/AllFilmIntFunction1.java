/*
 * Wraps an index-taking callback that forwards the chosen position, the captured item list and the
 * view model to AllFilmScreenKt's sort selection (case 0) or billing selection (any other case).
 */
package app.film.lambda;

import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Int 过滤选择调用点。
 *
 * <p>按 {@code caseIndex} 把选中的下标交给对应的选择函数。
 */
public final class AllFilmIntFunction1 implements Function1<Object, Object> {
    public final int caseIndex;

    public final List items;

    public final AllFilmViewModel viewModel;

    public AllFilmIntFunction1(List items, AllFilmViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.items = items;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object arg1) {
        int caseIndex = this.caseIndex;
        // Unboxes arg1 before the switch, so a null or non-Integer argument throws whichever case
        // is set.
        int index = (Integer) arg1;
        switch (caseIndex) {
            case 0:
                return AllFilmScreenKt.selectSort(items, viewModel, index);
            // Every index other than 0 selects billing.
            default:
                return AllFilmScreenKt.selectBilling(items, viewModel, index);
        }
    }
}
