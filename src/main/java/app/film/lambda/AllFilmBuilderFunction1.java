/*
 * Routes twelve FlowRedux setup steps of an AllFilmViewModel through one Function1. The
 * constructor fixes the view model and a case index, and each invoke casts its argument to the
 * builder type that case expects, then passes it with the view model to a static AllFilmViewModel
 * function. The builder types are a factory, condition, identity, spec or in-state builder. Every
 * case casts without checking, so the caller must pair each index with the matching builder, or
 * the call fails with ClassCastException.
 */
package app.film.lambda;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.FlowReduxStateMachineFactory;
import com.freeletics.flowredux2.IdentityBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel;

import kotlin.jvm.functions.Function1;

/**
 * 电影 ViewModel 状态机的 Builder 配置委托。
 *
 * <p>按 {@code caseIndex} 把传入的 FlowRedux builder 交给对应的配置函数。
 */
public final class AllFilmBuilderFunction1 implements Function1<Object, Object> {
    /**
     * Indexes 0 to 10 map to explicit cases; any other value, negative or above 10, falls to
     * bindDimensionChannel.
     */
    public final int caseIndex;

    /**
     * Passed as the first argument to every target, whichever case runs.
     */
    public final AllFilmViewModel viewModel;

    public AllFilmBuilderFunction1(AllFilmViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object arg1) {
        int caseIndex = this.caseIndex;
        // The switch reads the local copy of the index; the field is final, so the choice is the
        // same on every call.
        switch (caseIndex) {
            case 0:
                return AllFilmViewModel.initializeMachine(viewModel, (FlowReduxStateMachineFactory) arg1);
            case 1:
                return AllFilmViewModel.bindListQueryChange(viewModel, (ConditionBuilder) arg1);
            case 2:
                return AllFilmViewModel.bindLoadMore(viewModel, (ConditionBuilder) arg1);
            case 3:
                return AllFilmViewModel.onCategoryChangedEnter(viewModel, (IdentityBuilder) arg1);
            case 4:
                return AllFilmViewModel.onListQueryIdentityEnter(viewModel, (IdentityBuilder) arg1);
            case 5:
                return AllFilmViewModel.onDimensionChannelEnter(viewModel, (IdentityBuilder) arg1);
            case 6:
                return AllFilmViewModel.configureSpec(viewModel, (FlowReduxBuilder) arg1);
            case 7:
                return AllFilmViewModel.onLoadMoreIdentityEnter(viewModel, (IdentityBuilder) arg1);
            case 8:
                return AllFilmViewModel.configureInState(viewModel, (InStateBuilder) arg1);
            case 9:
                return AllFilmViewModel.bindPrimaryChannelsLoading(viewModel, (ConditionBuilder) arg1);
            case 10:
                return AllFilmViewModel.bindCategoryChange(viewModel, (ConditionBuilder) arg1);
            // Index 11 and any unlisted value land here, so an out-of-range index still runs and
            // casts arg1 to ConditionBuilder.
            default:
                return AllFilmViewModel.bindDimensionChannel(viewModel, (ConditionBuilder) arg1);
        }
    }
}
