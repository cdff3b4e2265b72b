/*
 * Lets ScreenModeStateMachine pass its configuration steps around as Function1 values. Each
 * instance holds the machine and a selector. invoke casts its argument to the builder type that
 * step expects, then forwards the machine and the builder to the matching static configure method.
 */
package app.screen.statemachine;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.IdentityBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode.ScreenModeStateMachine;

import kotlin.jvm.functions.Function1;

public final class ScreenModeBuilderAdapter implements Function1 {
    public final int selector;
    public final ScreenModeStateMachine machine;

    public ScreenModeBuilderAdapter(ScreenModeStateMachine machine, int selector) {
        this.selector = selector;
        this.machine = machine;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must match the selector: FlowReduxBuilder for 0, InStateBuilder for 1,
        // IdentityBuilder for 2, and ConditionBuilder for anything else. Otherwise the cast throws
        // ClassCastException.
        switch (selector) {
            case 0:
                return ScreenModeStateMachine.configureSpec(machine, (FlowReduxBuilder) value);
            case 1:
                return ScreenModeStateMachine.configureInState(machine, (InStateBuilder) value);
            case 2:
                return ScreenModeStateMachine.configureIdentityChange(machine, (IdentityBuilder) value);
            default:
                return ScreenModeStateMachine.configurePressBackEffect(machine, (ConditionBuilder) value);
        }
    }
}
