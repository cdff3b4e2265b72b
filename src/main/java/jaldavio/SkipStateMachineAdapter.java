/*
 * Lets one SkipStateMachine supply three flowredux builder callbacks: spec, in-state and
 * condition. The index picks the static method, which receives the machine and the builder passed
 * in.
 */
package jaldavio;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipStateMachine;

import kotlin.jvm.functions.Function1;

public final class SkipStateMachineAdapter implements Function1 {
    public final int index;
    public final SkipStateMachine machine;

    public SkipStateMachineAdapter(SkipStateMachine skipStateMachine, int i) {
        this.index = i;
        this.machine = skipStateMachine;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must match the index's builder type or the cast throws. Any index other
        // than 0 and 1 expects a ConditionBuilder.
        switch (this.index) {
            case 0:
                return SkipStateMachine.buildSpec(this.machine, (FlowReduxBuilder) obj);
            case 1:
                return SkipStateMachine.buildInState(this.machine, (InStateBuilder) obj);
            default:
                return SkipStateMachine.buildCondition(this.machine, (ConditionBuilder) obj);
        }
    }
}
