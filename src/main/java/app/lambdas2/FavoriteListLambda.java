/*
 * Wraps a FavoriteListViewModel as a one-argument Kotlin function whose body is picked by
 * lambdaId. Id 1 expects a FlowReduxBuilder and forwards it to configureSpec. Id 2 expects an
 * InStateBuilder for configureInState. Ids 0, 3, 4 and any other value expect a ConditionBuilder
 * and forward it to the batch-delete, initial-load, pull-refresh or load-more entry handler. The
 * argument must match the builder type for the id, or the cast throws ClassCastException.
 */
package app.lambdas2;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListViewModel;

import kotlin.jvm.functions.Function1;

public final class FavoriteListLambda implements Function1 {
    // Selects which lambda body invoke runs
    public final int lambdaId;
    public final FavoriteListViewModel viewModel;

    public FavoriteListLambda(FavoriteListViewModel favoriteListViewModel, int i) {
        this.lambdaId = i;
        this.viewModel = favoriteListViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The view model is always passed first and the builder second, so every target must
        // accept that order.
        switch (this.lambdaId) {
            case 0:
                ConditionBuilder conditionBuilder = (ConditionBuilder) obj;
                return FavoriteListViewModel.onBatchDeleteEnter(this.viewModel, conditionBuilder);
            case 1:
                FlowReduxBuilder flowReduxBuilder = (FlowReduxBuilder) obj;
                return FavoriteListViewModel.configureSpec(this.viewModel, flowReduxBuilder);
            case 2:
                InStateBuilder inStateBuilder = (InStateBuilder) obj;
                return FavoriteListViewModel.configureInState(this.viewModel, inStateBuilder);
            case 3:
                ConditionBuilder conditionBuilder2 = (ConditionBuilder) obj;
                return FavoriteListViewModel.onInitialLoadEnter(this.viewModel, conditionBuilder2);
            case 4:
                ConditionBuilder conditionBuilder3 = (ConditionBuilder) obj;
                return FavoriteListViewModel.onPullRefreshEnter(this.viewModel, conditionBuilder3);
            // Ids 5 and above, as well as negative ids, all reach the load-more handler.
            default:
                ConditionBuilder conditionBuilder4 = (ConditionBuilder) obj;
                return FavoriteListViewModel.onLoadMoreEnter(this.viewModel, conditionBuilder4);
        }
    }
}
