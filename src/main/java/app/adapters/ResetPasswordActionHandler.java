/*
 * Binds a reset-password view model to Kotlin's one-argument function interface. The index decides
 * whether invoke forwards a ResetPasswordAction or a FlowRedux FlowReduxBuilder, InStateBuilder or
 * ConditionBuilder, always together with the stored model.
 */
package app.adapters;

/** Invokes one of the reset-password lambdas bound to a view model, chosen by index. */
public final class ResetPasswordActionHandler implements kotlin.jvm.functions.Function1 {
    public final int index;
    public final com.yy.myuko.shared.presentation.screen.reset.ResetPasswordViewModel model;
    public ResetPasswordActionHandler(com.yy.myuko.shared.presentation.screen.reset.ResetPasswordViewModel model, int index) { this.index = index; this.model = model; }
    @Override
    public final Object invoke(Object p1) {
        // Index 0 dispatches an action, and 1 to 3 pass the builder, state and condition builders;
        // any index above 2 or below 0 takes the condition branch.
        switch (index) {
            case 0: return com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt.dispatchAction(model, ((com.yy.myuko.shared.presentation.screen.reset.ResetPasswordAction)p1));
            case 1: return com.yy.myuko.shared.presentation.screen.reset.ResetPasswordViewModel.buildSpec(model, ((com.freeletics.flowredux2.FlowReduxBuilder)p1));
            case 2: return com.yy.myuko.shared.presentation.screen.reset.ResetPasswordViewModel.configureInState(model, ((com.freeletics.flowredux2.InStateBuilder)p1));
            default: return com.yy.myuko.shared.presentation.screen.reset.ResetPasswordViewModel.configureCondition(model, ((com.freeletics.flowredux2.ConditionBuilder)p1));
        }
    }
}
