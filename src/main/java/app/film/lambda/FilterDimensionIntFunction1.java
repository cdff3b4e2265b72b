/*
 * Binds an AllFilmViewModel and one FilterDimension to a callback that takes a selected index.
 * Case 0 forwards it to selectSubChannel and any other index to selectFilter, and both receive the
 * same dimension.
 */
package app.film.lambda;

import com.yy.myuko.shared.domain.category.model.FilterDimension;
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel;

import kotlin.jvm.functions.Function1;

/**
 * FilterDimension 的 Int 过滤选择调用点。
 *
 * <p>按 {@code caseIndex} 把选中的下标和维度交给对应的选择函数。
 */
public final class FilterDimensionIntFunction1 implements Function1<Object, Object> {
    public final int caseIndex;

    public final AllFilmViewModel viewModel;

    public final FilterDimension dimension;

    public FilterDimensionIntFunction1(AllFilmViewModel viewModel, FilterDimension dimension, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.dimension = dimension;
    }

    @Override
    public Object invoke(Object arg1) {
        int caseIndex = this.caseIndex;
        // arg1 must be a non-null Integer, and unboxing happens before the switch, so a bad
        // argument fails in either case.
        int index = (Integer) arg1;
        switch (caseIndex) {
            case 0:
                return AllFilmScreenKt.selectSubChannel(viewModel, dimension, index);
            default:
                return AllFilmScreenKt.selectFilter(viewModel, dimension, index);
        }
    }
}
