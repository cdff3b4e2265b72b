/*
 * Provides the two FlowRedux configuration lambdas of one PipStateMachine through a single
 * Function1 class. classId 0 passes the machine and a FlowReduxBuilder to configureStates, and any
 * other id passes an InStateBuilder to configureInState. Both branches return the static method's
 * result.
 */
package episode.pip.functions;

import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.PipStateMachine;

import kotlin.jvm.functions.Function1;

public final class PipBuilderFunction implements Function1 {
    public final int classId;
    public final PipStateMachine machine;

    public PipBuilderFunction(PipStateMachine pipStateMachine, int i) {
        this.classId = i;
        this.machine = pipStateMachine;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return PipStateMachine.configureStates(this.machine, (FlowReduxBuilder) obj);
            default:
                return PipStateMachine.configureInState(this.machine, (InStateBuilder) obj);
        }
    }
}
