/*
 * Binds one BindingEmailViewModel to seven single-argument targets. invoke casts its argument to
 * the type the variant expects and passes the stored model as the first argument. Variants 0 to 2
 * serve the composables: a disposable effect and action dispatch for both UIs. Variants 3 to 6
 * supply the model's FlowRedux specification, state block and condition blocks.
 */
package app.ui.bindingemail;

import androidx.compose.runtime.DisposableEffectScope;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailDialogKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailAction;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailViewModel;

import kotlin.jvm.functions.Function1;

/** Single-argument lambda bound to a {@link BindingEmailViewModel}; {@code variant} selects the target. */
public final class BindingEmailViewModelLambda implements Function1 {
    public final int variant;
    /**
     * Shared by every branch, so one instance always acts on the same model.
     */
    public final BindingEmailViewModel viewModel;

    public BindingEmailViewModelLambda(BindingEmailViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Receives the DisposableEffectScope of a Compose DisposableEffect; the returned
                // value comes from the target.
                return BindEmailDialogKt.disposeEffect(this.viewModel, (DisposableEffectScope) obj);
            case 1:
                // Variants 1 and 2 both forward a BindingEmailAction to the same model and differ
                // only in which UI's dispatch function runs.
                return BindEmailDialogKt.dispatchAction(this.viewModel, (BindingEmailAction) obj);
            case 2:
                return BindingEmailKt.dispatchAction(this.viewModel, (BindingEmailAction) obj);
            case 3:
                // Builds the state machine specification from the supplied FlowReduxBuilder.
                return BindingEmailViewModel.buildStateMachineSpec(this.viewModel, (FlowReduxBuilder) obj);
            case 4:
                return BindingEmailViewModel.configureInState(this.viewModel, (InStateBuilder) obj);
            case 5:
                // Variant 5 and the default branch both take a ConditionBuilder, so any variant
                // above 5 or below 0 configures the next condition.
                return BindingEmailViewModel.configureCondition(this.viewModel, (ConditionBuilder) obj);
            default:
                return BindingEmailViewModel.configureNextCondition(this.viewModel, (ConditionBuilder) obj);
        }
    }
}
