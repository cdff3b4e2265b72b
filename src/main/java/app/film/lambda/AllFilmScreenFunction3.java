/*
 * Adapts two Compose content blocks of the film filter panel to a three-argument function. arg1 is
 * the receiver scope, arg2 the Composer and arg3 an int, and the captured item list, view model
 * and State are passed alongside them. Case 0 serves an AnimatedVisibilityScope block and any
 * other index a ColumnScope block, so the index must match the scope the caller supplies.
 */
package app.film.lambda;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel;

import java.util.List;

import kotlin.jvm.functions.Function3;

/**
 * 电影全部筛选面板的 3 参数 Composable 调用点。
 *
 * <p>按 {@code caseIndex} 分派到对应的筛选栏组合函数。
 */
public final class AllFilmScreenFunction3 implements Function3<Object, Object, Object, Object> {
    public final int caseIndex;

    public final List items;

    public final AllFilmViewModel viewModel;

    /**
     * The same State instance goes to both targets on every call.
     */
    public final State state;

    public AllFilmScreenFunction3(List items, AllFilmViewModel viewModel, State state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.items = items;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public Object invoke(Object arg1, Object arg2, Object arg3) {
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0:
                {
                    final AnimatedVisibilityScope animatedFilterColumn = (AnimatedVisibilityScope) arg1;
                    Composer composer = (Composer) arg2;
                    // The int from arg3 is forwarded unchanged to the target along with the
                    // Composer.
                    int changed = (Integer) arg3;
                    return AllFilmScreenKt.animatedFilterColumn(items, viewModel, state, animatedFilterColumn, composer, changed);
                }
            // Any index other than 0 casts arg1 to ColumnScope.
            default:
                {
                    final ColumnScope filterRows = (ColumnScope) arg1;
                    Composer composer = (Composer) arg2;
                    int changed = (Integer) arg3;
                    return AllFilmScreenKt.filterRows(items, viewModel, state, filterRows, composer, changed);
                }
        }
    }
}
